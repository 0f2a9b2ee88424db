/*
 * Collects a vehicle registration for the user's first house and posts it to the server. The plate
 * number comes back from a PlateInputDialog callback, and the brand and series text arrive as
 * EventBus events from the brand and series screens. The radio group sets carType and the
 * parking-seat hint. Pressing OK checks the fields in a fixed order, then submitUpgrade builds the
 * request and UpgradeCarTask sends it in runInBackground and reads the reply in
 * onTargetPostExecute. Status "0" opens UpgradeResultActivity and closes this screen, while other
 * replies show a toast and leave the form as it is.
 */
package com.obvato.idealhome.activity.car.upgrade;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.open.dialog.PlateInputDialog;
import com.obvato.idealhome.activity.open.dialog.PlateNumberDialog;
import com.obvato.idealhome.activity.open.b.ShareContentListener;
import com.obvato.idealhome.activity.open.b.TextInputListener;
import com.obvato.idealhome.base.BaseActivity;
import com.obvato.idealhome.base.BaseAsyncTask;
import com.obvato.idealhome.bean.CarStatusBean;
import com.obvato.idealhome.bean.CarBrandBean;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.bean.LabaBean;
import com.obvato.idealhome.bean.UserInformationBean;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.core.JsonParser;
import com.obvato.idealhome.event.UpgradeCarCustomEvent;
import com.obvato.idealhome.event.UpgradeCarEvent;
import com.obvato.idealhome.utils.ActivityStack;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.HttpUtils2;
import com.obvato.idealhome.utils.RequestUtils;
import com.obvato.idealhome.utils.UserSession;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UpgradeCarActivity extends BaseActivity {

    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.tv_tab_right)
    TextView tvTabRight;
    @BindView(R.id.tv_car_upgrade_main_address)
    TextView tvCarUpgradeMainAddress;
    @BindView(R.id.ll_car_upgrade_main_address)
    LinearLayout llCarUpgradeMainAddress;
    @BindView(R.id.rb_car_upgrade_r1)
    RadioButton rbCarUpgradeR1;
    @BindView(R.id.rb_car_upgrade_r2)
    RadioButton rbCarUpgradeR2;
    @BindView(R.id.rg_car_upgrade_main_rg)
    RadioGroup rgCarUpgradeMainRg;
    @BindView(R.id.ed_car_upgrade_main_carno)
    TextView edCarUpgradeMainCarno;
    @BindView(R.id.ed_car_upgrade_main_place)
    EditText edCarUpgradeMainPlace;
    @BindView(R.id.ed_car_upgrade_main_brand)
    TextView edCarUpgradeMainBrand;
    @BindView(R.id.ed_car_upgrade_main_model)
    TextView edCarUpgradeMainModel;
    @BindView(R.id.ll_car_upgrade_main_edit)
    LinearLayout llCarUpgradeMainEdit;
    @BindView(R.id.btn_car_upgrade_main_ok)
    Button btnCarUpgradeMainOk;
    /**
     * 车产类型（"1" 或 "0"，随所选单选按钮变化）
     */
    private String carType = "1";
    /**
     * 车位
     */
    private String parkSeat = "";
    /**
     * 用户
     */
    private UserInformationBean.DataBean.UserInfoBean userInfo;
    /**
     * 房屋列表
     */
    private List<UserInformationBean.DataBean.HouseinfolistBean> houseList;
    /**
     * userinfomanger
     */
    private UserSession userInfoManager;
    /**
     * Set only by onUpgradeCarEvent and passed to the series screen when the model field is
     * tapped. It stays null until such an event arrives.
     */
    private CarBrandBean carBrandBean;
    /**
     * Created in initViews and shown when the plate field is tapped. Its PlateNumberCallback
     * writes the chosen plate into the plate field.
     */
    private PlateInputDialog carNoDialog;
    /**
     * Never opened by a click, only by the two callback classes below. It is created in initViews
     * together with its CarInfoCallback.
     */
    private PlateNumberDialog carInfoDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_upgrade_main);
        // Registering lets the @Subscribe methods below receive brand and series picks. It is
        // paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        ActivityStack.addActivity(this);
    }

    @Override
    protected void initViews() {
        // Session data is read once here. If getInstance returns null, userInfo and houseList stay
        // null, and submitUpgrade later stops with its no-house toast.
        userInfoManager = UserSession.getInstance(appContext);
        if (userInfoManager != null) {
            userInfo = userInfoManager.getUserInfoBean();
            houseList = userInfoManager.getHouseInfoList();
        }
        tvTabTitle.setText("车禁信息");
        tvTabRight.setText("退出");
        RadioButton rb = (RadioButton) findViewById(rgCarUpgradeMainRg.getCheckedRadioButtonId());
        // Only the first house is shown, which matches the roomid that submitUpgrade sends.
        if (houseList != null && houseList.size() > 0) {
            tvCarUpgradeMainAddress.setText(houseList.get(0).getHouseAddressName());
        }
        // The listener fires only on a change, so carType keeps its initial "1" until the user
        // picks a button. rbCarUpgradeR1 gives "1" and rbCarUpgradeR2 gives "0", and any other id
        // leaves carType and the hint as they were.
        rgCarUpgradeMainRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == rbCarUpgradeR1.getId()) {
                    carType = "1";
                    edCarUpgradeMainPlace.setHint("请输入您的车位");
                } else if (checkedId == rbCarUpgradeR2.getId()) {
                    carType = "0";
                    edCarUpgradeMainPlace.setHint("请输入您的车位(可不填)");
                }
            }

        });
        carNoDialog = new PlateInputDialog(this);
        carNoDialog.setListener(new PlateNumberCallback());
        carInfoDialog = new PlateNumberDialog(this, new CarInfoCallback());
    }

    @Override
    protected void initData() {
    }

    @OnClick({R.id.ed_car_upgrade_main_carno, R.id.ed_car_upgrade_main_brand, R.id.ed_car_upgrade_main_model, R.id
            .btn_car_upgrade_main_ok, R.id.tv_tab_right, R.id.tv_tab_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ed_car_upgrade_main_carno:
                carNoDialog.show();
                break;
            case R.id.ed_car_upgrade_main_brand:
                openActivity(UpgradeCarBrandActivity.class);
                break;
            case R.id.ed_car_upgrade_main_model:
                // With no brand text yet, the user is sent to pick a brand first. Otherwise the
                // series screen receives carBrandBean, which is null if the brand text came only
                // from UpgradeCarCustomEvent.
                if (TextUtils.isEmpty(edCarUpgradeMainBrand.getText())) {
                    openActivity(UpgradeCarBrandActivity.class);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("carBrandBean", carBrandBean);
                    openActivity(UpgradeCarSeriesActivity.class, bundle);
                }
                break;
            case R.id.btn_car_upgrade_main_ok:
                if (TextUtils.isEmpty(edCarUpgradeMainCarno.getText())) {
                    Toast.makeText(appContext, "您的车牌号未填写", Toast.LENGTH_SHORT).show();
                } else {
                    // Whether a seat is required depends on the checked button's label being
                    // "购买及长租", not on carType, so changing that label in the layout changes this
                    // check. Fields are checked in the order plate, seat, brand, series, and the
                    // first empty one shows its toast and stops the submit.
                    RadioButton btn = (RadioButton) findViewById(rgCarUpgradeMainRg.getCheckedRadioButtonId());
                    String btnText = btn.getText().toString();
                    if ("购买及长租".equals(btnText) && TextUtils.isEmpty(edCarUpgradeMainPlace.getText())) {
                        Toast.makeText(appContext, "您的车位未填写", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(edCarUpgradeMainBrand.getText())) {
                        Toast.makeText(appContext, "您的品牌未填写", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(edCarUpgradeMainModel.getText())) {
                        Toast.makeText(appContext, "您的车系未填写", Toast.LENGTH_SHORT).show();
                    } else {
                        if (!TextUtils.isEmpty(edCarUpgradeMainPlace.getText().toString().trim())) {
                            parkSeat = edCarUpgradeMainPlace.getText().toString().trim();
                        }
                        submitUpgrade();
                    }
                }
                break;
            case R.id.tv_tab_right:
                this.finish();
                break;
            case R.id.tv_tab_back:
                this.finish();
                break;
            default:
                break;
        }
    }

    private void submitUpgrade() {

        // Without a house there is no roomid to send, so nothing goes to the server.
        if (houseList == null || houseList.isEmpty()) {
            Toast.makeText(appContext, "未找到房屋信息", Toast.LENGTH_SHORT).show();
            return;
        }
        // The shared request parameters are extended with the form values. The plate is sent as
        // typed, while the other text fields are trimmed.
        Map<String, String> params = ApiRequestParams.buildParams(getApplicationContext());
        params.put("roomid", houseList.get(0).getHouseid());
        params.put("type", carType);
        params.put("carNumber", edCarUpgradeMainCarno.getText().toString());
        params.put("parkSeat", edCarUpgradeMainPlace.getText().toString().trim());
        params.put("brand", edCarUpgradeMainBrand.getText().toString().trim());
        params.put("model", edCarUpgradeMainModel.getText().toString().trim());

        String url = ServerConfig.getApiV5Url() + "car/upgradeCheJin";

        // The url and params arrive in runInBackground as params[0] and params[1] and are cast
        // back in that order.
        new UpgradeCarTask(this).execute(url, params);
    }

    public class UpgradeCarTask extends BaseAsyncTask<Object, Integer, String, Context> {

        public UpgradeCarTask(Context activity) {
            super(activity);
        }

        @Override
        protected String runInBackground(Context activity, Object... params) {

            // On IOException the empty string is returned, and onTargetPostExecute deals with it.
            String result = "";
            try {
                result = HttpUtils2.post(UpgradeCarActivity.this, params[0].toString(), (Map<String, String>) params[1]);
                // Reached only when post returns without an IOException.
                RequestUtils.onRequestDone(params[0]);
            } catch (IOException e) {
                e.printStackTrace();
            }

            return result;
        }

        @Override
        protected void onTargetPostExecute(Context mContext, String result) {
            super.onTargetPostExecute(mContext, result);

            try {

                // A parse failure or a missing field ends in the catch below, which shows a
                // toast. An event other than "0000" shows nothing.
                JsonResult rs = JSON.parseObject(result, JsonResult.class);
                if ("0000".equals(rs.getEvent())) {
                    // The data part is written back to JSON text and parsed again so that fastjson
                    // can map it onto CarStatusBean, whatever form the first parse left it in.
                    CarStatusBean bean = JSON.parseObject(JSON.toJSONString(rs.getData()), CarStatusBean.class);
                    if ("0".equals(bean.getStatus())) {

                        // laba is read from the same data under the key "laba" and passed to the
                        // result screen along with the plate text.
                        LabaBean laba = (LabaBean) JsonParser.parseNamedObject("laba", rs.getData(), LabaBean.class);

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("laba", laba);
                        bundle.putString("carNo", edCarUpgradeMainCarno.getText().toString());
                        openActivity(UpgradeResultActivity.class, bundle);

                        // Closing this screen after starting the result screen means back
                        // navigation does not return to the filled form.
                        finish();
                    } else if ("2".equals(bean.getStatus())) {
                        Toast.makeText(mContext, "该车辆已存在", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, "未知错误", Toast.LENGTH_SHORT).show();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(mContext, "提交失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpgradeCarEvent(UpgradeCarEvent event) {
        // event.getBrand() and event.getSeries() must be non-null, since both are dereferenced.
        // The brand bean is kept so that a later tap on the model field can hand it to the series
        // screen.
        carBrandBean = event.getBrand();
        edCarUpgradeMainBrand.setText(event.getBrand().getNodename());
        edCarUpgradeMainModel.setText(event.getSeries().getNodename());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpgradeCarCustomEvent(UpgradeCarCustomEvent event) {
        // Only the text is updated. carBrandBean keeps whatever value an earlier UpgradeCarEvent
        // left, or null.
        edCarUpgradeMainBrand.setText(event.getBrand());
        edCarUpgradeMainModel.setText(event.getSeries());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from holding this activity and from posting to its views
        // after it is destroyed.
        EventBus.getDefault().unregister(this);
        ActivityStack.removeActivity(this);
    }

    private class CarInfoCallback implements TextInputListener {
        @Override
        public void onTextInput(String text) {
            // The text is only logged and is not stored in any field.
            Log.e("COtherInfoCallback", text);
        }

        @Override
        public void onClear() {
            // A clear action reopens carInfoDialog instead of dismissing it.
            carInfoDialog.show();
        }

    }

    private class PlateNumberCallback implements ShareContentListener {
        @Override
        public void onShareContent(String platform, String url, String content) {
            // Only content is used as the plate text; platform and url are ignored.
            edCarUpgradeMainCarno.setText(content);
        }

        @Override
        public void onShareCancel() {
            // Cancelling the plate input opens carInfoDialog, and the plate field keeps its
            // previous text.
            carInfoDialog.show();
        }
    }
}
