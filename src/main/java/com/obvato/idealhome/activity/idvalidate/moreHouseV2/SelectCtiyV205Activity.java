/*
 * Shows one level of a place hierarchy (GainCtiy5Bean nodes handed in by the previous screen) and
 * moves one level deeper on each tap. A node with children opens SelectCtiyV206Activity with those
 * children. A node without children starts a POST to address/communityHouseDetail; its 'area'
 * array is stored in roadList, and message 1 on the handler then opens SelectRoodV2Activity with
 * it. The relation and type extras received here go on to the next list screen, while only type is
 * sent on the road path.
 */
package com.obvato.idealhome.activity.idvalidate.moreHouseV2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvato.idealhome.R;
import com.obvato.idealhome.adapter.NodeAdapter5;
import com.obvato.idealhome.base.BaseHandlerActivity;
import com.obvato.idealhome.bean.GainCtiy2Bean;
import com.obvato.idealhome.bean.GainCtiy4Bean;
import com.obvato.idealhome.bean.GainCtiy5Bean;
import com.obvato.idealhome.bean.GainCtiy6Bean;
import com.obvato.idealhome.bean.GetRoodBean;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.core.JsonParser;
import com.obvato.idealhome.utils.ActivityStack;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.HttpUtils;
import com.obvato.idealhome.utils.ToastUtils;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 地址名称(小区级联)
 */

public class SelectCtiyV205Activity  extends BaseHandlerActivity {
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
    private List<GainCtiy2Bean> provinceList;
    private ArrayList<GainCtiy4Bean> countyList;
    private ArrayList<GainCtiy5Bean> districtList;
    private ArrayList<GainCtiy6Bean> subDistrictList;
    private NodeAdapter5 adapter;
    /**
     * Read from the incoming extras and passed on unchanged to SelectCtiyV206Activity.
     */
    private String relationType;
    /**
     * Written by the network callback and read in onHandleMessage; message 1 is sent only after
     * the assignment, so the handler sees the newly parsed list.
     */
    private List<GetRoodBean> roadList = new ArrayList<GetRoodBean>();
    private String type = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idvaldate_select_city);
        ButterKnife.bind(this);
        ActivityStack.addActivity(this);
    }

    @Override
    protected void initViews() {
        // The adapter and the click listener both use this same list, so a clicked position maps
        // directly to its node here.
        districtList = (ArrayList<GainCtiy5Bean>) getIntent().getSerializableExtra("gainCtiy5BeanList");
        Bundle bundle = getIntent().getExtras();
        relationType = bundle.getString("relation");
        type = bundle.getString("type");
        String name = bundle.getString("name");
        // The name labels the parent node whose children are listed below.
        tvIdvaldateSelectCity.setText(name);
        adapter = new NodeAdapter5(appContext);
        adapter.setNodes(districtList);
        lvIdvaldataSelectCity.setAdapter(adapter);
        tvTabTitle.setText("住户认证");
    }

    @Override
    protected void initData() {
        lvIdvaldataSelectCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The children are cast to ArrayList so the list can be put into a Bundle as a
                // Serializable.
                subDistrictList = (ArrayList<GainCtiy6Bean>) districtList.get(position).getDistrictBeen6();
                // An empty child list means this node is the last place level, so house details
                // are fetched instead of opening another list. For example, a node with 3 children
                // opens SelectCtiyV206Activity with those 3, and a node with 0 children calls
                // loadCommunityHouseDetail with its node id.
                if (subDistrictList.size() == 0) {
                    String communityId = districtList.get(position).getNodeid().toString();
                    loadCommunityHouseDetail(communityId);
                } else {
                    Intent intent = new Intent(appContext, SelectCtiyV206Activity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("gainCtiy6BeanList", subDistrictList);
                    bundle.putString("relation", relationType);
                    bundle.putString("type", type);
                    String name = districtList.get(position).getNodeName();//小区名称
                    bundle.putString("name", name);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }



    @OnClick(R.id.tv_tab_back)
    public void onClick() {
        finish();
    }

    /**
     * 小区房屋
     *
     * @param communityId
     */
    private void loadCommunityHouseDetail(String communityId) {
        // Request parameters start from the app's common parameter map, and the node id is added
        // under the key id.
        String url = ServerConfig.getApiUrl() + "address/communityHouseDetail";
        Map<String, String> map = ApiRequestParams.buildParams(appContext);
        map.put("id", communityId);
        HttpUtils.post(url, map, new HttpUtils.HttpCallback<JsonResult>() {
            @Override
            public void onFailure(Request request, Exception e) {
                ToastUtils.showShortToast(appContext, "网络不好，请重新连接网络");
            }

            @Override
            public void onSuccess(JsonResult result) {
                // Only event "0000" counts as success; any other event shows the same toast as a
                // network failure, and no screen is opened.
                if (result.getEvent().equals("0000")) {
                    Object data = result.getData();
                    // Parses the array under the 'area' key of the response data into road
                    // entries.
                    roadList = JsonParser.parseNamedArray("area", data, GetRoodBean.class);
                    // The next screen is started from onHandleMessage rather than here, so it
                    // starts on the thread that runs the handler.
                    handler.sendEmptyMessage(1);
                } else {
                    ToastUtils.showShortToast(appContext, "网络不好，请重新连接网络");
                }
            }
        });
    }

    @Override
    protected void onHandleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                Intent intent = new Intent(appContext, SelectRoodV2Activity.class);
                Bundle bundle = new Bundle();
                // Cast back to ArrayList so the list fits putSerializable; relation is not passed
                // on this path.
                bundle.putSerializable("getRoodBeenList", (ArrayList<GetRoodBean>) roadList);
                bundle.putString("type", type);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addActivity in onCreate, so the shared stack does not keep this activity
        // after it is destroyed.
        ActivityStack.removeActivity(this);
    }

}
