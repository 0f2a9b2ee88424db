/*
 * Shows one level of a place hierarchy in a ListView. On a tap it either opens
 * SelectCtiyV203Activity with the tapped node's children, or fetches that node's house details and
 * opens SelectRoodV2Activity with the result. initViews reads the node list, the deeper-level
 * lists and the relation, name and type strings from the launching intent, and initData attaches
 * the tap handler that reuses them to build the next screen's extras. The fetch path runs through
 * loadHouseDetail. Its success callback stores the parsed list in roadList and posts message 1,
 * which onHandleMessage turns into the next activity launch.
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
import com.obvato.idealhome.adapter.NodeAdapter2;
import com.obvato.idealhome.base.BaseHandlerActivity;
import com.obvato.idealhome.bean.GainCtiy2Bean;
import com.obvato.idealhome.bean.GainCtiy3Bean;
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

public class SelectCtiyV2002Activity extends BaseHandlerActivity {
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
     * Nodes shown in the list. ListView positions index straight into it, so it must stay the same
     * list that was handed to the adapter.
     */
    private List<GainCtiy2Bean> cityList;
    private String relation;
    private ArrayList<GainCtiy3Bean> level3List;
    private ArrayList<GainCtiy4Bean> level4List;
    private ArrayList<GainCtiy5Bean>  level5List;
    private ArrayList<GainCtiy6Bean> level6List;
    private NodeAdapter2 adapter;
    /**
     * Written by the request callback and read in onHandleMessage. The empty initial list is
     * replaced before message 1 is sent.
     */
    private List<GetRoodBean> roadList = new ArrayList<>();
    private String selectedName;
    /**
     * Passed on unchanged to both next screens under the key type.
     */
    private String selectType = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idvaldate_select_city);
        // Fills the @BindView fields. initViews writes to tvIdvaldateSelectCity and to the list
        // view, so it needs this binding done first.
        ButterKnife.bind(this);
        // Registered here and removed again in onDestroy, so the stack tracks this screen for its
        // lifetime.
        ActivityStack.addActivity(SelectCtiyV2002Activity.this);
    }

    @Override
    protected void initViews() {
        Bundle bundle = getIntent().getExtras();
        cityList = (ArrayList<GainCtiy2Bean>) getIntent().getSerializableExtra("gainCtiy2BeanList");
        level3List = (ArrayList<GainCtiy3Bean>)getIntent().getSerializableExtra("gainCtiy3BeanList");
        level4List = (ArrayList<GainCtiy4Bean>)getIntent().getSerializableExtra("gainCtiy4BeanList");
        level5List = (ArrayList<GainCtiy5Bean>)getIntent().getSerializableExtra("gainCtiy5BeanList");
        level6List = (ArrayList<GainCtiy6Bean>)getIntent().getSerializableExtra("gainCtiy6BeanList");
        // relation and type are not displayed. relation is only forwarded when the user drills
        // down, and type is forwarded on both paths.
        relation = bundle.getString("relation");
        String name = bundle.getString("name");
        selectType = bundle.getString("type");
        tvIdvaldateSelectCity.setText(name);
        adapter = new NodeAdapter2(appContext);
        // The adapter renders cityList directly, so list row N corresponds to cityList.get(N) in
        // the tap handler.
        adapter.setNodes(cityList);
        lvIdvaldataSelectCity.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // The drill-down test checks the picked node's own districts, which are what gets
        // forwarded, while levels 4–6 pass on unchanged.
        lvIdvaldataSelectCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long rowId) {

                // With a next level present, drill down; otherwise load the houses of the picked node
                if (cityList.get(position).getDistrictBeen3().size() != 0) {
                    selectedName = cityList.get(position).getNodeName();
                    Intent intent = new Intent(SelectCtiyV2002Activity.this.appContext, SelectCtiyV203Activity.class);
                    Bundle bundle = new Bundle();
                    List<GainCtiy3Bean> districtBeen3 = cityList.get(position).getDistrictBeen3();
                    // The cast requires getDistrictBeen3 to return an ArrayList, because
                    // putSerializable needs a Serializable and any other List type would throw
                    // ClassCastException here.
                    bundle.putSerializable("gainCtiy3BeanList", (ArrayList<GainCtiy3Bean>) districtBeen3);
                    bundle.putSerializable("gainCtiy4BeanList",level4List);
                    bundle.putSerializable("gainCtiy5BeanList",level5List);
                    bundle.putSerializable("gainCtiy6BeanList",level6List);
                    bundle.putString("relation", relation);
                    bundle.putString("name", selectedName);
                    bundle.putString("type", selectType);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    ToastUtils.showShortToast(SelectCtiyV2002Activity.this.appContext,"2");
                    String id = cityList.get(position).getNodeid().toString();
                    loadHouseDetail(id);
                }
            }
        });
    }

    @Override
    protected void onHandleMessage(Message msg) {
        switch (msg.what) {
            case 1:

                // Reached only after loadHouseDetail's success callback posts message 1. Other
                // message codes are ignored.
                Intent intent = new Intent(appContext, SelectRoodV2Activity.class);
                Bundle bundle = new Bundle();
                // JsonParser returns roadList as a List, and the cast assumes it is an ArrayList
                // so that it can be stored as Serializable.
                bundle.putSerializable("getRoodBeenList", (ArrayList<GetRoodBean>) roadList);
                bundle.putString("type", selectType);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }

    }

    @OnClick(R.id.tv_tab_back)
    public void onClick() {
        // The generated ViewBinder calls this on taps of the back view. Finishing returns to the
        // previous screen in the chain.
        this.finish();
    }

    private void loadHouseDetail(String id) {
        String url = ServerConfig.getApiUrl() + "address/communityHouseDetail";
        // Starts from the common parameters built by ApiRequestParams and adds the tapped node's
        // id. The result arrives later, in the callback.
        Map<String, String> params = ApiRequestParams.buildParams(appContext);
        params.put("id", id);
        HttpUtils.sendRequest(url, params, new HttpUtils.HttpCallback<JsonResult>() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.showShortToast(SelectCtiyV2002Activity.this.appContext, "网络不好，请重新连接网络");
            }

            @Override
            public void onResponse(JsonResult jsonResult) {
                // Only event code 0000 counts as success. Any other code shows the same message as
                // a network failure.
                if (jsonResult.getEvent().equals("0000")) {
                    // roadList must be assigned before the message is sent, because
                    // onHandleMessage reads the field rather than a message payload.
                    roadList = JsonParser.parseNamedArray("area", jsonResult.getData(), GetRoodBean.class);
                    handler.sendEmptyMessage(1);
                } else
                    ToastUtils.showShortToast(SelectCtiyV2002Activity.this.appContext, "网络不好，请重新连接网络");
            }

            ;
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.removeActivity(SelectCtiyV2002Activity.this);
    }

}
