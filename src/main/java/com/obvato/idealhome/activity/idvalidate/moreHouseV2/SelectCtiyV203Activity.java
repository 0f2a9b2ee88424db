/*
 * Shows the GainCtiy3Bean entries handed in by the previous screen as a list and lets the user
 * drill down. Tapping an entry whose getDistrictBeen4 list is non-empty opens
 * SelectCtiyV204Activity with that list. Tapping an entry with an empty list posts its node id to
 * address/communityHouseDetail. A reply with event "0000" is parsed into roodList and message 1 is
 * sent, and onHandleMessage then opens SelectRoodV2Activity with roodList. The relation and type
 * strings read from the incoming extras are carried on to whichever screen opens next.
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
import com.obvato.idealhome.adapter.NodeAdapter3;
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

public class SelectCtiyV203Activity extends BaseHandlerActivity {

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
     * These are the entries shown in the list. Click positions index straight into this list, so
     * it must stay the same list the adapter holds.
     */
    private ArrayList<GainCtiy3Bean> gainCtiy3List;
    private ArrayList<GainCtiy4Bean> gainCtiy4List;
    private ArrayList<GainCtiy5Bean> gainCtiy5List;
    private ArrayList<GainCtiy6Bean> gainCtiy6List;
    private List<GainCtiy2Bean> gainCtiy2List;

    //这里面要装GainCtiy3Bean层获取小区的一个集合
    private NodeAdapter3 adapter;

    //定一个要装获取到的小区集合
    private List<GetRoodBean> roodList = new ArrayList<>();
    //定义一个与认证关系的标识
    private String relation;
    private String type = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idvaldate_select_city);
        // Binding runs right after setContentView so the annotated fields point at views of this
        // layout.
        ButterKnife.bind(this);
        // Registered here and removed again in onDestroy.
        ActivityStack.addActivity(this);
    }

    @Override
    protected void initViews() {
        //获取上个界面传来的数据
        gainCtiy3List = (ArrayList<GainCtiy3Bean>) getIntent().getSerializableExtra("gainCtiy3BeanList");
        // Extras must be present: name, relation and type are read from them with no null check.
        Bundle bundle = getIntent().getExtras();
        //取出上个界面传来的数据
        tvIdvaldateSelectCity.setText(bundle.getString("name"));
        //取出与认证关系的标识
        relation = bundle.getString("relation");

        //取出更多认证的请求标识
        type = bundle.getString("type");

        //适配器
        adapter = new NodeAdapter3(appContext);
        // The adapter gets the same list that onItemClick indexes, so row p of the list view is
        // gainCtiy3List.get(p).
        adapter.setNodes(gainCtiy3List);
        lvIdvaldataSelectCity.setAdapter(adapter);

        tvTabTitle.setText("住户认证");

    }

    @Override
    protected void initData() {
        // The choice is made per tapped entry. For example, an entry whose getDistrictBeen4()
        // holds 3 nodes opens the next level with those 3, while an entry with 0 nodes requests
        // details for its own node id. getDistrictBeen4 must not return null, because size() is
        // called on it.
        lvIdvaldataSelectCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //这里要获取点击Item返回的数据
                gainCtiy4List = (ArrayList<GainCtiy4Bean>) gainCtiy3List.get(position).getDistrictBeen4();
                //下一级有数据时进入下一级，否则请求小区详情
                if (gainCtiy4List.size() != 0) {
                    Intent intent = new Intent(appContext, SelectCtiyV204Activity.class);
                    Bundle bundle = new Bundle();
                    //这里传回相应点击的哪一项的数据
                    bundle.putSerializable("gainCtiy4BeanList", gainCtiy4List);
                    //传送关系标识
                    bundle.putString("relation", relation);
                    //设置名字
                    bundle.putString("name", gainCtiy3List.get(position).getNodeName().toString());

                    //传送请求识别
                    bundle.putString("type", type);

                    intent.putExtras(bundle);
                    //启动新的
                    startActivity(intent);
                } else {
                    ToastUtils.showShortToast(appContext, "3");
                    //获取去点击Item得id
                    String nodeId = gainCtiy3List.get(position).getNodeid().toString();

                    requestCommunityDetail(nodeId);
                }
            }
        });
    }

    @OnClick(R.id.tv_tab_back)
    public void onClick() {
        finish();
    }

    //请求配置小区的详情
    private void requestCommunityDetail(String id) {
        // Builds the shared request parameters, adds the node id under "id", and posts
        // asynchronously. No loading indicator is shown while the request runs.
        String url = ServerConfig.getApiUrl() + "address/communityHouseDetail";
        Map<String, String> params = ApiRequestParams.buildParams(appContext);
        //添加进去的小区id
        params.put("id", id);

        HttpUtils.post(url, params, new HttpUtils.HttpCallback<JsonResult>() {
            @Override
            public void onFailure(Request request, Exception e) {

                // On failure the user only sees a toast and stays on this screen, with no retry.
                ToastUtils.showShortToast(appContext, "网络不好，请重新连接网络");

            }

            @Override
            public void onSuccess(JsonResult result) {
                // Only event "0000" is treated as usable data. Any other event shows the same
                // toast as a failed connection.
                if (result.getEvent().equals("0000")) {
                    //这里要解析数据
                    roodList = JsonParser.parseNamedArray("area", result.getData(), GetRoodBean.class);
                    // 1 is the message code onHandleMessage switches on. The next screen is
                    // started there, not in this callback.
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
                // The cast requires roodList to be an ArrayList, so parseNamedArray must return
                // one.
                bundle.putSerializable("getRoodBeenList", (ArrayList<GetRoodBean>) roodList);

                //传送请求类型
                bundle.putString("type", type);
                //传送关系标识
                bundle.putString("relation", relation);

                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.removeActivity(this);
    }
}
