/*
 * Lists the provinces of an address tree for the user to pick from, while a Baidu LocationClient
 * puts the device's city in a label. initViews reads the province list and a type string from the
 * launching intent and sets the list adapter. initData then makes a tap open
 * SelectCtiyV202Activity with that province's child list, its name and the same type. loadCityData
 * can instead fetch the whole tree from the server, parse its levels into the GainCtiy beans and
 * post message 1, which onHandleMessage uses to rebuild the adapter.
 */
package com.obvato.idealhome.activity.idvalidate.moreHouseV2;

import android.content.Intent;
import android.os.Bundle;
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
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.obvato.idealhome.R;
import com.obvato.idealhome.adapter.CityNameAdapter;
import com.obvato.idealhome.base.BaseHandlerActivity;
import com.obvato.idealhome.bean.GainCtiy1Bean;
import com.obvato.idealhome.bean.GainCtiy2Bean;
import com.obvato.idealhome.bean.GainCtiy3Bean;
import com.obvato.idealhome.bean.GainCtiy4Bean;
import com.obvato.idealhome.bean.GainCtiy5Bean;
import com.obvato.idealhome.bean.GainCtiy6Bean;
import com.obvato.idealhome.bean.GainCtiy7Bean;
import com.obvato.idealhome.bean.GainCtiy8Bean;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.utils.ActivityStack;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.HttpUtils;
import com.obvato.idealhome.utils.NetworkUtils;
import com.obvato.idealhome.utils.RequestHelper;
import com.obvato.idealhome.utils.ToastUtils;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用途：选择城市数据1
 */

public class SelectCtiyV2Activity extends BaseHandlerActivity {

    /**
     * Filled by ButterKnife.bind in onCreate. These fields must stay non-private because the view
     * binder assigns and clears them directly.
     */
    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_tab_title)TextView tvTabTitle;
    @BindView(R.id.tv_idvaldate_select_city)TextView tvIdvaldateSelectCity;
    @BindView(R.id.ll_idvaldate_select_city)LinearLayout llIdvaldateSelectCity;
    @BindView(R.id.lv_idvaldata_select_city)ListView lvIdvaldataSelectCity;
    private String cachedName;
    private String cachedText;
    private CityNameAdapter adapter;
    /**
     * Both the adapter and the item-click handler read this one list, so list position i always
     * names provinces.get(i). initViews replaces it with the intent's list, and loadCityData
     * appends to it.
     */
    private List<GainCtiy1Bean> provinces = new ArrayList<>();
    /**
     * loadCityData fills cities, districts, streets, communities and buildings as flat per-level
     * lists. It appends each node only after its own children are attached. Lists with the same
     * names inside the parser shadow these fields, which is why the parser reaches them through
     * SelectCtiyV2Activity.this.
     */
    private List<GainCtiy2Bean> cities = new ArrayList<>();
    private List<GainCtiy3Bean> districts = new ArrayList<>();
    private List<GainCtiy4Bean> streets = new ArrayList<>();
    private List<GainCtiy5Bean> communities = new ArrayList<>();
    private List<GainCtiy6Bean> buildings = new ArrayList<>();
    private List<GainCtiy7Bean> units = new ArrayList<>();
    /**
     * Read from the launching intent and passed on unchanged to the next screen. It stays null
     * when the intent has no extras.
     */
    private String type = null;
    /**
     * The loading indicator. loadCityData's callbacks and message 1 hide it, and
     * LocationTypeListener checks whether it is showing before loading.
     */
    private RequestHelper loadingDialog;
    private BDLocationListener locationListener = new CityLocationListener();
    private LocationClient locationClient;
    /**
     * Written only by LocationTypeListener. CityLocationListener uses its own local variable and
     * never updates this field.
     */
    private String city;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idvaldate_select_city);
        // Must come after setContentView, because binding looks the five views up in the inflated
        // layout and fails if one is missing.
        ButterKnife.bind(this);
        // Registers this screen with ActivityStack. onDestroy removes it again, so the two calls
        // stay paired.
        ActivityStack.addActivity(this);
    }

    @Override
    protected void initViews() {
        loadingDialog = new RequestHelper(this);
        // The client is built, given its listener and configured before start, so the first result
        // already carries address fields such as the city.
        locationClient = new LocationClient(appContext);
        locationClient.registerLocationListener(locationListener);
        configureLocation();
        // With no network, no location request is started, so the city label keeps what it already
        // showed and no location toast appears.
        if (NetworkUtils.isNetworkAvailable(appContext)) {
            locationClient.start();
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getString("type");
            // The list arrives as a Serializable ArrayList under gainCtiy1BeanList. It is used as
            // is and replaces the empty list the field started with.
            ArrayList<GainCtiy1Bean> gainCtiy1Beans = (ArrayList<GainCtiy1Bean>) getIntent()
                    .getSerializableExtra("gainCtiy1BeanList");
            provinces = gainCtiy1Beans;
            // An empty list sets no adapter and shows the network toast. The ListView then stays
            // blank unless message 1 later sets an adapter.
            if (provinces.size() != 0) {
                adapter = new CityNameAdapter(appContext);
                adapter.setCities(provinces);
                lvIdvaldataSelectCity.setAdapter(adapter);
            }else{
                ToastUtils.showShortToast(appContext,"网络不好，请重新连接网络");
            }
        }
        // The title is the same text whatever the type extra holds.
        tvTabTitle.setText("住户认证");
    }

    @Override
    protected void initData() {
        // The handler indexes provinces by the tapped position. This matches the displayed row
        // because the adapter was given this same list.
        lvIdvaldataSelectCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (cities != null) {
                    Intent intent = new Intent(appContext, SelectCtiyV202Activity.class);
                    Bundle bundle = new Bundle();
                    // Only the tapped province's level-2 children are sent, with its name and the
                    // type, so the next screen receives that subtree rather than the whole tree.
                    bundle.putSerializable("gainCtiy2BeanList", (ArrayList<?>) provinces.get(i)
                            .getDistrictBeen2());
                    bundle.putString("name", provinces.get(i).getNodeName());
                    bundle.putString("type", type);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    @OnClick({R.id.tv_tab_back})
    public void onClick(View view) {
        // The back view is the only view bound to this handler, and it simply closes the screen.
        switch (view.getId()) {
            case R.id.tv_tab_back:
                finish();
                break;
        }
    }

    /**
     * The listener registered in initViews. It puts the located city in the label, or shows a
     * toast when the result has no city name.
     */
    public class CityLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // A local that shadows the city field, so the field is left untouched here.
            String city = bdLocation.getCity();
            if (!TextUtils.isEmpty(city)) {
                tvIdvaldateSelectCity.setText(city);
            } else {
                ToastUtils.showShortToast(appContext, "定位异常请重新开启页面");
            }
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {

        }
    }

    @Override
    public void onDestroy() {
        // Undoes initViews in reverse before the base class tears down: leave ActivityStack,
        // detach the listener, then stop the client.
        ActivityStack.removeActivity(this);
        locationClient.unRegisterLocationListener(locationListener);
        locationClient.stop();
        super.onDestroy();
    }

    /**
     * Requests the full address tree from the cityComnunity endpoint with the common request
     * parameters. onError only shows a toast and hides the loader, posting nothing. A parsed reply
     * and a parse failure both post message 1, so onHandleMessage redraws the list.
     */
    private void loadCityData() {
        HttpUtils.sendRequest(ServerConfig.getApiUrl() + "address/cityComnunity",
                ApiRequestParams.buildParams(appContext), new HttpUtils.HttpCallback<String>() {

            @Override
            public void onError(Request request, Exception ex) {
                ToastUtils.showShortToast(appContext, "网络不好，请重新连接网络");
                loadingDialog.hideLoading();
            }

            @Override
            public void onResponse(String data) {
                try {
                    JSONObject datas = new JSONObject(data);
                    // A reply counts as success only when event is the string 0000. The nodes then
                    // sit under data.list, and every node must carry nodeid and nodeName, or
                    // getString throws into the catch.
                    if (datas.getString("event").equals("0000")) {
                        JSONArray jsonArray = datas.getJSONObject("data").getJSONArray("list");
                        // Example: data.list holds two provinces, and only the first has a list
                        // array, holding three cities. provinces gains one entry and cities gains
                        // three, each city carrying its own district list.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            GainCtiy1Bean province = new GainCtiy1Bean();
                            province.setNodeid(object.getString("nodeid"));
                            province.setNodeName(object.getString("nodeName"));
                            // A province without a "list" array is left out. Below it, org.json
                            // getJSONArray throws rather than returning null, so those null checks
                            // never skip a level: every node down to the rooms must carry a "list"
                            // array, even an empty one, or the whole parse stops in the catch.
                            if (object.optJSONArray("list") != null) {
                                JSONArray cityArrayth = object.getJSONArray("list");
                                // Each province gets a fresh child list, so sibling provinces
                                // never share one.
                                List<GainCtiy2Bean> cities = new ArrayList<>();
                                for (int k = 0; k < cityArrayth
                                        .length(); k++) {
                                    JSONObject cityObject = cityArrayth.getJSONObject(k);
                                    GainCtiy2Bean city = new GainCtiy2Bean();
                                    city.setNodeid(cityObject.getString("nodeid"));
                                    city.setNodeName(cityObject.getString("nodeName"));
                                    cities.add(city);
                                    if (cityObject.getJSONArray("list") != null) {
                                        JSONArray districtArrayth = cityObject.getJSONArray("list");
                                        List<GainCtiy3Bean> districts = new ArrayList<>();
                                        for (int k1 = 0; k1 < districtArrayth
                                                .length(); k1++) {
                                            JSONObject districtObject = districtArrayth.getJSONObject
                                                    (k1);
                                            GainCtiy3Bean district = new GainCtiy3Bean();
                                            district.setNodeid(districtObject.getString("nodeid"));
                                            district.setNodeName(districtObject.getString
                                                    ("nodeName"));
                                            districts.add(district);
                                            if (districtObject.getJSONArray("list") != null) {
                                                JSONArray streetArrayth = districtObject
                                                        .getJSONArray("list");
                                                List<GainCtiy4Bean> streets = new ArrayList<>();
                                                for (int k2 = 0; k2 < streetArrayth
                                                        .length(); k2++) {
                                                    JSONObject streetObject = streetArrayth
                                                            .getJSONObject(k2);
                                                    GainCtiy4Bean street = new GainCtiy4Bean();
                                                    street.setNodeid(streetObject.getString
                                                            ("nodeid"));
                                                    street.setNodeName
                                                            (streetObject.getString
                                                                    ("nodeName"));
                                                    streets.add(street);
                                                    if (streetObject.getJSONArray("list") != null) {
                                                        JSONArray CommFinityArrayth = streetObject
                                                                .getJSONArray("list");
                                                        List<GainCtiy5Bean> CommFinitys = new
                                                                ArrayList<>();
                                                        for (int k3 = 0; k3 < CommFinityArrayth
                                                                .length(); k3++) {
                                                            JSONObject CommFinityObject =
                                                                    CommFinityArrayth
                                                                            .getJSONObject(k3);
                                                            GainCtiy5Bean comunity = new
                                                                    GainCtiy5Bean();
                                                            comunity.setNodeid(CommFinityObject
                                                                    .getString
                                                                            ("nodeid"));
                                                            comunity.setNodeName(CommFinityObject
                                                                    .getString
                                                                            ("nodeName"));
                                                            CommFinitys.add(comunity);
                                                            if (CommFinityObject.getJSONArray
                                                                    ("list") != null) {
                                                                JSONArray buildingArrayth =
                                                                        CommFinityObject
                                                                                .getJSONArray
                                                                                        ("list");
                                                                List<GainCtiy6Bean> buildings =
                                                                        new ArrayList<>();
                                                                for (int k4 = 0; k4 <
                                                                        buildingArrayth
                                                                                .length(); k4++) {
                                                                    JSONObject buildingObject =
                                                                            buildingArrayth
                                                                                    .getJSONObject
                                                                                            (k4);
                                                                    GainCtiy6Bean building = new
                                                                            GainCtiy6Bean();
                                                                    building.setNodeid
                                                                            (buildingObject
                                                                                    .getString
                                                                                            ("nodeid"));
                                                                    building.setNodeName
                                                                            (buildingObject
                                                                                    .getString
                                                                                            ("nodeName"));
                                                                    buildings.add(building);
                                                                    if (buildingObject
                                                                            .getJSONArray("list")
                                                                            != null) {
                                                                        JSONArray unitArrayth =
                                                                                buildingObject
                                                                                        .getJSONArray
                                                                                                ("list");
                                                                        List<GainCtiy7Bean> units =
                                                                                new ArrayList<>();
                                                                        for (int k5 = 0; k5 <
                                                                                unitArrayth
                                                                                        .length
                                                                                                (); k5++) {
                                                                            JSONObject unitObject
                                                                                    = unitArrayth
                                                                                    .getJSONObject
                                                                                            (k5);
                                                                            GainCtiy7Bean unit =
                                                                                    new
                                                                                            GainCtiy7Bean();
                                                                            unit.setNodeid(unitObject
                                                                                    .getString
                                                                                            ("nodeid"));
                                                                            unit.setNodeName
                                                                                    (unitObject
                                                                                            .getString
                                                                                                    ("nodeName"));
                                                                            units.add(unit);
                                                                            if (unitObject
                                                                                    .getJSONArray
                                                                                            ("list")
                                                                                    != null) {
                                                                                JSONArray
                                                                                        roomArrayth
                                                                                        = unitObject
                                                                                        .getJSONArray("list");
                                                                                List<GainCtiy8Bean>
                                                                                        rooms = new
                                                                                        ArrayList<>();
                                                                                for (int k6 = 0;
                                                                                     k6 <
                                                                                             roomArrayth
                                                                                                     .length();
                                                                                     k6++) {
                                                                                    JSONObject
                                                                                            roomObject =
                                                                                            roomArrayth
                                                                                                    .getJSONObject
                                                                                                            (k6);
                                                                                    GainCtiy8Bean
                                                                                            room;
                                                                                    room = new GainCtiy8Bean();
                                                                                    room.setNodeid
                                                                                            (roomObject
                                                                                                    .getString
                                                                                                            ("nodeid"));
                                                                                    room
                                                                                            .setNodeName
                                                                                                    (roomObject
                                                                                                            .getString
                                                                                                                    ("nodeName"));
                                                                                    rooms.add(room);
                                                                                }
                                                                            }
                                                                        }
                                                                        // Children are attached only after the inner loop
                                                                        // finishes, so each building carries the complete
                                                                        // unit list parsed for its node.
                                                                        building
                                                                                .setDistrictBeen7
                                                                                        (units);
                                                                        SelectCtiyV2Activity.this.buildings
                                                                                .add(building);
                                                                    }
                                                                }
                                                                comunity
                                                                        .setDistrictBeen6
                                                                                (buildings);
                                                                SelectCtiyV2Activity.this.communities
                                                                        .add(comunity);
                                                            }
                                                        }
                                                        street
                                                                .setDistrictBeen5
                                                                        (CommFinitys);
                                                        SelectCtiyV2Activity.this.streets.add(street);
                                                    }
                                                }
                                                district
                                                        .setDistrictBeen4
                                                                (streets);
                                                SelectCtiyV2Activity.this.districts.add(district);
                                            }
                                        }
                                        city
                                                .setDistrictBeen3
                                                        (districts);
                                        SelectCtiyV2Activity.this.cities.add(city);
                                    }
                                }
                                province
                                        .setDistrictBeen2
                                                (cities);
                                // A province is appended only after all its descendants have
                                // parsed. If a deeper getString or getJSONArray throws, the
                                // current province is never added, but provinces appended earlier
                                // stay.
                                SelectCtiyV2Activity.this.provinces.add(province);
                            }
                        }
                        // Posts message 1 instead of touching the ListView here. onHandleMessage
                        // then hides the loader and sets a fresh adapter.
                        handler.sendEmptyMessage(1);
                    } else {
                        // Any event other than 0000 hides the loader and shows the server's
                        // message field. Message 1 is not posted, so the list is not redrawn.
                        loadingDialog.hideLoading();
                        ToastUtils.showShortToast(appContext, datas.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.showShortToast(appContext, "网络不好，请重新连接网络");
                    // Also posts message 1. After a parse error the list shows every province
                    // completed before the failure, or nothing new if none was completed.
                    handler.sendEmptyMessage(1);
                }
            }
        });
    }

    @Override
    protected void onHandleMessage(Message msg) {
        // Only message 1 is handled; any other what value is ignored.
        switch (msg.what) {
            case 1:
                loadingDialog.hideLoading();
                // A new adapter is built each time over the provinces list, so the item-click
                // indexing stays in step with what is shown.
                adapter = new CityNameAdapter(appContext);
                adapter.setCities(provinces);
                lvIdvaldataSelectCity.setAdapter(adapter);
                break;
        }
    }

    /**
     * initViews calls this after registering the listener and before start, so start uses these
     * settings.
     */
    private void configureLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // bd09ll asks for coordinates in Baidu's own latitude and longitude system.
        option.setCoorType("bd09ll");
        // A scan span of 0 requests a single fix instead of periodic updates, so each start
        // normally produces one result.
        option.setScanSpan(0);
        option.setIgnoreKillProcess(true);
        option.setIsNeedAddress(true);//获取详细地址信息
        option.setLocationNotify(true);//可选，设置是否当GPS有效时按照1S1次频率输出GPS结果
        option.setIsNeedLocationDescribe(true);//可选，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到，结果类似于“在北京天安门附近”
        option.setIsNeedLocationPoiList(true);//可选，设置是否需要POI结果，可以在BDLocation.getPoiList里得到
        option.SetIgnoreCacheException(false);//可选，设置是否收集Crash信息
        option.setEnableSimulateGps(false);//可选，设置是否需要过滤GPS仿真结果
        locationClient.setLocOption(option);
    }

    /**
     * A second listener that switches on getLocType. Codes 61, 161 and 66 set the city field and
     * the label, and 167 sets neither. Codes 63 and 62 show specific toasts, and any other code
     * shows a generic one. In every branch, showLoading and loadCityData run only when the loader
     * is already showing.
     */
    public class LocationTypeListener implements BDLocationListener {

        public void onLocationUpdate(BDLocation location) {

        }

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location.getLocType() == 61) {
                city = location.getCity();
                tvIdvaldateSelectCity.setText(city);
                if (loadingDialog.isLoadingShowing()) {
                    loadingDialog.showLoading();
                    loadCityData();
                }
                // This call runs whatever the loader's state. For code 61 a request always starts,
                // and a second one starts when the loader was already showing.
                loadCityData();

            } else if (location.getLocType() == 161) {
                // Codes 161 and 66 behave like 61, except that loadCityData runs only when the
                // loader is showing.
                city = location.getCity();
                tvIdvaldateSelectCity.setText(city);
                if (loadingDialog.isLoadingShowing()) {
                    loadingDialog.showLoading();
                    loadCityData();
                }
            } else if (location.getLocType() == 66) {
                city = location.getCity();
                tvIdvaldateSelectCity.setText(city);
                if (loadingDialog.isLoadingShowing()) {
                    loadingDialog.showLoading();
                    loadCityData();
                }

            } else if (location.getLocType() == 167) {
                // Code 167 keeps the field and the label unchanged and can only start a load.
                if (loadingDialog.isLoadingShowing()) {
                    loadingDialog.showLoading();
                    loadCityData();
                }
            } else if (location.getLocType() == 63) {
                ToastUtils.showShortToast(appContext, "定位失败，请检查网络是否通畅");
                if (loadingDialog.isLoadingShowing()) {
                    loadingDialog.showLoading();
                    loadCityData();
                }

            } else if (location.getLocType() == 62) {
                ToastUtils.showShortToast(appContext, "请检查运营商网络或者wifi网络是否正常开启，尝试重新请求定位");
                if (loadingDialog.isLoadingShowing()) {
                    loadingDialog.showLoading();
                    loadCityData();
                }
            } else {
                // Reached for any code other than the six matched above.
                ToastUtils.showShortToast(appContext, "定位失败");
                if (loadingDialog.isLoadingShowing()) {
                    loadingDialog.showLoading();
                    loadCityData();
                }
            }
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {

        }
    }
}
