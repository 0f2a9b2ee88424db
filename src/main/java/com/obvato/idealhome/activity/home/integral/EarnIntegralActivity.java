/*
 * Shows the user's score and two lists of score tasks fetched from the server. initViews fills the
 * score text from the session and logs a page event to TCAgent and Analytics. If the network check
 * passes, it shows a loader and calls loadData. loadData posts to
 * scoreActivity/getScoreActivitiesList. On event "0000" it appends data.list1 to activityList and
 * data.list2 to scoreList, then sends LOAD_DATA so that onHandleMessage builds both adapters and
 * hides the loader. Every failure path hides the loader: a network failure shows a toast, any
 * other event shows the server's message, and a JSON error shows nothing. Page start and page end
 * are paired in onCreate and onDestroy.
 */
package com.obvato.idealhome.activity.home.integral;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvato.analytics.Analytics;
import com.obvato.idealhome.R;
import com.obvato.idealhome.adapter.IntegralEarnAdapter;
import com.obvato.idealhome.adapter.IntegralTaskAdapter;
import com.obvato.idealhome.base.BaseHandlerActivity;
import com.obvato.idealhome.bean.IntegralTask;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.HttpUtils;
import com.obvato.idealhome.utils.ListViewHelper;
import com.obvato.idealhome.utils.RequestHelper;
import com.obvato.idealhome.utils.ToastUtils;
import com.obvato.idealhome.utils.UserSession;
import com.squareup.okhttp.Request;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 赚积分
 */
public class EarnIntegralActivity extends BaseHandlerActivity {
    /**
     * The only message code onHandleMessage handles. It is sent once, after both lists are filled.
     */
    private static final int LOAD_DATA = 0x1;
    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.tv_zhuangjifeng_number)
    TextView tvZhuangjifengNumber;
    @BindView(R.id.lv_integral_activity)
    ListView lvIntegralActivity;
    @BindView(R.id.rv_home_integral_earn_list)
    ListView rvHomeIntegralEarnList;

    private IntegralTaskAdapter activityAdapter;
    private IntegralEarnAdapter scoreAdapter;

    /**
     * Filled by loadData's callback and read in onHandleMessage. Entries are only appended, so
     * each loadData call adds to what is already there.
     */
    private List<IntegralTask> activityList = new ArrayList<IntegralTask>();
    private List<IntegralTask> scoreList = new ArrayList<IntegralTask>();

    private RequestHelper loadingHelper;
    private String total;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_integral_earn);
        ButterKnife.bind(this);
        TCAgent.onPageStart(appContext, "");
        Analytics.onPageStart(appContext, "");
    }

    @Override
    protected void initViews() {
        tvTabTitle.setText("");
        loadingHelper = new RequestHelper(this);
        // The score text comes from the cached user info, not from the request, so it shows before
        // the lists load.
        tvZhuangjifengNumber.setText(UserSession.getInstance(this).getUserInfoBean().getVipScore());
        Map map = new HashMap();
        map.put("pageName", "");
        map.put("mobile", UserSession.getInstance(this).getUserInfoBean().getPhoneNumber());
        TCAgent.onEvent(appContext, "", "", map);
        Analytics.onEvent(appContext,"","",map);
        // When the network check fails nothing is requested, and neither list gets an adapter.
        if (loadingHelper.checkNetwork()) {
            loadingHelper.showLoading();
            loadData();
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onHandleMessage(Message msg) {
        switch (msg.what) {
            case LOAD_DATA://加载数据成功
                // The adapters are created only here, after the data arrives, so both lists have
                // no adapter until LOAD_DATA is handled.
                activityAdapter = new IntegralTaskAdapter(appContext);
                activityAdapter.setTasks(activityList);
                lvIntegralActivity.setAdapter(activityAdapter);
                scoreAdapter = new IntegralEarnAdapter(appContext);
                scoreAdapter.setItems(scoreList);
                rvHomeIntegralEarnList.setAdapter(scoreAdapter);
                ListViewHelper.setListViewHeight(lvIntegralActivity);
                loadingHelper.hideLoading();
                break;
        }
    }


    @OnClick({R.id.tv_tab_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tab_back:
                finish();
                break;
        }
    }

    private void loadData() {
        // Only the base parameters from ApiRequestParams are sent; no page or filter values are
        // added.
        Map params = ApiRequestParams.buildParams(getApplicationContext());
        HttpUtils.request(ServerConfig.getApiUrl() + "scoreActivity/getScoreActivitiesList", params, new HttpUtils.HttpCallback<String>() {

            @Override
            public void onFailure(Request response, Exception e) {
                ToastUtils.showShortToast(appContext, "网络不好，请重新连接网络");
                loadingHelper.hideLoading();
            }

            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Only event "0000" counts as success. Any other event hides the loader and
                    // shows the message field as a toast.
                    if (jsonObject.getString("event").equals("0000")) {
                        JSONArray jsonArray1 = jsonObject.getJSONObject("data").getJSONArray("list1");
                        total = jsonObject.getJSONObject("data").getString("total");
                        for (int i = 0; i < jsonArray1.length(); i++) {
                            JSONObject jsonObject1 = jsonArray1.getJSONObject(i);
                            IntegralTask integralTask = new IntegralTask();
                            integralTask.setTitle(jsonObject1.getString("title"));
                            integralTask.setText(jsonObject1.getString("text"));
                            activityList.add(integralTask);
                        }
                        JSONArray jsonArray2 = jsonObject.getJSONObject("data").getJSONArray("list2");
                        for (int i = 0; i < jsonArray2.length(); i++) {
                            JSONObject jsonObject1 = jsonArray2.getJSONObject(i);
                            IntegralTask integralTask = new IntegralTask();
                            integralTask.setTitle(jsonObject1.getString("title"));
                            integralTask.setText(jsonObject1.getString("text"));
                            scoreList.add(integralTask);
                        }
                        // Handing off through the handler moves adapter and view updates out of
                        // this callback and into onHandleMessage.
                        handler.sendEmptyMessage(LOAD_DATA);
                    } else {
                        loadingHelper.hideLoading();
                        ToastUtils.showShortToast(appContext, jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    loadingHelper.hideLoading();
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the page timing begun in onCreate for both analytics agents.
        TCAgent.onPageEnd(appContext, "");
        Analytics.onPageEnd(appContext,"");

    }
}
