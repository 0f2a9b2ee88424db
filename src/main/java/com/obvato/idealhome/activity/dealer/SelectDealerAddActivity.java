/*
 * Lets a dealer pick a community for their address, starting from the device's located province.
 * initViews starts LocationHelper with locationListener. That listener forwards each usable fix to
 * the main-thread handler as message 19. The handler shows the province and calls loadCommunities.
 * Its response appends the returned entries to cities and posts message 18, so the adapter
 * redraws. Tapping a row posts a DealerEvent carrying that CityBean on the default EventBus and
 * closes the screen. onDestroy unregisters the listener and stops location updates.
 */
package com.obvato.idealhome.activity.dealer;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.obvato.idealhome.R;
import com.obvato.idealhome.adapter.CitySelectAdapter;
import com.obvato.idealhome.base.BaseActivity;
import com.obvato.idealhome.bean.CityBean;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.core.JsonParser;
import com.obvato.idealhome.core.LocationHelper;
import com.obvato.idealhome.event.DealerEvent;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.HttpUtils;
import com.obvato.idealhome.utils.RequestHelper;
import com.obvato.idealhome.utils.ToastUtils;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 商户地址选择页面
 */
public class SelectDealerAddActivity extends BaseActivity {
    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.tv_idvaldate_select_city)
    TextView tvIdvaldateSelectCity;
    @BindView(R.id.ll_idvaldate_select_city)
    LinearLayout llIdvaldateSelectCity;
    @BindView(R.id.lv_idvaldata_select_city)
    ListView lvIdvaldataSelectCity;
    /**
     * Used here only to test for a network connection.
     */
    private RequestHelper permissionChecker;
    private LocationHelper locationHelper;
    /**
     * Shared with cityAdapter. loadCommunities only appends to it, and the item click reads it by
     * row position.
     */
    private List<CityBean> cities = new ArrayList<>();
    private CitySelectAdapter cityAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idvaldate_select_city);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        tvTabTitle.setText("商户认证");
        permissionChecker = new RequestHelper(this);
        locationHelper = new LocationHelper(getApplicationContext());
        // The listener is registered before start, so a fix delivered right after start has
        // somewhere to go; onDestroy undoes both steps.
        locationHelper.registerListener(locationListener);
        locationHelper.applyOption(locationHelper.getOption());
        locationHelper.start();
        cityAdapter = new CitySelectAdapter();
        cityAdapter.setCities(cities);
        lvIdvaldataSelectCity.setAdapter(cityAdapter);
        lvIdvaldataSelectCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CityBean cityBean=cities.get(position);
                EventBus.getDefault().post(new DealerEvent(cityBean));
                finish();
            }
        });
        // Location is already started at this point. Without a network the label shows 无网络链接 (no
        // network link) and a toast appears, but nothing is stopped.
        if (!permissionChecker.checkNetwork()) {
            tvIdvaldateSelectCity.setText("无网络链接");
            ToastUtils.showShortToast(appContext, "无网络链接");

        }
    }

    @Override
    protected void initData() {

    }

    private void loadCommunities(String province) {
        final String url = ServerConfig.getApiV5Url() + "dealer/communityList";
        Map<String, String> params = ApiRequestParams.buildParams(appContext);
        // The province text is sent under the key proviceStr, together with the common parameters
        // built by ApiRequestParams.
        params.put("proviceStr", province);
        HttpUtils.sendRequest(url, params, new HttpUtils.HttpCallback<JsonResult>() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.showShortToast(appContext, "网络不好，请重新连接网络");
            }

            @Override
            public void onResponse(JsonResult result) {
                if (null != result) {
                    if (result.getEvent().equals("0000")) {
                        // Each top-level CityBean in the data's list array carries its own nested
                        // list. Only those nested entries are added to cities, flattened in order.
                        List<CityBean> lists = JsonParser.parseNamedArray("list", result.getData(), CityBean.class);
                        for (CityBean list : lists) {
                            cities.addAll(list.getList());
                        }
                        // The list refresh goes through the handler as message 18 rather than
                        // touching the adapter here.
                        Message msg = Message.obtain();
                        msg.what = 18;
                        handler.sendMessage(msg);
                    } else {
                        ToastUtils.showShortToast(appContext, result.getMsg());
                    }
                } else {
                    ToastUtils.showShortToast(appContext, "服务器异常");

                }
            }
        });
    }

    /**
     * 处理小区列表刷新与定位结果
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 18:
                    cityAdapter.setCities(cities);
                    cityAdapter.notifyDataSetChanged();
                    break;

                case 19: {
                    // A null province becomes an empty string; that falls back to the label 广州市
                    // (Guangzhou) and loads nothing. A non-empty province is shown and used as the
                    // query.
                    String city = msg.obj == null ? "" : String.valueOf(msg.obj);
                    tvIdvaldateSelectCity.setText(city);
                    if (!TextUtils.isEmpty(city)) {
                        loadCommunities(city);
                    } else {
                        tvIdvaldateSelectCity.setText("广州市");
                    }
                    break;

                }
            }
        }
    };

    @Override
    public void onDestroy() {
        // Detaches the listener and stops location, so no further fixes are posted for this
        // finished screen.
        locationHelper.unregisterListener(locationListener);
        locationHelper.stop();
        super.onDestroy();
    }


    /**
     * Updates the label and loads communities directly in the callback, falling back to 广州市 when
     * the fix has no province.
     */
    public class ProvinceLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            int locType = bdLocation.getLocType();
            String province = bdLocation.getProvince();
            if (!TextUtils.isEmpty(province)) {
                tvIdvaldateSelectCity.setText(province);
                loadCommunities(province);
            } else {
                tvIdvaldateSelectCity.setText("广州市");
            }
        }

        @Override
        public void onConnectHotSpotMessage(String usertingid, int i) {

        }
    }

    private BDLocationListener locationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Null fixes are ignored. Any other fix, even one without a province, is forwarded so
            // the handler can apply its fallback.
            if (bdLocation == null) {
                return;
            }
            // 167 为百度定位的服务端错误码
            if (bdLocation.getLocType() != 167) {
                String province = bdLocation.getProvince();
                Message msg = Message.obtain();
                msg.obj = province;
                msg.what = 19;
                handler.sendMessage(msg);
            }
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {

        }
    };

    @OnClick({R.id.tv_tab_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_tab_back:
                finish();
                break;
        }
    }
}
