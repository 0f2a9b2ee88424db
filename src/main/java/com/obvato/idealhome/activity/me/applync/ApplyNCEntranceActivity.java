/*
 * Lets the user pick one of their houses and then moves on to the new-card information form.
 * initViews pulls the house list from UserSession, preselects the first house, and wires a popup
 * whose selection overwrites the address text and roomId. onClick opens AddNCInformationActivity
 * with the chosen room id and any saved user-info state. onActivityResult stores the state that
 * the form hands back, so the next launch of the form receives it again.
 */
package com.obvato.idealhome.activity.me.applync;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.open.b.HouseSelectListener;
import com.obvato.idealhome.activity.open.c.HouseSelectPopup;
import com.obvato.idealhome.base.BaseActivity;
import com.obvato.idealhome.bean.UserInformationBean;
import com.obvato.idealhome.bean.state.NCAddInfoState;
import com.obvato.idealhome.bean.state.RegisterAddUserInfoState;
import com.obvato.idealhome.utils.ToastUtils;
import com.obvato.idealhome.utils.UserSession;

import java.util.List;

public class ApplyNCEntranceActivity extends BaseActivity {
    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.tv_detail_address)
    TextView tvDetailAddress;
    @BindView(R.id.next_step)
    TextView nextStep;

    /**
     * Stays empty until a house is selected or preselected, and the next-step click checks it to
     * block moving on without a house.
     */
    private String roomId = "";
    private UserSession userInfoManager;
    private UserInformationBean.DataBean.UserInfoBean userInfo;
    private NCAddInfoState ncInfoState;
    private HouseSelectPopup houseSelectPopup;
    private RegisterAddUserInfoState userInfoState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_nc);
    }

    @Override
    protected void initViews() {
        userInfoManager = UserSession.getInstance(appContext);
        userInfo = userInfoManager.getUserInfoBean();
        tvTabTitle.setText("申请新卡");
        // 初始化房产选择弹窗
        List<UserInformationBean.DataBean.HouseinfolistBean> houseInfoList = userInfoManager.getHouseInfoList();
        houseSelectPopup = new HouseSelectPopup(appContext, houseInfoList, new HouseSelectListener() {
            @Override
            public void onHouseSelected(UserInformationBean.DataBean.HouseinfolistBean bean) {
                tvDetailAddress.setText(bean.getHouseAddressName());
                roomId = bean.getHouseid();
            }
        });

        // With a null or empty list the address stays blank and roomId stays empty, so next step
        // only shows the no-house toast.
        if (houseInfoList != null && !houseInfoList.isEmpty()) {
            tvDetailAddress.setText(houseInfoList.get(0).getHouseAddressName());
            roomId = houseInfoList.get(0).getHouseid();
        }

        // The intent may carry no extras, and then userInfoState stays null unless a later result
        // sets it.
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            userInfoState = (RegisterAddUserInfoState) bundle.getSerializable("user_info_status");
        }
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.next_step, R.id.tv_detail_address, R.id.tv_tab_back})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.next_step:
                // 下一步
                if(TextUtils.isEmpty(roomId)){
                    ToastUtils.showShortToast(appContext, "无房产信息");
                    return;
                }

                Bundle bundle = new Bundle();
                // Put only when present, so the next screen finds no key instead of a null value.
                if(userInfoState != null){
                    bundle.putSerializable("user_info_status", userInfoState);
                }
                bundle.putString("room_id", roomId);
                bundle.putSerializable("nc_info_status", ncInfoState);

                // Request code 0x10 (16), but onActivityResult below switches only on the result
                // code and never on this request code.
                openActivityForResult(AddNCInformationActivity.class, bundle, 0x10);
                break;
            case R.id.tv_detail_address:
                // 弹出地址弹窗
                houseSelectPopup.showAtLocation((View) findViewById(R.id.me_info_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.tv_tab_back:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 129 carries updated user-info state back for the next launch, and result
        // code 130 finishes this activity as well; any other code is ignored.
        switch (resultCode){
            case 129:
                // 下一页回调
                if(data != null && data != null){
                    userInfoState = (RegisterAddUserInfoState) data.getExtras().getSerializable("user_info_status");
                }
                break;
            case 130:
                finish();
                break;
        }
    }
}
