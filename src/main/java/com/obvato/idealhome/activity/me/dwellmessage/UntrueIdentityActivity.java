/*
 * Screen where the user corrects an applicant's claimed identity by choosing one of four rows. The
 * owner and kinsfolk rows post a change to house/changeAuthorization with memberType "0" or "1"
 * through IdentityChangeTask. The tenant and else rows instead open DwellDeadlineActivity with
 * memberType "2" or "3" and send no request. The task posts on a background thread and reports to
 * handler: message 2 when the event is "0000", and message 3 on any failure. Both messages call
 * hideLoading, and message 2 also calls ActivityStack.finishAllActivities() and opens
 * AffirmVerifiedActivity.
 */
package com.obvato.idealhome.activity.me.dwellmessage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.obvato.idealhome.R;
import com.obvato.idealhome.base.BaseActivity;
import com.obvato.idealhome.base.BaseAsyncTask;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.utils.ActivityStack;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.HttpUtils2;
import com.obvato.idealhome.utils.RequestHelper;
import com.obvato.idealhome.utils.RequestUtils;
import com.obvato.idealhome.utils.UiUtils;

import java.io.IOException;
import java.util.Map;

public class UntrueIdentityActivity extends BaseActivity{

    private String userName;
    private String memberId;
    private String houseId;
    private String identity;
    private Intent dwellIntent;
    private Bundle dwellBundle;
    private RequestHelper progressHelper;

    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.tv_affirm_title)
    TextView tvAffirmTitle;
    @BindView(R.id.tv_me_dwll_dispose_name)
    TextView tvMeDwllDisposeName;
    @BindView(R.id.rl_me_dwell_alteration_owner)
    RelativeLayout rlMeDwellAlterationOwner;
    @BindView(R.id.rl_me_dwell_alteration_kinsfolk)
    RelativeLayout rlMeDwellAlterationKinsfolk;
    @BindView(R.id.rl_me_dwell_alteration_tenant)
    RelativeLayout rlMeDwellAlterationTenant;
    @BindView(R.id.rl_me_dwell_alteration_else)
    RelativeLayout rlMeDwellAlterationElse;
    @BindView(R.id.tv_affirm_identity)
    TextView tvAffirmIdentity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_dwell_untrue_identity);
        ButterKnife.bind(this);
        // Paired with removeActivity in onDestroy, so this screen is in ActivityStack only while
        // it exists.
        ActivityStack.addActivity(this);
    }

    @Override
    protected void initViews() {
        tvTabTitle.setText("申请人身份核实");

        // The launching intent must carry extras, or getExtras() returns null and this line
        // throws.
        userName = getIntent().getExtras().getString("name"); //申请人姓名
        identity = getIntent().getExtras().getString("identity");
        houseId = getIntent().getExtras().getString("houseId");
        memberId = getIntent().getExtras().getString("memberId");

        tvAffirmTitle.setText(userName);
        tvAffirmIdentity.setText(identity);

        // The intent and bundle are built once and reused by the tenant and else rows. Each tap
        // overwrites the same four keys before starting the activity, so only the memberType
        // written last is sent.
        dwellIntent = new Intent(appContext, DwellDeadlineActivity.class);
        dwellBundle = new Bundle();

        progressHelper = new RequestHelper(this);
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.rl_me_dwell_alteration_owner, R.id.rl_me_dwell_alteration_kinsfolk, R.id.rl_me_dwell_alteration_tenant, R.id.rl_me_dwell_alteration_else, R.id.tv_tab_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_me_dwell_alteration_owner:
                // A submission happens only when checkNetwork() returns true. The showLoading
                // called here is matched by hideLoading in handler once the task reports.
                if (progressHelper.checkNetwork()){
                    progressHelper.showLoading();
                    submitChange("0");
                }
                break;
            case R.id.rl_me_dwell_alteration_kinsfolk:
                if (progressHelper.checkNetwork()){
                    progressHelper.showLoading();
                    submitChange("1");
                }
                break;
            case R.id.rl_me_dwell_alteration_tenant:
                dwellBundle.putString("name",userName);
                dwellBundle.putString("memberId",memberId);
                dwellBundle.putString("houseId",houseId);
                // "2" marks the tenant choice. The else row below sends "3" with otherwise
                // identical extras.
                dwellBundle.putString("memberType","2");
                dwellIntent.putExtras(dwellBundle);
                startActivity(dwellIntent);
                break;
            case R.id.rl_me_dwell_alteration_else:
                dwellBundle.putString("name",userName);
                dwellBundle.putString("memberId",memberId);
                dwellBundle.putString("houseId",houseId);
                dwellBundle.putString("memberType","3");
                dwellIntent.putExtras(dwellBundle);
                startActivity(dwellIntent);
                break;
            case R.id.tv_tab_back:
                finish();
                break;
        }
    }

    /**
     * Created on the thread that constructs the activity, so messages sent from the task's
     * background thread are handled there. A what of 2 means success and 3 means failure; other
     * values are ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    progressHelper.hideLoading();
                    //关闭原界面
                    ActivityStack.finishAllActivities();
                    openActivity(AffirmVerifiedActivity.class);
                    break;
                case 3:
                    progressHelper.hideLoading();
                    break;
            }
        }
    };

    //更改申请人身份
    private void submitChange(String op) {
        // No type parameter is sent here. For op "0" the params are the base set plus houseId,
        // memberId and memberType "0".
        String url = ServerConfig.getApiUrl() + "house/changeAuthorization";
        Map<String, String> params = ApiRequestParams.buildParams(appContext);
        params.put("houseId", houseId);
        params.put("memberId", memberId);

        // An op outside "0" and "1" leaves memberType out of the request.
        if ("0".equals(op)) { //业主
            params.put("memberType", "0");
        } else if ("1".equals(op)) { //亲属
            params.put("memberType", "1");
        }

        // Arguments are positional: the task reads params[0] as the URL and params[1] as the
        // parameter map.
        new IdentityChangeTask(this).execute(url, params);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.removeActivity(this);
    }

    //数据提交
    public class IdentityChangeTask extends BaseAsyncTask<Object, Integer, String, Context> {
        /**
         * Set on the background thread when the post throws, and read in onTargetPostExecute so
         * that a failed post is not parsed as a response.
         */
        private boolean postFailed;

        public IdentityChangeTask(Context context) {
            super(context);
        }

        @Override
        protected String runInBackground(Context ctx, Object... params) {
            String responseString = "";
            Object object = params[0];

            try {
                responseString = HttpUtils2.post(UntrueIdentityActivity.this, object.toString(), (Map<String, String>) params[1]);
                // Reached only when the post returns without an IOException.
                RequestUtils.release(object);
            } catch (IOException e) {
                e.printStackTrace();
                postFailed = true;
                Message msg = Message.obtain();
                msg.what = 3;
                handler.sendMessage(msg);
            }

            return responseString;
        }

        @Override
        protected void onTargetPostExecute(Context ctx, String result) {
            super.onTargetPostExecute(ctx, result);
            // Returning here keeps the failure from being reported twice, since runInBackground
            // already sent message 3.
            if (postFailed) {
                return;
            }
            try {
                JsonResult jsonResult = JSON.parseObject(result, JsonResult.class);
                String event = jsonResult.getEvent();
                // Any event other than "0000", including a null event, counts as a failure and
                // shows the server's msg in a toast.
                if (!"0000".equals(event)) {
                    UiUtils.showToast(ctx, jsonResult.getMsg());
                    Message msg = Message.obtain();
                    msg.what = 3;
                    handler.sendMessage(msg);
                } else {
                    Message msg = Message.obtain();
                    msg.what = 2;
                    handler.sendMessage(msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
                UiUtils.showToast(ctx, e.getMessage());
                Message msg = Message.obtain();
                msg.what = 3;
                handler.sendMessage(msg);
            }
        }

    }

}
