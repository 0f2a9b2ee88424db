/*
 * Shows one house's address and handles four taps: the address row opens door settings, and three
 * actions invite a visitor, list vehicle records or open a fee web page. newInstance packs the
 * house bean into the arguments, and onAttach reads it back into fields before the view exists, so
 * initViews and onClick depend on houseInfo being set. initViews reads the current user from
 * UserSession and registers this fragment as the click listener. A visitor invitation passes a
 * role check in onClick, then key and house checks in startVisitorCheckIn, and only then logs an
 * event and opens the check-in screen.
 */
package com.obvato.idealhome.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvato.analytics.Analytics;
import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.CommonProblemWebActivity;
import com.obvato.idealhome.activity.OpenDoorSettingActivity;
import com.obvato.idealhome.activity.open.CarHistoriesActivity;
import com.obvato.idealhome.activity.open.VisitorCheckInActivity;
import com.obvato.idealhome.bean.UserInformationBean;
import com.obvato.idealhome.utils.ToastUtils;
import com.obvato.idealhome.utils.UserSession;
import com.tendcloud.tenddata.TCAgent;
import com.brabevel.common.basepage.BaseNetFragment;
import com.brabevel.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HouseDoorFragment extends BaseNetFragment implements View.OnClickListener {
    private static final String TAG = "DoorsFragment";
    private List<ImageView> imageViews = new ArrayList<>();
    private Context context;
    private UserSession userManager;
    private int doorPosition;
    private int doorSize;
    private TextView msgView;
    /**
     * Cached from UserSession in initViews; its invite-role string decides whether visitor
     * invitations are allowed.
     */
    private UserInformationBean.DataBean.UserInfoBean userInfo;
    /**
     * Set from the arguments in onAttach; read by every click action and by initViews, which call
     * methods on it directly.
     */
    private UserInformationBean.DataBean.HouseinfolistBean houseInfo;

    /**
     * The bundle keys here must match the ones onAttach reads, or the fields stay at their
     * defaults.
     */
    public static HouseDoorFragment newInstance(UserInformationBean.DataBean.HouseinfolistBean house, int position, int size) {
        HouseDoorFragment fragment = new HouseDoorFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("house_info", house);
        bundle.putInt("door_position", position);
        bundle.putInt("door_size", size);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Without arguments, as with the bare constructor, houseInfo stays null and the position
        // and size stay 0.
        Bundle bundle = getArguments();
        if (null != bundle) {
            houseInfo = (UserInformationBean.DataBean.HouseinfolistBean) bundle.getSerializable("house_info");
            doorPosition = bundle.getInt("door_position");
            doorSize = bundle.getInt("door_size");
        }
    }

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them, which is
     * why state travels through the arguments instead.
     */
    public HouseDoorFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_house_info, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        userManager = UserSession.getInstance(getActivity());
        userInfo = userManager.getUserInfo();
        msgView = view.findViewById(R.id.msg_tv);
        view.findViewById(R.id.invite_tv).setOnClickListener(this);
        view.findViewById(R.id.record_tv).setOnClickListener(this);
        view.findViewById(R.id.fee_tv).setOnClickListener(this);
        view.findViewById(R.id.msg_layout).setOnClickListener(this);

        Drawable drawable = context.getResources().getDrawable(R.mipmap.dd_dz_);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        // An empty or missing address leaves msgView with the text from the layout.
        String address = houseInfo.getHouseAddressName();
        if (StringUtils.isNotEmpty(address)) {
            int index = address.indexOf("", 0);
            // When the marker is found, only the text after it is shown; otherwise the full
            // address is shown.
            if (index != -1) {
                msgView.setText(address.substring(index + 1));
            } else {
                msgView.setText(address);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.msg_layout:
                // Passes the address as plain text and also the whole serializable house bean.
                Intent intent = new Intent(getActivity(), OpenDoorSettingActivity.class);
                intent.putExtra("address", houseInfo.getHouseAddressName());
                intent.putExtra("house_info", houseInfo);
                startActivity(intent);
                break;
            case R.id.invite_tv://邀请访客
                //判断角色是否符合邀请要求
                if (houseInfo != null && userInfo.getVisitorInviteRole().length() > 0) {
                    if (userInfo.getVisitorInviteRole().contains(houseInfo.getUserRole())) {
                        //可以邀请
                        startVisitorCheckIn();
                    } else {
                        ToastUtils.showShortToast(context, "您在该房屋的角色不能邀请访客");
                    }
                }
                break;
            case R.id.record_tv:
                // The vehicle history screen gets only the house id, not the bean.
                Intent intent1 = new Intent(getActivity(), CarHistoriesActivity.class);
                intent1.putExtra("houseId", houseInfo.getHouseid());
                startActivity(intent1);
                break;
            case R.id.fee_tv:
                // Opens a fixed web address in the common web screen.
                startActivity(CommonProblemWebActivity.newIntent(getActivity(),
                        "https://apptest.vendor.example/wap/dist/index.html#/page002000001", ""));
                break;
        }
    }

    private void startVisitorCheckIn() {
        // Two guards run in order: the session must hold at least one house, then this house must
        // have a voice key or a blue key; each failure shows its own toast.
        if (userManager.getHouseList().size() > 0) {
            if (houseInfo.getNewVoiceKey().size() > 0 || houseInfo.getBlueKeys().size() > 0) {
                // The same map, carrying the user's phone number, is sent to both analytics
                // services before the screen opens.
                Map<String, String> map = new HashMap<>();
                map.put("stage", "");
                map.put("mobile", userInfo.getPhoneNumber());

                TCAgent.onEvent(getActivity(), "", "", map);
                Analytics.onEvent(getActivity(), "", "", map);

                // The check-in screen receives the id and the full address name as strings.
                Bundle bundle = new Bundle();
                bundle.putString("house_id", houseInfo.getHouseid());
                bundle.putString("house_name", houseInfo.getHouseAddressName());
                Intent intent = new Intent(getActivity(), VisitorCheckInActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                ToastUtils.showShortToast(getContext(), "房产钥匙为空，不能邀请访客");
            }
        } else {
            ToastUtils.showShortToast(getContext(), "房产信息为空，不能邀请访客");
        }
    }
}
