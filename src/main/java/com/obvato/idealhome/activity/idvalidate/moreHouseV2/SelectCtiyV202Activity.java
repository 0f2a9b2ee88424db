/*
 * Lists one level of a place hierarchy. On a tap it either opens SelectCtiyV203Activity with the
 * tapped node's sub-districts, or requests that node's house details and opens
 * SelectRoodV2Activity with the parsed list. initViews reads the node list and the relation, name
 * and type strings from the launching intent and sets the title, and initData installs the tap
 * handler that forwards them. Unlike SelectCtiyV2002Activity, it reads no deeper-level lists and
 * forwards only the sub-district list. A successful request stores its result in roadList and
 * posts message 1, which onHandleMessage turns into the launch.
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

public class SelectCtiyV202Activity extends BaseHandlerActivity {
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
    private List<GainCtiy2Bean> cityList;
    private String relation;
    /**
     * Reassigned on every tap to the tapped node's sub-districts. Nothing is read from the intent
     * into it.
     */
    private ArrayList<GainCtiy3Bean> level3List;
    private ArrayList<GainCtiy4Bean> level4List;
    private ArrayList<GainCtiy5Bean>  level5List;
    private ArrayList<GainCtiy6Bean> level6List;
    private NodeAdapter2 adapter;
    /**
     * Shared between the request callback, which replaces it, and onHandleMessage, which forwards
     * it.
     */
    private List<GetRoodBean> roadList = new ArrayList<>();
    private String selectedName;
    private String selectType = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idvaldate_select_city);
        ButterKnife.bind(this);
        ActivityStack.addActivity(SelectCtiyV202Activity.this);
    }

    @Override
    protected void initViews() {
        Bundle bundle = getIntent().getExtras();
        cityList = (ArrayList<GainCtiy2Bean>) getIntent().getSerializableExtra("gainCtiy2BeanList");
        relation = bundle.getString("relation");
        String name = bundle.getString("name");
        selectType = bundle.getString("type");
        tvIdvaldateSelectCity.setText(name);
        adapter = new NodeAdapter2(appContext);
        // Row positions in the ListView match indexes into cityList, and the tap handler relies on
        // this.
        adapter.setNodes(cityList);
        lvIdvaldataSelectCity.setAdapter(adapter);
        tvTabTitle.setText("住户认证");
    }

    @Override
    protected void initData() {
        lvIdvaldataSelectCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long rowId) {
                // The cast needs getDistrictBeen3 to return an ArrayList so that the list can go
                // into the bundle as Serializable. The same list serves both the size test and the
                // bundle.
                level3List = (ArrayList<GainCtiy3Bean>)cityList.get(position).getDistrictBeen3();
                // With sub-districts present, drill down; otherwise load the houses of the picked node
                if (level3List.size() != 0) {
                    selectedName = cityList.get(position).getNodeName();
                    Intent intent = new Intent(SelectCtiyV202Activity.this.appContext, SelectCtiyV203Activity.class);
                    Bundle bundle = new Bundle();
                    // Only the sub-district list is forwarded, so the next screen sees just the
                    // tapped node's children, with relation, name and type passed alongside.
                    bundle.putSerializable("gainCtiy3BeanList",level3List);
                    bundle.putString("relation", relation);
                    bundle.putString("name", selectedName);
                    bundle.putString("type", selectType);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    ToastUtils.showShortToast(SelectCtiyV202Activity.this.appContext,"2");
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

                // Reached only through message 1 from loadHouseDetail's success path. type is
                // forwarded again so that the road screen receives it.
                Intent intent = new Intent(appContext, SelectRoodV2Activity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("getRoodBeenList", (ArrayList<GetRoodBean>) roadList);
                bundle.putString("type", selectType);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }

    }

    @OnClick(R.id.tv_tab_back)
    public void onClick() {
        this.finish();
    }

    private void loadHouseDetail(String id) {
        String url = ServerConfig.getApiUrl() + "address/communityHouseDetail";
        Map<String, String> params = ApiRequestParams.buildParams(appContext);
        // The node id is added to the common request parameters from ApiRequestParams.
        params.put("id", id);
        HttpUtils.sendRequest(url, params, new HttpUtils.HttpCallback<JsonResult>() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.showShortToast(SelectCtiyV202Activity.this.appContext, "网络不好，请重新连接网络");
            }

            @Override
            public void onResponse(JsonResult jsonResult) {
                // Any event other than 0000 is reported with the same message as a transport
                // error.
                if (jsonResult.getEvent().equals("0000")) {
                    // Set before sendEmptyMessage, because the handler reads roadList directly
                    // rather than from the message.
                    roadList = JsonParser.parseNamedArray("area", jsonResult.getData(), GetRoodBean.class);
                    handler.sendEmptyMessage(1);
                } else
                    ToastUtils.showShortToast(SelectCtiyV202Activity.this.appContext, "网络不好，请重新连接网络");
            }

            ;
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate.
        ActivityStack.removeActivity(SelectCtiyV202Activity.this);
    }

}
