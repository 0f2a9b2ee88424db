/*
 * Shows the second step of reporting an account: the phone number from the previous screen is
 * shown, and the user types a certificate number. A next click checks the network, shows a loading
 * dialog and starts ReportLossTask, which posts the phone, the certificate and the base request
 * params to the user/reportLoss endpoint. When the task finishes on the activity side, event
 * "0000" logs the user out, opens ReportCardOkActivity with the phone number and finishes this
 * screen. Event "6011" shows a fixed toast, and any other event shows the server's message. Each
 * of those paths, and the exception path, hides the loading dialog.
 */
package com.obvato.idealhome.activity.me.systemsettings.report;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.obvato.idealhome.R;
import com.obvato.idealhome.base.BaseActivity;
import com.obvato.idealhome.base.BaseAsyncTask;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.ErrorCodeMessages;
import com.obvato.idealhome.utils.HttpUtils2;
import com.obvato.idealhome.utils.LoginManager;
import com.obvato.idealhome.utils.RequestHelper;
import com.obvato.idealhome.utils.RequestUtils;
import com.obvato.idealhome.utils.UiUtils;

import java.io.IOException;
import java.util.Map;

public class ReportCardCheckActivity extends BaseActivity {
    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.btn_me_setting_report_account_next)
    Button btnMeSettingReportAccountNext;
    @BindView(R.id.ed_me_setting_report_certificate)
    EditText edMeSettingReportCertificate;
    @BindView(R.id.ed_me_setting_report_phone)
    TextView edMeSettingReportPhone;
    /**
     * Phone number received from the previous screen; it is shown in the read-only field and sent
     * with the request.
     */
    private String phoneNumber;
    private String certificateNumber;
    private ErrorCodeMessages reportState;
    /**
     * Created in initViews and used by both onClick and the task, so it must exist before the
     * first click.
     */
    private RequestHelper loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_setting_reportcard_check);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        loadingDialog = new RequestHelper(this);
        tvTabTitle.setText("");
        Bundle bundle = getIntent().getExtras();
        // This requires the launching intent to carry extras; without them getExtras returns null.
        phoneNumber = bundle.getString("Phome");
        edMeSettingReportPhone.setText(phoneNumber);
        // The button starts disabled, and the certificate watcher enables it once text is typed.
        btnMeSettingReportAccountNext.setEnabled(false);
    }

    @Override
    protected void initData() {
        edMeSettingReportCertificate.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    enableNextButton();
                } else {
                    disableNextButton();
                }
            }
        });
    }

    @OnClick({R.id.btn_me_setting_report_account_next, R.id.tv_tab_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_me_setting_report_account_next:
                // Text of only spaces becomes empty after trim and is rejected here, even though
                // the watcher enabled the button.
                certificateNumber = edMeSettingReportCertificate.getText().toString().trim();
                if (TextUtils.isEmpty(certificateNumber)) {
                    Toast.makeText(appContext, "", Toast.LENGTH_SHORT).show();
                    return;
                }
                // When checkNetwork returns false, the click ends without a loading dialog or a
                // request.
                if (loadingDialog.checkNetwork()){
                    loadingDialog.showLoading();
                    submitReport(phoneNumber, certificateNumber);
                }
                break;
            case R.id.tv_tab_back:
                finish();
                break;
        }
    }

    private void submitReport(String phone, String certificate) {
        // Base params come from ApiRequestParams, then phone and certificate are added before the
        // map is sent.
        Map<String, String> params = ApiRequestParams.buildParams(appContext);
        params.put("phoneNumber", phone);
        params.put("", certificate);
        String serverUrl = ServerConfig.getApiUrl() + "user/reportLoss";
        ReportLossTask submitTask = new ReportLossTask(this);
        // The url and the map arrive in runInBackground as params[0] and params[1], so their order
        // here must match.
        submitTask.execute(serverUrl, params);
    }

    private void enableNextButton() {
        btnMeSettingReportAccountNext.setEnabled(true);
        btnMeSettingReportAccountNext.setBackgroundResource(R.drawable.border_corner_yellow_bg);
    }

    private void disableNextButton() {
        btnMeSettingReportAccountNext.setBackgroundResource(R.drawable.border_corner_gray_bg);
        btnMeSettingReportAccountNext.setEnabled(false);
    }

    /**
     * As an inner class, the task reaches the activity's fields, startActivity and finish
     * directly.
     */
    public class ReportLossTask extends BaseAsyncTask<Object, Integer, String, Context> {
        public ReportLossTask(Context targetObject) {
            super(targetObject);
        }

        @Override
        protected String runInBackground(Context targetObject, Object... params) {
            String serverUrl = params[0].toString();
            String returnJson = "";
            try {
                // The cast relies on submitReport passing a Map<String, String> as the second
                // argument.
                returnJson = HttpUtils2.post(ReportCardCheckActivity.this, serverUrl, (Map<String, String>) params[1]);
                RequestUtils.log(serverUrl);
            } catch (IOException e) {
                e.printStackTrace();
                // On an IOException the initial value of returnJson is returned, and the result
                // handler still runs with it.
                loadingDialog.hideLoading();
            }
            return returnJson;
        }

        @Override
        protected void onTargetPostExecute(Context targetObject, String requestResult) {
            // Base handling runs first, and the response is parsed after it.
            super.onTargetPostExecute(targetObject, requestResult);
            try {
                JsonResult jsonResult = JSON.parseObject(requestResult, JsonResult.class);
                reportState = new ErrorCodeMessages();
                // On success, logout runs before the ok screen opens, and finish removes this
                // screen so back does not return to it.
                if ("0000".equals(jsonResult.getEvent())) {
                    //退出
                    new LoginManager(appContext).logout();
                    loadingDialog.hideLoading();
                    Bundle bundle = new Bundle();
                    Intent ok_IntentCheckout = new Intent(appContext, ReportCardOkActivity.class);
                    bundle.putString("phome", phoneNumber);
                    ok_IntentCheckout.putExtras(bundle);
                    startActivity(ok_IntentCheckout);
                    finish();

                } else {
                    // Any non-success event leaves the user here, with a toast, so they can retry.
                    if ("6011".equals(jsonResult.getEvent())) {
                        UiUtils.showToast(ReportCardCheckActivity.this, "您的账户未审核通过，无法挂失");
                    } else {
                        UiUtils.showToast(ReportCardCheckActivity.this, jsonResult.getMsg());
                    }
                    loadingDialog.hideLoading();
                }
            } catch (Exception e) {
                e.printStackTrace();
                loadingDialog.hideLoading();
            }
        }
    }
}
