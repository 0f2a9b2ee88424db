/*
 * Lists the buildings under the community chosen on the previous screen and returns the one the
 * user taps. initViews reads "name" and "id" from the launching Intent, shows the name in the
 * header label, and calls loadAreas with the id. loadAreas posts that id to the
 * communityHouseDetail endpoint and, on a successful reply, fills the list from its "area" array.
 * A row tap sends that row's area name and id back with RESULT_OK and closes the screen.
 */
package com.obvato.idealhome.activity.idvalidate.selectSite;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvato.idealhome.R;
import com.obvato.idealhome.adapter.AreaAdapter;
import com.obvato.idealhome.base.BaseActivity;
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
 *选择楼栋
 */
public class SelectRoom2Acitivity extends BaseActivity {


    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;

    @BindView(R.id.tv_idvaldate_select_city)
    TextView tvIdvaldateSelectCity;
    @BindView(R.id.lv_idvaldata_select_city)
    ListView lvIdvaldataSelectCity;
    /**
     * Replaced wholesale by each successful load; the same list object is handed to AreaAdapter,
     * so a clicked position indexes the entry shown in that row.
     */
    private List<CommunityDetailBean> areaList = new ArrayList<>();

    private List<CommunityDetailBean> communityList = new ArrayList<>();
    private AreaAdapter areaAdapter;
    private String parentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idvaldate_select_city);
        ButterKnife.bind(this);
    }


    @Override
    protected void initViews() {
        tvTabTitle.setText("住户认证");
        // The launching Intent must carry extras; "id" becomes parentId for the request and "name"
        // only labels the screen.
        Bundle bundle = getIntent().getExtras();
        String unitName = bundle.getString("name");
        tvIdvaldateSelectCity.setText(unitName);
        parentId = bundle.getString("id");
        //在界面一打开就加载楼栋信息
        loadAreas(parentId);

    }


    @Override
    protected void initData() {
        lvIdvaldataSelectCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position comes from the adapter built over areaList, so position 2 means the
                // third parsed area.
                String name = areaList.get(position).getAreaName();
                String roomId = areaList.get(position).getId();
                Intent intent = new Intent();
                intent.putExtra("name", name);
                intent.putExtra("id", roomId);
                // SelectRoomActivity reads these "name" and "id" extras in onActivityResult under
                // request code 1.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }


    @OnClick({R.id.tv_tab_back, R.id.tv_idvaldate_select_city})
    public void onClick(View v) {
        // Only the back tab does anything; a click on the city label matches no case and is
        // ignored.
        switch (v.getId()) {
            case R.id.tv_tab_back:
                this.finish();
                break;
        }
    }

    /**
     * 根据用户所选的项，从服务器加载楼栋信息
     *
     * @param pid 用户所选择的选项id
     */
    private void loadAreas(String pid) {
        String url = ServerConfig.getApiUrl() + "address/communityHouseDetail";
        Map<String, String> params = new HashMap<>();
        // A null or empty pid sends the request with no "id" parameter at all.
        if (!TextUtils.isEmpty(pid)) {
            params.put("id", pid);
        }
        HttpUtils.request(url, params, new HttpUtils.HttpCallback<JsonResult>() {
            @Override
            public void onError(Request result, Exception ex) {
                // On a network failure only a toast is shown, and the list keeps whatever it had
                // before.
                ToastUtils.showShortToast(appContext, "网络不好，请重新连接网络");
            }

            @Override
            public void onResponse(JsonResult result) {

                if (result != null) {
                    // Only event "0000" counts as success here; any other code shows the server's
                    // msg and leaves the list unchanged.
                    if (result.getEvent().equals("0000")) {
                        areaList = JsonParser.parseNamedArray("area",
                                result.getData(), CommunityDetailBean.class);
                        areaAdapter = new AreaAdapter(appContext, areaList);
                        lvIdvaldataSelectCity.setAdapter(areaAdapter);
                    } else {
                        ToastUtils.showShortToast(appContext, result.getMsg());
                    }
                } else {
                    ToastUtils.showShortToast(appContext, "服务器异常");
                }
            }
        });

    }

}
