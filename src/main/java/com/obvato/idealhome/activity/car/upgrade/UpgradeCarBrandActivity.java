/*
 * Lets the user pick a car brand for the upgrade or add flow, either from a server list or by
 * typing brand and series by hand. initViews reads load_type from the intent extras and starts
 * BrandListTask. The task fetches the brands in the background and, on a matching event code,
 * fills the ListView through CarBrandGridAdapter. Picking a brand opens UpgradeCarSeriesActivity
 * with the same extras plus the chosen bean. The confirm button sends typed names to the server
 * when load_type is 1, or posts an UpgradeCarCustomEvent when it is 2. The activity registers on
 * the default EventBus and closes itself on a DestroyActEvent.
 */
package com.obvato.idealhome.activity.car.upgrade;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.car.upgrade.listener.BrandCallback;
import com.obvato.idealhome.adapter.CarBrandGridAdapter;
import com.obvato.idealhome.base.BaseActivity;
import com.obvato.idealhome.base.BaseAsyncTask;
import com.obvato.idealhome.bean.CarBrandBean;
import com.obvato.idealhome.bean.GetResult;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.event.CarGuardEvent;
import com.obvato.idealhome.event.DestroyActEvent;
import com.obvato.idealhome.event.UpgradeCarCustomEvent;
import com.obvato.idealhome.utils.ActivityStack;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.HttpUtils;
import com.obvato.idealhome.utils.HttpUtils2;
import com.obvato.idealhome.utils.RequestUtils;
import com.obvato.idealhome.utils.ToastUtils;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 变更车型,车品牌列表
 */
public class UpgradeCarBrandActivity extends BaseActivity {

    /**
     * Static handle to the live activity, set in onCreate. onDestroy clears it only while it still
     * points at this instance, so destroying an older instance does not undo a newer one's
     * assignment.
     */
    public static UpgradeCarBrandActivity instance;

    /**
     * Replaced wholesale by the parsed server list when the response succeeds. Until then it is
     * empty and no adapter is set.
     */
    private List<CarBrandBean> brandList = new ArrayList<>();

    private CarBrandGridAdapter brandAdapter;
    /**
     * Holds the caller's extras. onBrandSelected creates a Bundle when none came in, adds to it
     * and forwards it to the series screen, so load_type travels onward. updateCarBrand reads
     * card_id from it.
     */
    private Bundle extras = null;
    /**
     * Stays -1 when the intent has no extras or no load_type. In that case the confirm button
     * shows an error toast instead of acting.
     */
    private int loadType = -1;// 1,升级车型，2加入车型

    private String brandName, seriesName;
    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.tv_car_upgrade_main_brand_show)
    TextView tvCarUpgradeMainBrandShow;
    @BindView(R.id.lv_car_upgrade_brand_list_1)
    ListView lvCarUpgradeBrandList1;
    @BindView(R.id.ll_car_upgrade_main_brand_list)
    LinearLayout llCarUpgradeMainBrandList;
    @BindView(R.id.tv_car_upgrade_main_brand_other_title)
    TextView tvCarUpgradeMainBrandOtherTitle;
    @BindView(R.id.et_car_upgrade_brand_input_brand)
    EditText etCarUpgradeBrandInputBrand;
    @BindView(R.id.et_car_upgrade_brand_input_series)
    EditText etCarUpgradeBrandInputSeries;
    @BindView(R.id.tv_car_upgrade_brand_input_ok)
    TextView tvCarUpgradeBrandInputOk;
    @BindView(R.id.tv_tab_right)
    TextView tvTabRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_upgrade_brand);
        // Fills the @BindView fields from the layout just set. Those fields are null until this
        // runs.
        ButterKnife.bind(this);
        ActivityStack.addActivity(this);
        instance = this;
        // Registration is needed for onDestroyActEvent to receive events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initViews() {
        tvTabTitle.setText("");
        tvTabRight.setText("");

        extras = this.getIntent().getExtras();
        if(extras!=null){
            // A missing key also falls back to -1.
            loadType = extras.getInt("load_type", -1);
        }

        //请求品牌列表
        requestBrandList();
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.tv_car_upgrade_brand_input_ok, R.id.tv_tab_right, R.id.tv_tab_back})
    public void onClick(View view) {
        // One handler serves the three views and switches on the view id.
        switch (view.getId()) {
            case R.id.tv_tab_back://返回
                finish();
                break;
            case R.id.tv_tab_right://关闭
                // Closes every activity recorded in ActivityStack, then this one as well.
                ActivityStack.finishAllActivities();
                finish();
                break;
            case R.id.tv_car_upgrade_brand_input_ok://确定，输入品牌跟车系
                // Both inputs are trimmed, so text made only of spaces counts as empty and leads
                // to the incomplete-input toast.
                brandName = etCarUpgradeBrandInputBrand.getText().toString().trim();
                seriesName = etCarUpgradeBrandInputSeries.getText().toString().trim();
                if(!TextUtils.isEmpty(brandName) && !TextUtils.isEmpty(seriesName)){
                    // Example: with load_type 1 and inputs "A" and "B", the names go to
                    // updateCarBrand. With 2, they travel by event to the UpgradeCarCustomEvent
                    // subscribers and this screen closes at once, with no server call.
                    if(loadType == 1){//升级车型
                        updateCarBrand(brandName,seriesName);
                    }else if(loadType == 2){//加入车型
                        EventBus.getDefault().post(new UpgradeCarCustomEvent(brandName, seriesName));
                        finish();
                    }else {
                        ToastUtils.showShortToast(appContext,"启动类型异常");
                    }
                }else {
                    ToastUtils.showShortToast(appContext, "信息输入不完整");
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.removeActivity(this);
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * 获取车品牌数据
     */
    private void requestBrandList() {
        // The task receives the URL and this parameter map as its two varargs, in that order.
        Map<String, String> params = ApiRequestParams.buildParams(getApplicationContext());
        final String url = ServerConfig.getApiV5Url() + "car/brandlist";
        new BrandListTask(this).execute(url, params);
    }

    public class BrandListTask extends BaseAsyncTask<Object, Integer, String, Context> {

        public BrandListTask(Context t) {
            super(t);
        }

        @Override
        protected String runInBackground(Context param, Object... params) {
            Object url = params[0];
            String result = "";
            try {
                result = HttpUtils2.requestSync(UpgradeCarBrandActivity.this, url.toString(), (Map<String, String>) params[1]);
                // The URL is logged only after a request that returned without throwing.
                RequestUtils.logUrl(url);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onTargetPostExecute(Context param, String result) {
            super.onTargetPostExecute(param, result);
            try {
                // Parsing takes three passes: the outer JsonResult, then its data re-serialised
                // and parsed as GetResult, then that list re-serialised and parsed as CarBrandBean
                // items.
                JsonResult jsonResult = JSON.parseObject(result, JsonResult.class);
                // Only this event code leads to a list. Any other value falls through and nothing
                // is shown.
                if ("0000".equals(jsonResult.getEvent())) {
                    Object data = jsonResult.getData();
                    GetResult dataBean = JSON.parseObject(JSON.toJSONString(data), GetResult.class);

                    Object list = dataBean.getList();
                    brandList = JSON.parseArray(JSON.toJSONString(list), CarBrandBean.class);

                    brandAdapter = new CarBrandGridAdapter(UpgradeCarBrandActivity.this, brandList, new BrandCallback() {
                        @Override
                        public void onBrandSelected(CarBrandBean carBrand) {
                            // The callback reads extras at click time, so the first brand pick may
                            // create the bundle lazily.
                            if(extras ==null){
                                extras = new Bundle();
                            }
                            // Each pick writes into the same bundle, so a later pick replaces the
                            // earlier brand.
                            extras.putSerializable("carBrandBean", carBrand);
                            extras.putInt("load_type", loadType);
                            openActivity(UpgradeCarSeriesActivity.class, extras);
                            if(extras!=null) {
                            }
                        }
                    });
                    lvCarUpgradeBrandList1.setAdapter(brandAdapter);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 升级车型车辆信息
     * @param brandName  车品牌名称
     * @param seriesName 车系名称
     */
    private void updateCarBrand(String brandName, String seriesName) {

        // Repeats the emptiness check made in onClick so the method holds its own precondition.
        if (!TextUtils.isEmpty(brandName) && !TextUtils.isEmpty(seriesName)) {
            String url = ServerConfig.getApiV5Url() + "my/updateCarBrand";
            Map<String, String> params = ApiRequestParams.buildParams(appContext);
            // extras is non-null here: load_type can only be 1 if it was read from extras, since
            // it stays -1 without them.
            params.put("", extras.getString("card_id"));
            // The two names are joined with no separator; for example, "A" and "B" are sent as
            // "AB".
            params.put("", brandName+seriesName);
            HttpUtils.requestAsync(url, params, new HttpUtils.HttpCallback<JsonResult>() {
                @Override
                public void onError(Request request, Exception e) {
                    ToastUtils.showShortToast(appContext, "网络不好，请重新连接网络");
                }

                @Override
                public void onResponse(JsonResult result) {
                    if (result != null) {
                        if (result.getEvent().equals("0000")) {
                            // Success goes through the handler with what set to 19, the value
                            // handleMessage switches on. The event post and finish happen there.
                            Message msg = Message.obtain();
                            msg.what = 19;
                            handler.sendMessage(msg);
                        } else {
                            ToastUtils.showShortToast(appContext, result.getMsg());
                        }
                    } else {
                        ToastUtils.showShortToast(appContext, "");
                    }
                }
            });

        } else {
            ToastUtils.showShortToast(appContext, "");
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, so
     * handleMessage runs there. Any what value other than 19 is ignored.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 19:
                    // Posted before finish so that subscribers hear of the successful update while
                    // this screen closes.
                    EventBus.getDefault().post(new CarGuardEvent());
                    finish();
                    break;
            }
        }
    };

    /**
     * Delivered on the main thread. Any DestroyActEvent closes this screen, whichever flow started
     * it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDestroyActEvent(DestroyActEvent event){
        finish();
    }
}
