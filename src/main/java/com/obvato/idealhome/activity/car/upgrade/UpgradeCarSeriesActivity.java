/*
 * Lets the user pick a series of the brand passed in the intent, or type a brand and series by
 * hand. A picked series either goes back to the caller as UpgradeCarEvent, closing this screen and
 * the brand screen, or is saved through updateCarBrand when the extras carry a card id. Typed text
 * is saved or posted as UpgradeCarCustomEvent, depending on load_type. A successful save reaches
 * handler as message 19, which posts CarGuardEvent and DestroyActEvent and then finishes.
 * initViews reads the bound views and the intent, so it depends on ButterKnife.bind having run.
 */
package com.obvato.idealhome.activity.car.upgrade;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.car.upgrade.listener.SeriesCallback;
import com.obvato.idealhome.adapter.CarSeriesGridAdapter;
import com.obvato.idealhome.base.BaseActivity;
import com.obvato.idealhome.bean.CarBrandBean;
import com.obvato.idealhome.bean.CarSeriesBean;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.event.CarGuardEvent;
import com.obvato.idealhome.event.DestroyActEvent;
import com.obvato.idealhome.event.UpgradeCarCustomEvent;
import com.obvato.idealhome.event.UpgradeCarEvent;
import com.obvato.idealhome.utils.ActivityStack;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.HttpUtils;
import com.obvato.idealhome.utils.ToastUtils;
import com.squareup.okhttp.Request;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class UpgradeCarSeriesActivity extends BaseActivity {

    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.tv_tab_right)
    TextView tvTabRight;
    @BindView(R.id.tv_car_upgrade_main_series_brand_show)
    TextView tvCarUpgradeMainSeriesBrandShow;
    @BindView(R.id.ll_car_upgrade_main_series_brand)
    LinearLayout llCarUpgradeMainSeriesBrand;
    @BindView(R.id.tv_car_upgrade_main_series_show)
    TextView tvCarUpgradeMainSeriesShow;
    @BindView(R.id.lv_car_upgrade_series_list_1)
    ListView lvCarUpgradeSeriesList1;
    @BindView(R.id.ll_car_upgrade_main_series_list)
    LinearLayout llCarUpgradeMainSeriesList;
    @BindView(R.id.tv_car_upgrade_main_series_other_title)
    TextView tvCarUpgradeMainSeriesOtherTitle;
    @BindView(R.id.et_car_upgrade_series_input_brand)
    EditText etCarUpgradeSeriesInputBrand;
    @BindView(R.id.et_car_upgrade_series_input_series)
    EditText etCarUpgradeSeriesInputSeries;
    @BindView(R.id.tv_car_upgrade_series_input_ok)
    TextView tvCarUpgradeSeriesInputOk;

    /**
     * Brand from the intent; its name is shown and its data list fills the series list.
     */
    private CarBrandBean carBrand;
    private CarSeriesGridAdapter seriesAdapter;

    private Bundle extras = null;
    private String brandText;
    private String seriesText;
    private String seriesName;
    // 1: save the typed brand and series on the server; 2: pass them back through an event
    private int loadType = -1;

    // Message 19: the car brand was saved on the server
    Handler handler = new Handler() {
        // Handles only what 19; any other message is ignored.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 19:
                    EventBus.getDefault().post(new CarGuardEvent());
                    EventBus.getDefault().post(new DestroyActEvent());
                    finish();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_upgrade_series);
        // Registered so that ActivityStack.finishAllActivities, used by the right tab, can close
        // this screen; onDestroy removes it again.
        ActivityStack.addActivity(this);
        // Bound after setContentView because the binder looks the ids up in the content view and
        // would fail before it exists.
        ButterKnife.bind(this);
    }

    @Override
   protected void initViews() {
        tvTabTitle.setText("");
        tvTabRight.setText("");
        // With no extras, loadType stays -1, and a valid OK press then only shows the toast at the
        // else branch.
        extras = getIntent().getExtras();
        if (extras != null) {
            loadType = extras.getInt("load_type", -1);
        }
        // The series list shown comes from carBrand.getData(), and the brand label from its node
        // name.
        carBrand = (CarBrandBean) getIntent().getSerializableExtra("carBrandBean");
        carBrand.getNodename();
        tvCarUpgradeMainSeriesBrandShow.setText(carBrand.getNodename());

        // The adapter calls back with the chosen series, and the callback decides between posting
        // an event and saving to the server.
        seriesAdapter = new CarSeriesGridAdapter(UpgradeCarSeriesActivity.this, carBrand.getData(), new SeriesCallback() {
            @Override
            public void onSeriesSelected(CarSeriesBean carSeriesBean) {
                // Without a card id the choice goes back to the caller, otherwise it is saved for that card
                if (TextUtils.isEmpty(extras.getString("card_id"))) {
                    EventBus.getDefault().post(new UpgradeCarEvent(carBrand, carSeriesBean));
                    // Closes the brand picking screen through its static instance when one exists,
                    // so both screens leave together.
                    if (UpgradeCarBrandActivity.instance != null) {
                        UpgradeCarBrandActivity.instance.finish();
                    }
                    finish();
                } else {
                    // Saves under the brand's node name plus the chosen series' node name.
                    updateCarBrand(carBrand.getNodename(), carSeriesBean.getNodename());
                }
            }
        });
        lvCarUpgradeSeriesList1.setAdapter(seriesAdapter);
    }

    @Override
   protected void initData() {

    }

    @OnClick({R.id.tv_tab_back, R.id.tv_tab_right, R.id.tv_car_upgrade_series_input_ok})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tab_back:
                finish();
                break;
            // Closes every activity in ActivityStack, then this one.
            case R.id.tv_tab_right:
                ActivityStack.finishAllActivities();
                finish();
                break;
            case R.id.tv_car_upgrade_series_input_ok:
                // Trimmed so that input made only of spaces counts as empty: "  " becomes "" and
                // leads to the toast below.
                brandText = etCarUpgradeSeriesInputBrand.getText().toString().trim();
                seriesText = etCarUpgradeSeriesInputSeries.getText().toString().trim();
                if (!TextUtils.isEmpty(brandText) && !TextUtils.isEmpty(seriesText)) {
                    // load_type 1 saves the typed pair on the server. load_type 2 posts it and
                    // closes this screen at once. Any other value, including the default -1, only
                    // shows a toast.
                    if (loadType == 1) {
                        updateCarBrand(brandText, seriesText);
                    } else if (loadType == 2) {
                        EventBus.getDefault().post(new UpgradeCarCustomEvent(brandText, seriesText));
                        EventBus.getDefault().post(new DestroyActEvent());
                        finish();
                    } else {
                        ToastUtils.showShortToast(appContext, "\u542f\u52a8\u7c7b\u578b\u5f02\u5e38");
                    }
                } else {
                    Toast.makeText(appContext, "", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.removeActivity(this);
    }

    /**
     * Checks the inputs again because the series callback passes node names that are not checked
     * before this call.
     */
    private void updateCarBrand(final String brand, String series) {
        if (!TextUtils.isEmpty(brand) && !TextUtils.isEmpty(series)) {
            String url = ServerConfig.getApiV5Url() + "my/updateCarBrand";
            Map<String, String> data = ApiRequestParams.buildParams(appContext);
            data.put("", extras.getString("card_id"));
            // Brand and series are joined with no separator, so "A" and "B" give "AB".
            data.put("", brand + series);
            HttpUtils.request(url, data, new HttpUtils.HttpCallback<JsonResult>() {

                @Override
                public void onError(Request request, Exception e) {
                    ToastUtils.showShortToast(appContext, "\u7f51\u7edc\u4e0d\u597d\uff0c\u8bf7\u91cd\u65b0\u8fde\u63a5\u7f51\u7edc");
                }

                @Override
                public void onResponse(JsonResult result) {
                    if (result != null) {
                        // Only the event code "0000" counts as success; any other code shows the
                        // server's own message.
                        if (result.getEvent().equals("0000")) {
                            // Success is passed to handler instead of acting here. Handler was
                            // built with no looper argument, so it runs on the thread that created
                            // the activity.
                            Message msg = Message.obtain();
                            msg.what = 19;
                            handler.sendMessage(msg);
                        } else {
                            ToastUtils.showShortToast(appContext, result.getMsg());
                        }
                    } else {
                        // A null result shows a toast and leaves the screen open.
                        ToastUtils.showShortToast(appContext, "");
                    }
                }
            });
        } else {
            ToastUtils.showShortToast(appContext, "");
        }
    }

}
