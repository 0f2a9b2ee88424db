/*
 * Finds the user's city through Baidu location, loads the server's city list, and returns a city
 * and community choice made on a follow-up screen to its caller. initViews starts a single-shot
 * LocationClient. On a GPS, network or offline fix, its listener shows the city and calls
 * initHandler. That request flattens the second level of the "area" tree into cityList and posts
 * message 1, and onHandleMessage then sets the list adapter. A tap on a list row, or on the
 * located-city row when it matches an entry, starts SelectComActivity for request 1.
 * onActivityResult stores the reply, and onRestart forwards it with the city and province and
 * finishes.
 */
package com.obvato.idealhome.activity.idvalidate.selectSite;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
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
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.obvato.idealhome.R;
import com.obvato.idealhome.adapter.Region2Adapter;
import com.obvato.idealhome.base.BaseHandlerActivity;
import com.obvato.idealhome.bean.CommunityBean;
import com.obvato.idealhome.bean.RegionBean;
import com.obvato.idealhome.bean.RegionBean;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.utils.HttpUtils;
import com.obvato.idealhome.utils.ToastUtils;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectCityActivity extends BaseHandlerActivity {
    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.tv_idvaldate_select_city)
    TextView tvIdvaldateSelectCity;
    @BindView(R.id.lv_idvaldata_select_city)
    ListView lvIdvaldataSelectCity;
    @BindView(R.id.ll_idvaldate_select_city)
    LinearLayout llIdvaldateSelectCity;

    /**
     * Holds the first-level areas from the response; only cityList feeds the adapter and the click
     * handlers.
     */
    private List<RegionBean> regionList = new ArrayList<RegionBean>();
    String cityId, selectedBeanName, selectedCommunityId, selectedId;
    private String selectedBuildingName;
    /**
     * province and city are set only by a successful location fix, and both stay null until one
     * arrives.
     */
    private String province, city;
    private Region2Adapter cityAdapter;
    String selectedName, selectedUnityName, selectedFloorName, targetUnused;
    /**
     * Set only when request 1 returns RESULT_OK; it decides whether onRestart finishes this
     * screen.
     */
    private boolean selectionReceived;
    public class CityLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Builds a text summary of the fix; the failure branches below only add a description
            // to it and never load cities.
            StringBuffer sb = new StringBuffer(256);
            sb.append("time : ");
            sb.append(location.getTime());
            sb.append("\nerror code : ");
            sb.append(location.getLocType());
            sb.append("\nlatitude : ");
            sb.append(location.getLatitude());
            sb.append("\nlontitude : ");
            sb.append(location.getLongitude());
            sb.append("\nradius : ");
            sb.append(location.getRadius());
            sb.append("\n省：");
            sb.append(location.getProvince());
            sb.append("\n市：");
            sb.append(location.getCity());

            // Only the GPS, network and offline fix types store the province and city, show the
            // city and start the city request, and all three take the same steps.
            if (location.getLocType() == BDLocation.TypeGpsLocation) {
                province = location.getProvince();
                city = location.getCity();
                tvIdvaldateSelectCity.setText(city);
                initHandler();
            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                province = location.getProvince();
                city = location.getCity();
                tvIdvaldateSelectCity.setText(city);
                initHandler();
            } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {
                sb.append("\ndescribe : ");
                sb.append("离线定位成功，离线定位结果也是有效的");

                province = location.getProvince();
                city = location.getCity();
                tvIdvaldateSelectCity.setText(city);
                initHandler();
            } else if (location.getLocType() == BDLocation.TypeServerError) {
                sb.append("\ndescribe : ");
                sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
            } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                sb.append("\ndescribe : ");
                sb.append("网络不同导致定位失败，请检查网络是否通畅");
            } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                sb.append("\ndescribe : ");
                sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
            }
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {
        }
    }

    private LocationClient mLocationClient;

    public BDLocationListener myListener = new CityLocationListener();
    //获取城市数据
    private List<RegionBean> cityList = new ArrayList<RegionBean>();
    private List<CommunityBean> communityList = new ArrayList<CommunityBean>();
    private CommunityBean communityBean1 = new CommunityBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idvaldate_select_city);
        ButterKnife.bind(this);


    }

    @Override
    protected void initViews() {
        tvTabTitle.setText("住户认证");
        // The client is created, given its listener and options, and started here, then stopped in
        // onDestroy; configureLocation runs before start so that the options are in place when
        // locating begins.
        mLocationClient = new LocationClient(this);
        mLocationClient.registerLocationListener(myListener);
        configureLocation();
        mLocationClient.start();
    }

    @Override
    public void onDestroy() {
        mLocationClient.stop();
        super.onDestroy();
    }

    @Override
    protected void initData() {
        lvIdvaldataSelectCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions index cityList, the same list the current adapter was built from in
                // onHandleMessage.
                cityId = cityList.get(position).getId();
                selectedBeanName = cityList.get(position).getName();
                Bundle bundle = new Bundle();
                Intent intent = new Intent(appContext, SelectComActivity.class);
                bundle.putString("id", cityId);
                bundle.putString("name", selectedBeanName);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1);
            }
        });
    }

    @OnClick({R.id.tv_tab_back, R.id.ll_idvaldate_select_city})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_tab_back:
                finish();
                break;
            case R.id.ll_idvaldate_select_city:
                // Starts SelectComActivity for every entry whose toString equals the located city,
                // sending that entry's id and the located name; with no fix yet, or no match, the
                // click does nothing.
                for (int i = 0; i < cityList.size(); i++) {
                    if (cityList.get(i).toString().equals(city)) {
                        String cityId = cityList.get(i).getId();
                        Bundle bundle = new Bundle();
                        Intent intent = new Intent(appContext, SelectComActivity.class);
                        bundle.putString("id", cityId);
                        bundle.putString("name", city);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 1);
                    }
                }
                break;
        }

    }

    // 获取城市列表
    public void initHandler() {
        // Sends an empty parameter map, so the city list is not narrowed by the located province
        // or city.
        String url = ServerConfig.getApiUrl() + "address/city";
        HttpUtils.request(url, new HashMap<String, String>()
                , new HttpUtils.HttpCallback<String>() {
                    @Override
                    public void onFailure(final Request request, final Exception e) {
                        ToastUtils.showShortToast(appContext, "网络不好，请重新连接网络");
                    }

                    @Override
                    public void onSuccess(final String json) {
                        if (json != null) {
                            try {
                                JSONObject data = new JSONObject(json);
                                if (data.getString("event").equals("0000")) {
                                    // Both lists are emptied before parsing, so a repeated
                                    // location callback does not append duplicate entries.
                                    regionList.clear();
                                    cityList.clear();
                                    // For example, data.area = [{id:"p", name:"P",
                                    // area:[{id:"a",…},{id:"b",…}]}] yields one regionList entry
                                    // and two cityList entries. Every first-level entry must carry
                                    // its own "area" array, or getJSONArray throws and the catch
                                    // reports a parse error.
                                    JSONArray jsonArray = data.getJSONObject("data").getJSONArray("area");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject communityObject = jsonArray.getJSONObject(i);
                                        RegionBean regionBean = new RegionBean();
                                        regionBean.setId(communityObject.getString("id"));
                                        regionBean.setName(communityObject.getString("name"));
                                        regionList.add(regionBean);
                                        // 获得第二层的 area
                                        JSONArray cityJSONArray = communityObject.getJSONArray("area");
                                        for (int j = 0; j < cityJSONArray.length(); j++) {
                                            JSONObject cityObject = cityJSONArray.getJSONObject(j);
                                            // CityBean
                                            RegionBean cityBean = new RegionBean();
                                            cityBean.setId(cityObject.getString("id"));
                                            cityBean.setName(cityObject.getString("name"));
                                            cityList.add(cityBean);
                                        }
                                    }
                                }
                                // Runs after any parse that does not throw, including one with a
                                // non-"0000" event, so the adapter is rebuilt from whatever
                                // cityList then holds.
                                handler.sendEmptyMessage(1);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Log.e("SHI", "房产信息解析异常");
                                ToastUtils.showShortToast(appContext, "解析异常");
                            }
                        } else {
                            ToastUtils.showShortToast(appContext, "服务器异常");
                        }
                    }
                });
    }

    @Override
    protected void onHandleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Each message builds a fresh adapter over the shared cityList.
                cityAdapter = new Region2Adapter(appContext, cityList);
                lvIdvaldataSelectCity.setAdapter(cityAdapter);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (1 == requestCode) {
            if (resultCode == RESULT_OK) {
                // Each extra goes into a field whose name differs from its key, but onRestart
                // writes every field back under the key it was read from, so the values pass
                // through unchanged; for example, "floorName" is stored in selectedUnityName and
                // returned as "floorName".
                targetUnused = data.getStringExtra("unityName");
                selectedName = data.getStringExtra("name");
                selectionReceived = true;
                selectedUnityName = data.getStringExtra("floorName");
                selectedFloorName = data.getStringExtra("communityName");
                selectedId = data.getStringExtra("id");
                selectedCommunityId = data.getStringExtra("communityId");
            }
        }
    }

    /**
     * Runs when this screen returns to the foreground. After SelectComActivity returns a selection,
     * it packs the selection, city and province as the result and finishes.
     */
    @Override
    protected void onRestart() {
        if (!selectionReceived) {
            super.onRestart();
            return;
        }
        Bundle bundle = new Bundle();
        Intent intent = new Intent();
        bundle.putString("name", selectedName);
        bundle.putString("unityName", targetUnused);
        bundle.putString("floorName", selectedUnityName);
        bundle.putString("communityName", selectedFloorName);
        // "beanName" and "cityId" carry the name and id of the row last tapped in the list; a tap
        // on the located-city row does not update them.
        bundle.putString("beanName", selectedBeanName);
        bundle.putString("beanName2", selectedBuildingName);
        bundle.putString("id", selectedId);
        bundle.putString("cityId", cityId);
        bundle.putString("communityId", selectedCommunityId);
        // The province comes from the last successful fix and is null when none arrived.
        bundle.putString("province", province);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        // setResult has to come before finish, or the caller does not receive this intent.
        finish();
        super.onRestart();
    }

    /**
     * Address information is turned on below because onReceiveLocation reads the province and city
     * from the fix.
     */
    private void configureLocation() {
        LocationClientOption option = new LocationClientOption();
        //可选，设置是否使用gps，默认false
        //使用高精度和仅用设备两种定位模式的，参数必须设置为true
        option.setOpenGps(true);
        //可选，设置返回经纬度坐标类型，默认gcj02
        //gcj02：国测局坐标；
        //bd09ll：百度经纬度坐标；
        //bd09：百度墨卡托坐标；
        //海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标
        option.setCoorType("bd09ll");
        //可选，设置发起定位请求的间隔，int类型，单位ms
        //如果设置为0，则代表单次定位，即仅定位一次，默认为0
        //如果设置非0，需设置1000ms以上才有效
        option.setScanSpan(0);
        option.setIgnoreKillProcess(true);
        //可选，设置是否需要地址信息，默认不需要
        option.setIsNeedAddress(true);
        //可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果，默认false
        option.setLocationNotify(true);
        //可选，默认false，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到
        //结果类似于“在北京天安门附近”
        option.setIsNeedLocationDescribe(true);
        //可选，默认false，设置是否需要POI结果，可以在BDLocation.getPoi里得到
        option.setIsNeedLocationPoiList(true);
        //可选，默认false，设置是否收集CRASH信息，默认收集
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        // The options take effect only once handed to the client here, which initViews does before
        // calling start.
        mLocationClient.setLocOption(option);
    }

    public void showCity(String s) {
        //  将得到的所在城市数据更新到界面上显示给用户
        try {
            // Any exception from setText, such as one from a view that is not bound, is printed
            // and swallowed.
            tvIdvaldateSelectCity.setText(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
