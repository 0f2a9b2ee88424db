/*
 * Loads one community's building tree, lists its top level, and sends the units of a tapped entry
 * on to the room page. requestCommunityDetail parses data.area three levels deep into the flat
 * lists floors, units and rooms, with each entry keeping its parentId. It then sends message 1 so
 * that onHandleMessage can show floors. A tap starts SelectRoomActivity with that floor's units.
 * The room page's RESULT_OK reply is stored by onActivityResult, and onRestart turns the stored
 * values into this page's own result.
 */
package com.obvato.idealhome.activity.idvalidate.selectSite;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvato.idealhome.R;
import com.obvato.idealhome.adapter.CommunityDetailAdapter;
import com.obvato.idealhome.base.BaseHandlerActivity;
import com.obvato.idealhome.bean.CommunityDetailBean;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.utils.HttpUtils;
import com.obvato.idealhome.utils.ToastUtils;
import com.squareup.okhttp.Request;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择地址（栋楼）
 */
public class SelectFloorActivity extends BaseHandlerActivity {

    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.tv_idvaldate_select_city)
    TextView tvIdvaldateSelectCity;
    @BindView(R.id.lv_idvaldata_select_city)
    ListView lvIdvaldataSelectCity;

    /**
     * Flat lists filled by requestCommunityDetail; a unit or room is linked to its parent level
     * only through parentId.
     */
    private List<CommunityDetailBean> floors = new ArrayList<>();
    private List<CommunityDetailBean> units = new ArrayList<>();
    private List<CommunityDetailBean> rooms = new ArrayList<>();
    /**
     * Filled from the room page's reply; selectedId also serves as the check onRestart makes
     * before returning a result.
     */
    String name, unityName, selectedId;
    private CommunityDetailAdapter floorAdapter;
    private String floorName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idvaldate_select_city);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_tab_back, R.id.tv_idvaldate_select_city})
    public void onClick(View v) {
        // Only the back button has a case; a tap on the label matches nothing.
        switch (v.getId()) {
            case R.id.tv_tab_back:
                finish();
        }
    }

    public void requestCommunityDetail(String communityId) {
        String url = ServerConfig.getApiUrl() + "address/communityDetail";
        Map<String, String> params = new HashMap<String, String>();
        // The community id is sent under the key "id" and is left out when empty.
        if (!TextUtils.isEmpty(communityId))
            params.put("id", communityId);
        HttpUtils.request(url, params, new HttpUtils.HttpCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.showShortToast(appContext, "网络不好，请重新连接网络");
            }

            @Override
            public void onResponse(String response) {
                if (response == null) {
                    ToastUtils.showShortToast(appContext, "服务器异常");
                } else {
                    try {
                        JSONObject root = new JSONObject(response);
                        // A response whose event is not "0000" skips parsing but still reaches
                        // message 1, so the list then shows whatever floors holds, which is empty
                        // on a first load.
                        if (root.getString("event").equals("0000")) {
                            // Each level is an array under "area": floors inside data, units
                            // inside each floor, rooms inside each unit. Example: two floors with
                            // three units each add 2 entries to floors and 6 to units.
                            JSONArray floorArray = root.getJSONObject("data").getJSONArray("area");
                            for (int i = 0; i < floorArray.length(); i++) {
                                JSONObject floorJson = floorArray.getJSONObject(i);
                                CommunityDetailBean floorBean = new CommunityDetailBean();
                                // getString throws when a key is missing, which jumps to the
                                // catch; entries added before that point stay in the lists, and no
                                // message is sent.
                                floorBean.setId(floorJson.getString("id"));
                                floorBean.setAreaName(floorJson.getString("areaName"));
                                floorBean.setParentId(floorJson.getString("parentId"));
                                SelectFloorActivity.this.floors.add(floorBean);
                                JSONArray unitArray = floorJson.getJSONArray("area");
                                for (int j = 0; j < unitArray.length(); j++) {
                                    JSONObject unitJson = unitArray.getJSONObject(j);
                                    CommunityDetailBean unitBean = new CommunityDetailBean();
                                    unitBean.setId(unitJson.getString("id"));
                                    unitBean.setParentId(unitJson.getString("parentId"));
                                    unitBean.setAreaName(unitJson.getString("areaName"));
                                    SelectFloorActivity.this.units.add(unitBean);
                                    JSONArray roomArray = unitJson.getJSONArray("area");
                                    for (int k = 0; k < roomArray.length(); k++) {
                                        JSONObject roomJson = roomArray.getJSONObject(k);
                                        CommunityDetailBean roomBean = new CommunityDetailBean();
                                        roomBean.setId(roomJson.getString("id"));
                                        roomBean.setParentId(roomJson.getString("parentId"));
                                        roomBean.setAreaName(roomJson.getString("areaName"));
                                        SelectFloorActivity.this.rooms.add(roomBean);
                                    }
                                }
                            }
                        }
                        handler.sendEmptyMessage(1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("DEV", "房产信息解析异常");
                        ToastUtils.showShortToast(appContext, "解析异常");
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        lvIdvaldataSelectCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent roomIntent = new Intent(appContext, SelectRoomActivity.class);
                // Only the units whose parentId matches the tapped floor's id are passed.
                ArrayList<CommunityDetailBean> floorUnits = new ArrayList<>();
                // position indexes floors because the adapter was built on that list in
                // onHandleMessage.
                String floorId = floors.get(position).getId();
                for (CommunityDetailBean unit : units) {
                    if (TextUtils.equals(floorId, unit.getParentId())) {
                        floorUnits.add(unit);
                    }
                }
                // For this extra to be delivered, CommunityDetailBean must be serializable as well
                // as the ArrayList that holds it.
                roomIntent.putExtra("unityList", (Serializable) floorUnits);
                // The tapped floor's name is kept for the result and shown in the header label.
                floorName = floors.get(position).getAreaName();
                tvIdvaldateSelectCity.setText(floorName);
                startActivityForResult(roomIntent, 1);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with RESULT_OK is stored; a cancelled room page leaves the earlier
        // values, so selectedId stays null if no room was ever chosen.
        if (1 == requestCode && resultCode == RESULT_OK) {
            // The reply's "name" goes to unityName and its "unityName" to name, and onRestart
            // writes each under the other key. Example: a room reply with name="A" and
            // unityName="B" leaves here as name="B" and unityName="A".
            unityName = data.getStringExtra("name");
            name = data.getStringExtra("unityName");

            selectedId = data.getStringExtra("id");
        }
    }

    @Override
    protected void initViews() {
        tvTabTitle.setText("住户认证");
        Bundle bundle = getIntent().getExtras();
        String str = bundle.getString("name");
        tvIdvaldateSelectCity.setText(str);
        requestCommunityDetail(bundle.getString("id"));
    }

    @Override
    protected void onHandleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // The adapter is built on floors, so row positions match the index used by the
                // click listener.
                floorAdapter = new CommunityDetailAdapter(appContext, floors);
                lvIdvaldataSelectCity.setAdapter(floorAdapter);
                break;
        }
    }

    // 回到本页时把选择结果回传给上一页并关闭
    @Override
    protected void onRestart() {
        // Runs on every return to this stopped activity; a result is sent and the page closes
        // only once a room was chosen below.
        if (selectedId == null) {
            super.onRestart();
            return;
        }
        Bundle bundle = new Bundle();
        Intent intent = new Intent();
        bundle.putString("name", name);
        bundle.putString("unityName", unityName);
        // floorName is the floor tapped before the room page opened, not a value from the room
        // reply.
        bundle.putString("floorName", floorName);
        bundle.putString("id", selectedId);
        intent.putExtras(bundle);
        // The result carries no community fields; SelectComActivity adds communityId and
        // communityName itself when it passes the result on.
        setResult(RESULT_OK, intent);
        finish();
        super.onRestart();
    }
}
