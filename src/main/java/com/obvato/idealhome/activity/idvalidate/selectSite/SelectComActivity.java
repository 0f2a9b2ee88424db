/*
 * Shows the communities of the city passed in, opens the floor page for the tapped one, and turns
 * the floor page's answer into this page's own result. initViews fills the header and calls
 * requestCommunities. Its callback appends the parsed list to communities and sends message 1,
 * after which onHandleMessage builds the list adapter over that same list. A tap reads the
 * community at that position and starts SelectFloorActivity with request code 1. A RESULT_OK reply
 * to that request is passed on by returnSelection, which also closes the page.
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
import com.obvato.idealhome.adapter.CommunityAdapter;
import com.obvato.idealhome.base.BaseHandlerActivity;
import com.obvato.idealhome.bean.CommunityBean;
import com.obvato.idealhome.bean.CommunityDetailBean;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.core.JsonParser;
import com.obvato.idealhome.utils.HttpUtils;
import com.obvato.idealhome.utils.ToastUtils;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择地址（社区）
 */
public class SelectComActivity extends BaseHandlerActivity {

    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.tv_idvaldate_select_city)
    TextView tvIdvaldateSelectCity;
    @BindView(R.id.lv_idvaldata_select_city)
    ListView lvIdvaldataSelectCity;

    private List<CommunityDetailBean> communityDetails = new ArrayList<>();
    private List<CommunityDetailBean> areaDetails = new ArrayList<>();
    private List<CommunityDetailBean> floorDetails = new ArrayList<>();

    private CommunityAdapter communityAdapter;

    private List<CommunityBean> communities = new ArrayList<>();
    private String communityId;
    private String communityName;
    String unityName, areaName, floorName, selectedId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idvaldate_select_city);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_tab_back, R.id.tv_idvaldate_select_city})
    public void onClick(View v) {
        // Only the back button has a case; a tap on the city label reaches this method but matches
        // nothing and does nothing.
        switch (v.getId()) {
            case R.id.tv_tab_back:
                finish();
        }
    }

    /**
     * cityId is sent only when non-empty; with a null or empty id the request goes out with no
     * parameters.
     */
    public void requestCommunities(String cityId) {
        String url = ServerConfig.getApiUrl() + "address/community";
        Map<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(cityId))
            params.put("cityId", cityId);
        HttpUtils.request(url, params, new HttpUtils.HttpCallback<JsonResult>() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.showShortToast(appContext, "网络不好，请重新连接网络");
            }

            @Override
            public void onResponse(JsonResult result) {
                if (result != null) {
                    // Only event "0000" counts as success; any other event shows the server's
                    // message, and a null result shows a generic server error.
                    if (result.getEvent().equals("0000")) {
                        // The community array is read from the "area" member of data; a null parse
                        // result leaves communities unchanged and sends no message, so the list
                        // stays without an adapter.
                        List list = JsonParser.parseNamedArray("area", result.getData(), CommunityBean.class);
                        if (list != null) {
                            communities.addAll(list);
                            handler.sendEmptyMessage(1);
                        }
                    } else {
                        ToastUtils.showShortToast(appContext, result.getMsg());
                    }
                } else {
                    ToastUtils.showShortToast(appContext, "服务器异常");
                }
            }
        });
    }

    @Override
    protected void initData() {
        lvIdvaldataSelectCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes communities directly, which works because the adapter was built
                // on this same list.
                communityId = communities.get(position).getId();
                communityName = communities.get(position).getCommunityName();

                Bundle bundle = new Bundle();
                Intent intent2 = new Intent(appContext, SelectFloorActivity.class);
                bundle.putString("id", communityId);
                bundle.putString("name", communityName);
                intent2.putExtras(bundle);
                startActivityForResult(intent2, 1);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The reply's "name" is stored in unityName and its "unityName" in areaName, and
        // returnSelection writes each under the other key. Example: a floor reply with name="A"
        // and unityName="B" reaches the caller as name="B" and unityName="A".
        if (1 == requestCode && resultCode == RESULT_OK) {
            unityName = data.getStringExtra("name");
            areaName = data.getStringExtra("unityName");
            floorName = data.getStringExtra("floorName");

            // id comes from the floor page's reply, while communityId is the one stored when the
            // row was tapped.
            selectedId = data.getStringExtra("id");
            returnSelection();
        }
    }

    @Override
    protected void initViews() {
        tvTabTitle.setText("住户认证");
        Bundle bundle = getIntent().getExtras();
        // The launch intent must carry extras: "name" fills the header label and "id" is sent as
        // the city id.
        String str = bundle.getString("name");
        tvIdvaldateSelectCity.setText(str);
        requestCommunities(bundle.getString("id"));
    }

    @Override
    protected void onHandleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // The adapter wraps the shared communities list, so the rows and the click handler
                // read the same data.
                communityAdapter = new CommunityAdapter(appContext, communities);
                lvIdvaldataSelectCity.setAdapter(communityAdapter);
                break;
        }
    }

    // 楼层页成功返回后把选择结果回传给上一页并关闭
    private void returnSelection() {
        // Runs only after the floor page returned RESULT_OK, with the values it just sent.
        Bundle bundle = new Bundle();
        Intent intent = new Intent();
        bundle.putString("name", areaName);
        bundle.putString("unityName", unityName);
        bundle.putString("floorName", floorName);
        bundle.putString("communityName", communityName);
        bundle.putString("id", selectedId);

        // communityId and communityName come from the tap in initData, not from the floor page's
        // reply; they are the only fields this page adds to the forwarded result.
        bundle.putString("communityId", communityId);

        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }
}
