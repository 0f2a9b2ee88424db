/*
 * Shows an applicant's name and stated relation and lets the user confirm, correct or reject the
 * application. initViews reads name, identity, houseId and memberId from the launching intent.
 * onClick then either forwards these values to a follow-up screen or, for identities other than
 * "租客" and "其他", posts a house/authorization request through AuthorizationTask. The task reports
 * back to the activity only through handler messages. Message 2 means success: it calls
 * ActivityStack.finishAllActivities and opens AffirmVerifiedActivity. Message 3 means any failure
 * and only hides the loading indicator.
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
import com.obvato.idealhome.activity.me.dwellmessage.dialog.AuditResultDialog;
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

/**
 * 身份核实
 */
public class DisposeActivity extends BaseActivity {
    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.tv_affirm_title)
    TextView tvAffirmTitle;
    @BindView(R.id.rl_affirm_verified)
    RelativeLayout rlAffirmVerified;
    @BindView(R.id.rl_untrue_change_identity)
    RelativeLayout rlUntrueChangeIdentity;
    @BindView(R.id.rl_turn_down_apply_for)
    RelativeLayout rlTurnDownApplyFor;
    @BindView(R.id.tv_me_dwll_dispose_name)
    TextView tvMeDwllDisposeName;
    @BindView(R.id.tv_me_dwll_dispose_relation)
    TextView tvMeDwllDisposeRelation;
    /**
     * Copied from the intent extras in initViews and read by every click branch and by
     * requestAuthorization; each stays null if its key is absent.
     */
    private String name;
    private String identity;
    private String houseId;
    private String memberId;

    private AuditResultDialog dialog;
    private RequestHelper loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_dwell_dispose);
        ButterKnife.bind(this);
        // Paired with removeActivity in onDestroy, so ActivityStack holds this activity only while
        // it is alive.
        ActivityStack.addActivity(this);
    }

    @Override
    protected void initViews() {
        tvTabTitle.setText("申请人身份核实");
        // getExtras returns null when the intent carries no extras, so this screen expects to be
        // started with a bundle holding all four keys.
        Bundle bundle = this.getIntent().getExtras();
        name = bundle.getString("name");
        identity = bundle.getString("identity");
        houseId = bundle.getString("houseId");
        memberId = bundle.getString("memberId");

        tvMeDwllDisposeName.setText(name);
        tvMeDwllDisposeRelation.setText(identity);
        loadingDialog = new RequestHelper(this);
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.tv_tab_back, R.id.rl_affirm_verified, R.id.rl_untrue_change_identity,
            R.id.rl_turn_down_apply_for})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_tab_back:
                finish();
                break;
            case R.id.rl_affirm_verified:
                Intent intent = new Intent(appContext, DwellDeadlineActivity.class);
                Bundle bundle = new Bundle();
                // A "租客" applicant goes to DwellDeadlineActivity with memberType "2" and a "其他"
                // applicant with memberType "3", with no request sent here. Any other identity,
                // including null, falls through to the else branch and is confirmed directly with
                // the server.
                if ("租客".equals(identity)) {
                    bundle.putString("name", name);
                    bundle.putString("memberId", memberId);
                    bundle.putString("houseId", houseId);
                    bundle.putString("memberType", "2");
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if ("其他".equals(identity)) {
                    bundle.putString("name", name);
                    bundle.putString("memberId", memberId);
                    bundle.putString("houseId", houseId);
                    bundle.putString("memberType", "3");
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    // Nothing is sent when checkNetwork returns false. The loading indicator is
                    // shown before the task starts and is hidden only by a handler message.
                    if (loadingDialog.checkNetwork()) {
                        loadingDialog.showLoading();
                        requestAuthorization();
                    }
                }

                break;
            case R.id.rl_untrue_change_identity:
                // Both this branch and the reject branch below forward the same four values,
                // identity included, so the next screen receives the applicant exactly as shown
                // here.
                Intent in = new Intent(appContext, UntrueIdentityActivity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putString("name", name);
                bundle2.putString("memberId", memberId);
                bundle2.putString("houseId", houseId);
                bundle2.putString("identity", identity);
                in.putExtras(bundle2);
                startActivity(in);
                break;
            case R.id.rl_turn_down_apply_for:
                Intent intent1 = new Intent(appContext, TurnDownActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("name", name);
                bundle1.putString("memberId", memberId);
                bundle1.putString("houseId", houseId);
                bundle1.putString("identity", identity);
                intent1.putExtras(bundle1);
                startActivity(intent1);
                break;
        }
    }

    /**
     * 业主授权---验真
     */
    private void requestAuthorization() {
        // Adds type "0" and the house and member ids to the common parameters from
        // ApiRequestParams. The url and the map are passed to the task as two positional
        // arguments, which runInBackground unpacks by index.
        String url = ServerConfig.getApiUrl() + "house/authorization";
        Map<String, String> params = ApiRequestParams.buildParams(appContext);
        params.put("type", "0");
        params.put("houseId", houseId);
        params.put("memberId", memberId);
        AuthorizationTask at = new AuthorizationTask(this);
        at.execute(url, params);
    }

    /**
     * Created when the activity is constructed, so it is tied to that thread's Looper. Messages
     * sent from the background work are therefore handled on that thread, where the loading
     * indicator can be touched.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    loadingDialog.hideLoading();
                    ActivityStack.finishAllActivities();
                    openActivity(AffirmVerifiedActivity.class);
                    break;
                case 3:
                    loadingDialog.hideLoading();
                    break;
            }
        }
    };

    public class AuthorizationTask extends BaseAsyncTask<Object, Integer, String, Context> {
        /**
         * Set only when the post throws. It tells onTargetPostExecute that message 3 was already
         * sent, so the empty result is not parsed and no second message follows.
         */
        private boolean postFailed;

        public AuthorizationTask(Context c) {
            super(c);
        }

        @Override
        protected String runInBackground(Context c, Object... params) {
            // params[0] must be the url and params[1] the parameter map, matching the order used
            // in requestAuthorization; any other order fails the cast.
            String url = params[0].toString();
            String result = "";
            try {
                result = HttpUtils2.post(DisposeActivity.this, url, (Map<String, String>) params[1]);
                RequestUtils.log(params[0]);
            } catch (IOException e) {
                // On an IOException, result stays the empty string and the failure is reported
                // through message 3 straight from this method.
                e.printStackTrace();
                postFailed = true;
                Message msg = Message.obtain();
                msg.what = 3;
                handler.sendMessage(msg);
            }
            return result;
        }

        @Override
        protected void onTargetPostExecute(Context c, String result) {
            super.onTargetPostExecute(c, result);
            if (postFailed) {
                return;
            }
            try {
                JsonResult json = JSON.parseObject(result, JsonResult.class);
                // Only the event code "0000" counts as success. Any other code shows the server's
                // msg as a toast and then hides the loading indicator through message 3.
                if ("0000".equals(json.getEvent())) {
                    Message msg = Message.obtain();
                    msg.what = 2;
                    handler.sendMessage(msg);
                } else {
                    UiUtils.showToast(c, json.getMsg());
                    Message msg = Message.obtain();
                    msg.what = 3;
                    handler.sendMessage(msg);
                }
            } catch (Exception e) {
                // A null or unparsable result, or any other exception in this block, shows the
                // exception message and also ends in message 3, so every failure path hides the
                // loading indicator.
                e.printStackTrace();
                UiUtils.showToast(c, e.getMessage());
                Message msg = Message.obtain();
                msg.what = 3;
                handler.sendMessage(msg);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.removeActivity(this);
    }
}
