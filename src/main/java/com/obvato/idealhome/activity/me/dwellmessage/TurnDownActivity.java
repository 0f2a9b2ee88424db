/*
 * Screen where the user picks one of two preset reasons for refusing an applicant and submits it
 * to the house/authorization endpoint. initViews reads the applicant's name, memberId and houseId
 * from the launching intent, and tapping a reason row posts that row's text through a
 * RefuseSubmitTask. The task posts on a background thread and reports back through handler:
 * message 2 when the event is "0000", and message 3 on any failure. Both messages call
 * progressHelper.hideLoading(). Message 2 also calls ActivityStack.finishAllActivities() and then
 * opens AffirmVerifiedActivity.
 */
package com.obvato.idealhome.activity.me.dwellmessage;

import android.content.Context;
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

public class TurnDownActivity extends BaseActivity {

    private String userName;
    private String memberId;
    private String houseId;
    private String identity;
    private RequestHelper progressHelper;

    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.tv_affirm_title)
    TextView tvAffirmTitle;
    @BindView(R.id.rl_me_dwell_is_not_my_tenants)
    RelativeLayout rlMeDwellIsNotMyTenants;
    @BindView(R.id.rl_me_dwell_not_door)
    RelativeLayout rlMeDwellNotDoor;
    @BindView(R.id.tv_refuse_cause1)
    TextView tvRefuseCause1;
    @BindView(R.id.tv_refuse_cause2)
    TextView tvRefuseCause2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_dwell_turn_down);
        ButterKnife.bind(this);
        // Paired with removeActivity in onDestroy, so this screen is in ActivityStack only while
        // it exists.
        ActivityStack.addActivity(this);
    }

    @Override
    protected void initViews() {
        tvTabTitle.setText("拒绝申请人原因");

        // The launching intent must carry extras, or getExtras() returns null and this line
        // throws.
        userName = getIntent().getExtras().getString("name"); //申请人姓名
        memberId = getIntent().getExtras().getString("memberId");
        houseId = getIntent().getExtras().getString("houseId");
        identity = getIntent().getExtras().getString("identity");

        tvAffirmTitle.setText("您拒绝" + userName + "的申请原因");

        progressHelper = new RequestHelper(this);
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.rl_me_dwell_is_not_my_tenants, R.id.tv_tab_back, R.id.rl_me_dwell_not_door})
    public void onClick(View view) {
        // A reason row submits only when checkNetwork() returns true, and calls showLoading first;
        // handler calls hideLoading once the task reports.
        switch (view.getId()) {
            case R.id.rl_me_dwell_is_not_my_tenants:
                if (progressHelper.checkNetwork()) {
                    progressHelper.showLoading();
                    submitRefusal("1");
                }
                break;
            case R.id.rl_me_dwell_not_door:
                if (progressHelper.checkNetwork()) {
                    progressHelper.showLoading();
                    submitRefusal("2");
                }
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

    //拒绝并填写原因
    private void submitRefusal(String op) {
        // Every refusal sends type "1". For op "1" the request holds the base params plus type,
        // houseId, memberId and the trimmed text of tvRefuseCause1 as refuseContent.
        String url = ServerConfig.getApiUrl() + "house/authorization";
        Map<String, String> params = ApiRequestParams.buildParams(appContext);
        params.put("type", "1");
        params.put("houseId", houseId);
        params.put("memberId", memberId);

        // An op other than "1" or "2" sends the request with no refuseContent.
        if ("1".equals(op)) { //不是我的租客
            params.put("refuseContent", tvRefuseCause1.getText().toString().trim());
        } else if ("2".equals(op)) { //始终无人开门
            params.put("refuseContent", tvRefuseCause2.getText().toString().trim());
        }

        // Arguments are positional: the task reads params[0] as the URL and params[1] as the
        // parameter map.
        new RefuseSubmitTask(this).execute(url, params);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.removeActivity(this);
    }

    //数据提交
    public class RefuseSubmitTask extends BaseAsyncTask<Object, Integer, String, Context> {
        /**
         * Set on the background thread when the post throws, and read in onTargetPostExecute so
         * that a failed post is not parsed as a response.
         */
        private boolean postFailed;

        public RefuseSubmitTask(Context context) {
            super(context);
        }

        @Override
        protected String runInBackground(Context ctx, Object... params) {
            String responseString = "";
            Object object = params[0];

            try {
                responseString = HttpUtils2.post(TurnDownActivity.this, object.toString(), (Map<String, String>) params[1]);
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
