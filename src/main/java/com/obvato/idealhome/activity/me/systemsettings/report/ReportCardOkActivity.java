/*
 * Lets the user report an account's phone as lost. The screen shows the phone passed in by the
 * caller, refreshes the session user's info behind a loading indicator, and lets the user pick one
 * reason from three checkboxes. Pressing done posts the phone and reason to the server in
 * ReportCardTask. A "0000" event becomes message 1 on the activity's handler, which opens
 * TestMainActivity and closes this screen. The loginOut extra is added only when the reported
 * phone is the session user's own, both after success and on back. The activity stays registered
 * on EventBus from onCreate to onDestroy to receive the user info result.
 */
package com.obvato.idealhome.activity.me.systemsettings.report;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.TestMainActivity;
import com.obvato.idealhome.base.BaseAsyncTask;
import com.obvato.idealhome.base.BaseHandlerActivity;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.bean.UserInformationBean;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.HttpUtils2;
import com.obvato.idealhome.utils.RequestHelper;
import com.obvato.idealhome.utils.RequestUtils;
import com.obvato.idealhome.utils.ToastUtils;
import com.obvato.idealhome.utils.UiUtils;
import com.obvato.idealhome.utils.UserSession;

import java.io.IOException;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReportCardOkActivity extends BaseHandlerActivity {

    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.ed_me_setting_report_account)
    TextView edMeSettingReportAccount;
    @BindView(R.id.btn_me_fozen_done)
    Button btnMeFozenDone;
    @BindView(R.id.cb_phone_lose)
    CheckBox cbPhoneLose;
    @BindView(R.id.cb_money_few)
    CheckBox cbMoneyFew;
    @BindView(R.id.cb_else_risk)
    CheckBox cbElseRisk;
    private String reportPhone;
    private String lossReason;
    /**
     * Shows and hides the loading indicator and checks the network before the user info request.
     */
    private RequestHelper loadingDialog;
    /**
     * View id of the reason checkbox that is currently checked, or -1 when none is; it is used to
     * uncheck the old box when another is picked.
     */
    private int checkedBoxId = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_setting_reportcard_ok);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    /**
     * 处理调用结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoEvent(UserInformationBean userinfo) {
        // Hides the indicator shown when initViews started the fetch; any event other than "0000"
        // shows the server's message as a toast.
        loadingDialog.hideLoading();
        if (!"0000".equals(userinfo.getEvent())) {
            ToastUtils.showShortToast(getApplicationContext(), userinfo.getMessage());
        }
    }

    @Override
    protected void initViews() {
        tvTabTitle.setText("快速挂失");
        // The launching Intent must carry a "phome" string extra, because reportPhone is
        // dereferenced below and again in both exit paths.
        reportPhone = getIntent().getExtras().getString("phome");
        edMeSettingReportAccount.setText(reportPhone);
        loadingDialog = new RequestHelper(this);
        // Whichever way the phone compares with the session user's, a passing network check shows
        // the indicator and fetches user info; the result comes back in onUserInfoEvent.
        if (reportPhone.equals(UserSession.getInstance(this).getUserInfoBean().getPhoneNumber())) {
            if (loadingDialog.checkNetwork()) {
                loadingDialog.showLoading();
                UserSession.getInstance(this).fetchUserInfo();
            }
        } else {
            if (loadingDialog.checkNetwork()) {
                loadingDialog.showLoading();
                UserSession.getInstance(this).fetchUserInfo();
            }
        }
    }

    @Override
    protected void initData() {
        // The three listeners make the checkboxes act like a radio group. Checking a box first
        // unchecks the one named by checkedBoxId. That call re-enters the other box's listener,
        // whose else branch resets checkedBoxId to -1 and lossReason to null. Only then does this
        // listener store its own id and reason, so assigning first would be wiped out. Example:
        // with cbMoneyFew checked, checking cbPhoneLose unchecks cbMoneyFew and clears both
        // fields, then records cbPhoneLose's id and reason.
        cbPhoneLose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (checkedBoxId != -1) {
                        CheckBox checkBox = (CheckBox) findViewById(checkedBoxId);
                        if (checkBox != null) {
                            checkBox.setChecked(false);
                        }
                    }
                    checkedBoxId = buttonView.getId();
                    lossReason = "手机丢失";
                } else {
                    // Unchecking the selected box by hand leaves no reason, so done refuses to
                    // submit until another box is picked.
                    checkedBoxId = -1;
                    lossReason = null;
                }
            }
        });

        // Same logic as the listener above, with this box's own reason text.
        cbMoneyFew.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (checkedBoxId != -1) {
                        CheckBox checkBox = (CheckBox) findViewById(checkedBoxId);
                        if (checkBox != null) {
                            checkBox.setChecked(false);
                        }
                    }
                    checkedBoxId = buttonView.getId();
                    lossReason = "钱少了";
                } else {
                    checkedBoxId = -1;
                    lossReason = null;
                }
            }
        });

        cbElseRisk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (checkedBoxId != -1) {
                        CheckBox checkBox = (CheckBox) findViewById(checkedBoxId);
                        if (checkBox != null) {
                            checkBox.setChecked(false);
                        }
                    }
                    checkedBoxId = buttonView.getId();
                    lossReason = "其他风险";
                } else {
                    checkedBoxId = -1;
                    lossReason = null;
                }
            }
        });
    }

    @OnClick(R.id.btn_me_fozen_done)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_me_fozen_done:
                // A null lossReason means no box is checked; the request is sent only when exactly
                // one reason is selected.
                if(lossReason==null){
                    ToastUtils.showShortToast(appContext, "挂失原因必须选择");
                }else {
                    reportLoss(reportPhone, lossReason);
                }
                break;
        }
    }

    /**
     * 提交挂失原因
     */
    private void reportLoss(String phoneNumber, String reason) {

        // Starts from the common request parameters and adds the reported phone and chosen reason;
        // the task posts them to user/reportLossReason off the main thread.
        Map<String, String> map = ApiRequestParams.buildParams(appContext);

        map.put("phoneNumber", phoneNumber);
        map.put("reason", reason);
        String url = ServerConfig.getApiUrl() + "user/reportLossReason";

        new ReportCardTask(ReportCardOkActivity.this).execute(url, map);

    }

    @Override
    protected void onHandleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Reached only after a "0000" response. loginOut is added when the reported phone
                // belongs to the session user.
                Intent intent = new Intent(appContext, TestMainActivity.class);
                if (reportPhone.equals(UserSession.getInstance(this).getUserInfoBean().getPhoneNumber())) {
                    intent.putExtra("loginOut",true);
                }
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * The back key leaves for TestMainActivity. It uses the same loginOut rule as a
     * successful report.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to TestMainActivity under the same loginOut rule instead of simply returning;
        // the key event is still passed to super afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(appContext, TestMainActivity.class);
            if (reportPhone.equals(UserSession.getInstance(this).getUserInfoBean().getPhoneNumber())) {
                intent.putExtra("loginOut",true);
            }
            startActivity(intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from delivering user info events to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    public class ReportCardTask extends BaseAsyncTask<Object, Integer, String, Context> {

        public ReportCardTask(Context cls) {
            super(cls);
        }

        @Override
        protected String runInBackground(Context context, Object... params) {
            // params[0] is the url and params[1] the parameter map, in the order reportLoss passes
            // them. An IOException is printed and leaves the result as the empty string.
            String url = params[0].toString();
            String result = "";
            try {
                result = HttpUtils2.post(ReportCardOkActivity.this, url, (Map<String, String>) params[1]);
                RequestUtils.afterRequest(params[0]);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onTargetPostExecute(Context context, String s) {
            super.onTargetPostExecute(context, s);
            try {
                // Only event "0000" sends message 1; any other event leaves the screen as it is.
                // Any exception while parsing or reading the result is shown as a toast with its
                // message.
                JsonResult jsonResult = JSON.parseObject(s, JsonResult.class);
                if ("0000".equals(jsonResult.getEvent())) {
                    handler.sendEmptyMessage(1);
                }
            } catch (Exception e) {
                e.printStackTrace();
                UiUtils.showToast(context, e.getMessage());
            }
        }
    }
}
