/*
 * Lets the user pick a city from the regions under an incoming id, then passes the chosen city and
 * a community selection back to its caller. initViews reads the "id" and "name" extras, shows the
 * name and requests the area list. RegionCallback parses the "area" array into regionList and
 * posts message 1, which onHandleMessage turns into the list's adapter. Tapping a row starts
 * SelectComActivity for request 1 with that row's id and name. onActivityResult stores the reply,
 * and onRestart forwards it with the city as this activity's result and finishes.
 */
package com.obvato.idealhome.activity.idvalidate.selectSite;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvato.idealhome.R;
import com.obvato.idealhome.adapter.Region2Adapter;
import com.obvato.idealhome.base.BaseHandlerActivity;
import com.obvato.idealhome.bean.CommunityBean;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.bean.RegionBean;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.core.JsonParser;
import com.obvato.idealhome.utils.HttpUtils;
import com.obvato.idealhome.utils.ToastUtils;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelecCity2Activity extends BaseHandlerActivity {

    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.tv_idvaldate_select_city)
    TextView tvIdvaldateSelectCity;
    @BindView(R.id.lv_idvaldata_select_city)
    ListView lvIdvaldataSelectCity;

    /**
     * RegionCallback replaces this reference instead of filling it, and onHandleMessage builds the
     * adapter from the new list, so positions in the row click index the same entries the user
     * sees.
     */
    private List<RegionBean> regionList = new ArrayList<RegionBean>();
    private List<CommunityBean> communityList = new ArrayList<CommunityBean>();
    private Region2Adapter regionAdapter;
    private String cityName;
    private String cityId;

    String selectedName;
    String selectedUnityName;
    String selectedFloorName;
    String selectedCommunityName;
    String selectedId;
    String selectedCommunityId;
    /**
     * Set in onActivityResult from the result code of request 1; only a true value lets onRestart
     * finish this screen.
     */
    boolean selectionReturned;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idvaldate_select_city);
        ButterKnife.bind(this);

    }

    @Override
    protected void initViews() {
        tvTabTitle.setText("住户认证");

        Bundle bundle = getIntent().getExtras();
        // This is the region id sent to the server; when it is empty, loadRegions sends no id
        // parameter.
        String spName = bundle.getString("id");
        String inputProvinceName = bundle.getString("name");
        tvIdvaldateSelectCity.setText(inputProvinceName);

        loadRegions(spName);
    }

    @Override
    protected void initData() {
        lvIdvaldataSelectCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The id and name are kept in fields because onRestart returns them to the caller
                // under "cityId" and "beanName".
                cityId = regionList.get(position).getId();
                cityName = regionList.get(position).getName();

                Bundle bundle = new Bundle();
                Intent intent = new Intent(appContext, SelectComActivity.class);
                bundle.putString("id", cityId);
                bundle.putString("name", cityName);
                intent.putExtras(bundle);
                // Request code 1 is the only code onActivityResult acts on.
                startActivityForResult(intent, 1);
            }
        });
    }

    @Override
    protected void onHandleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // A new adapter is built on each message 1, over the list that RegionCallback last
                // stored.
                regionAdapter = new Region2Adapter(appContext, regionList);
                lvIdvaldataSelectCity.setAdapter(regionAdapter);
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.tv_tab_back, R.id.tv_idvaldate_select_city})
    public void onClick(View view) {
        // Only the back view has a case; a click on the city view matches no case and does
        // nothing.
        switch (view.getId()) {
            case R.id.tv_tab_back:
                finish();
                break;
        }

    }

    private void loadRegions(String spName) {
        String apiUrl = ServerConfig.getApiUrl();
        String url = apiUrl + "address/area";
        Map<String, String> params = new HashMap<String, String>();
        // For example, a null or empty spName sends a request to address/area with an empty
        // parameter map.
        if (!TextUtils.isEmpty(spName)) {
            params.put("id", spName);
        }
        HttpUtils.request(url, params, new RegionCallback());
    }

    class RegionCallback extends HttpUtils.HttpCallback<JsonResult> {

        private int attempts;

        @Override
        public void onFailure(Request request, Exception e) {
            ToastUtils.showShortToast(appContext, "网络不好，请重新连接网络");
        }

        @Override
        public void onSuccess(JsonResult json) {
            if (json != null) {
                // Only event "0000" is parsed; any other event shows the server's message and
                // leaves the list as it was.
                if (json.getEvent().equals("0000")) {
                    regionList = JsonParser.parseNamedArray("area", json.getData(),
                            RegionBean.class);
                    // When the parse yields null, no message is sent, so no adapter is built from
                    // it.
                    if (regionList != null) {
                        handler.sendEmptyMessage(1);
                    }
                } else {
                    ToastUtils.showShortToast(appContext, json.getMsg());
                }
            } else {
                ToastUtils.showShortToast(appContext, "服务器异常");
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (1 == requestCode) {
            // Any other result code, such as the user backing out of SelectComActivity, sets the
            // flag false so onRestart lets this screen stay open.
            selectionReturned = resultCode == RESULT_OK;
            if (resultCode == RESULT_OK) {
                selectedName = data.getStringExtra("name");
                selectedUnityName = data.getStringExtra("unityName");
                selectedFloorName = data.getStringExtra("floorName");
                selectedCommunityName = data.getStringExtra("communityName");
                selectedId = data.getStringExtra("id");
                selectedCommunityId = data.getStringExtra("communityId");
            }
        }
    }

    /**
     * Runs when this screen returns to the foreground, which happens after SelectComActivity
     * closes. When the child returned a selection, it packs it as this activity's result and
     * finishes, so the flow unwinds to the caller.
     */
    @Override
    protected void onRestart() {
        if (!selectionReturned) {
            super.onRestart();
            return;
        }
        Bundle bundle = new Bundle();
        Intent intent = new Intent();
        bundle.putString("name", selectedName);
        bundle.putString("unityName", selectedUnityName);
        bundle.putString("floorName", selectedFloorName);
        bundle.putString("communityName", selectedCommunityName);
        // The city name goes out under "beanName" and its id under "cityId", next to the child's
        // fields, which are passed on under their own keys.
        bundle.putString("beanName", cityName);
        bundle.putString("id", selectedId);
        bundle.putString("cityId", cityId);
        bundle.putString("communityId", selectedCommunityId);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        // setResult has to run before finish, or the caller does not receive this intent.
        finish();
        super.onRestart();
    }

}
