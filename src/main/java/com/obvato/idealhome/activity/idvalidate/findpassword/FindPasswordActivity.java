/*
 * Screen for recovering a password by phone: the user enters a number, requests a verification
 * code, types it and submits. Text watchers on both inputs enable or disable the get-code and
 * next-step buttons, and canResend, shared with CountdownTask, keeps get-code off during a resend
 * countdown. Requesting a code first checks the number with the server through PhoneCheckTask;
 * only a recognised account starts a 120-second CountdownTask and sends the code. Submitting posts
 * the number and code, and a success result passes through resultHandler, which opens
 * ResetLandingPawActivity with the number and closes this screen.
 */
package com.obvato.idealhome.activity.idvalidate.findpassword;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.me.systemsettings.setlandingpassword.ResetLandingPawActivity;
import com.obvato.idealhome.base.BaseActivity;
import com.obvato.idealhome.base.BaseAsyncTask;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.core.VerifyCodeApi;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.HttpUtils;
import com.obvato.idealhome.utils.HttpUtils2;
import com.obvato.idealhome.utils.RequestHelper;
import com.obvato.idealhome.utils.RequestUtils;
import com.obvato.idealhome.utils.ToastUtils;
import com.obvato.idealhome.utils.UiUtils;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class FindPasswordActivity
        extends BaseActivity {
    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.et_phone_number)
    EditText etPhoneNumber;
    @BindView(R.id.et_verification_code)
    EditText etVerificationCode;
    @BindView(R.id.tx_get_verification_code)
    TextView txGetVerificationCode;
    @BindView(R.id.next_step)
    TextView nextStep;
    /**
     * Cleared by CountdownTask.onPreExecute and set again in onCountdownFinished; the phone
     * watcher reads it so typing cannot re-enable the get-code button mid-countdown.
     */
    private boolean canResend = true;
    /**
     * Created with the no-argument constructor while the activity is being built, so handleMessage
     * runs on the main thread's looper, where touching views and starting activities is allowed.
     */
    Handler resultHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 16 is the what value submitCheckCode sends after the server accepts the code;
                // any other value is ignored.
                case 16:
                    resendTimer.cancel();
                    Intent intent = new Intent(FindPasswordActivity.this, ResetLandingPawActivity.class);
                    // The reset screen receives a type of 2 and the entered number; this activity
                    // then finishes so back navigation does not return to the form.
                    intent.putExtra("type", 2);
                    intent.putExtra("phone_number", etPhoneNumber.getText().toString());
                    startActivity(intent);
                    FindPasswordActivity.this.finish();
                    break;
            }

        }
    };

    /**
     * Runs 120000 ms with a tick every 1000 ms; the activity cancels it on back and on successful
     * verification.
     */
    private CountDownTimer resendTimer = new CountDownTimer(120000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            txGetVerificationCode.setEnabled(false);
            txGetVerificationCode.setBackgroundResource(R.drawable.border_corner_gray_bg);
            // Integer division floors the remaining time, e.g. 119400 ms left shows 119.
            txGetVerificationCode.setText("重新发送(" + millisUntilFinished / 1000 + ")");
        }

        @Override
        public void onFinish() {
            txGetVerificationCode.setEnabled(true);
            txGetVerificationCode.setBackgroundResource(R.drawable.border_corner_orange_bg);
            txGetVerificationCode.setText("获取验证码");
        }
    };
    private RequestHelper requestHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password);
    }



    @Override
    protected void initViews() {
        tvTabTitle.setText("找回密码");
        // requestHelper must exist before viewClick or PhoneCheckTask run, as both use it without
        // a null check.
        requestHelper = new RequestHelper(this);
        showKeyBoard(etPhoneNumber);
    }

    /**
     * Handles all three clickable views by id; the binder also routes their clicks here.
     */
    @OnClick({R.id.next_step, R.id.tx_get_verification_code, R.id.tv_tab_back})
    public void viewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tab_back:
                resendTimer.cancel();
                this.finish();
                break;
            case R.id.next_step:
                if (!requestHelper.checkNetwork())
                    return;
                submitCheckCode();
                break;
            case R.id.tx_get_verification_code:
                if (!requestHelper.checkNetwork())
                    return;
                // The number is validated locally before the loading indicator is shown, so a bad
                // number never starts a request; PhoneCheckTask hides the indicator again in each
                // of its outcome branches.
                if (!UiUtils.isPhoneNumber(etPhoneNumber.getText().toString())) {
                    ToastUtils.showShortToast(appContext, "手机号码不合法");
                    return;
                }
                if (requestHelper.checkNetwork()) {
                    requestHelper.showLoading();
                    checkPhoneRegistered();
                }
                break;
        }
    }

    @Override
    protected void initData() {
        // Both watchers act only in afterTextChanged; the other two callbacks are required by the
        // interface and left empty.
        etPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trace: empty text, or any text while a countdown runs, disables both buttons;
                // exactly 11 characters with no countdown enables get-code and, if a code is
                // already typed, next-step; any other length such as 10 disables only get-code and
                // leaves next-step as it was.
                if (TextUtils.isEmpty(s.toString()) || !canResend) {
                    disableSendCode();
                    disableNextStep();
                } else if (s.length() == 11 && canResend) {
                    enableSendCode();
                    if (!TextUtils.isEmpty(etVerificationCode.getText().toString()))
                        enableNextStep();
                } else
                    disableSendCode();
            }
        });
        etVerificationCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Next-step is enabled whenever both fields hold text; phone length is not checked
                // here, which is why submitCheckCode validates the number again.
                if (TextUtils.isEmpty(s.toString()))
                    disableNextStep();
                else if (!TextUtils.isEmpty(etPhoneNumber.getText().toString()))
                    enableNextStep();
            }
        });
    }

    /**
     * Re-validates both fields because the buttons' enabled state reflects only whether text is
     * present, not whether it is valid.
     */
    private void submitCheckCode() {
        String phone = etPhoneNumber.getText().toString();
        String code = etVerificationCode.getText().toString();
        if (!UiUtils.isPhoneNumber(phone)) {
            ToastUtils.showShortToast(appContext, "手机号输入有误");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShortToast(appContext, "验证码不能为空");
            return;
        }

        String url = ServerConfig.getApiUrl() + "common/checkVerifyCode";
        Map<String, String> params = ApiRequestParams.buildParams(appContext);
        params.put("phoneNumber", phone);
        params.put("verifyCode", code);
        // A success result is not acted on here directly but sent to resultHandler, so the
        // navigation runs in handleMessage on the main looper whatever thread delivers this
        // callback.
        HttpUtils.postAsync(url, params, new HttpUtils.HttpCallback<JsonResult>() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.showShortToast(appContext, "网络不好，请重新连接网络");
            }

            @Override
            public void onResponse(JsonResult result) {
                // Only event 0000 counts as success; any other event shows the server's own
                // message and keeps the user on this screen.
                if (result.getEvent().equals("0000")) {
                    Message msg = Message.obtain();
                    msg.what = 16;
                    resultHandler.sendMessage(msg);
                } else {
                    ToastUtils.showShortToast(appContext, result.getMsg());
                }
            }
        });
    }

    private void enableNextStep() {
        nextStep.setEnabled(true);
        nextStep.setBackgroundResource(R.drawable.border_corner_orange_bg);
    }

    private void disableNextStep() {
        nextStep.setBackgroundResource(R.drawable.border_corner_gray_bg);
        nextStep.setEnabled(false);
    }

    private void enableSendCode() {
        txGetVerificationCode.setEnabled(true);
        txGetVerificationCode.setBackgroundResource(R.drawable.border_corner_orange_bg);
    }

    private void disableSendCode() {
        txGetVerificationCode.setEnabled(false);
        txGetVerificationCode.setBackgroundResource(R.drawable.border_corner_gray_bg);
    }

    private CountdownTask countdownTask;

    /**
     * Only a task in RUNNING state is cancelled; a finished task, or a null field when no code was
     * ever requested, is left alone.
     */
    private void cancelCountdown() {
        if (countdownTask != null && countdownTask.getStatus() == AsyncTask.Status.RUNNING)
            countdownTask.cancel(true);
    }

    /**
     * Drives the resend countdown off the main thread: doInBackground sleeps one second per step
     * and publishes each remaining second, while the pre, progress, post and cancel callbacks
     * update the get-code button on the UI thread.
     */
    private class CountdownTask extends AsyncTask<Integer, Integer, String> {
        @Override
        protected void onPreExecute() {
            canResend = false;
            disableSendCode();
        }

        @Override
        protected String doInBackground(Integer... params) {
            return countDown(params);
        }

        protected String countDown(Integer... params) {
            if (!isCancelled()) {
                int countdown = params[0];
                // Counts from the given value down to 0 inclusive, so execute(120) publishes 121
                // values over roughly 121 seconds.
                for (int second = countdown; second >= 0; second--) {
                    try {
                        publishProgress(second);
                        // cancel(true) interrupts this sleep; the exception is caught and the loop
                        // ends early.
                        Thread.sleep(1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                }
            } else return "CANCEL";
            return "SUCCESS";
        }

        @Override
        protected void onPostExecute(String result) {
            onCountdownFinished(result);
        }

        /**
         * Called only when the task finishes without being cancelled; it restores canResend so the
         * phone watcher can enable the button again.
         */
        protected void onCountdownFinished(String result) {
            canResend = true;
            enableSendCode();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            enableSendCode();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            onCountdownProgress(values);
        }

        /**
         * At 0 the label drops the seconds suffix; otherwise, e.g. 45 shows the resend text
         * followed by (45s).
         */
        protected void onCountdownProgress(Integer... values) {
            int countdown = values[0];
            if (countdown == 0)
                txGetVerificationCode.setText("重新发送");
            else
                txGetVerificationCode.setText("重新发送(" + String.valueOf(countdown) + "s)");

        }

    }

    /**
     * Sends the entered number to the v5 checkPhoneNumber endpoint; the url and params map are
     * passed as the task's two arguments in that order, and runInBackground reads them by index.
     */
    private void checkPhoneRegistered() {

        Map<String, String> params = ApiRequestParams.buildParams(getApplicationContext());
        params.put("phoneNumber", etPhoneNumber.getText().toString());
        String url = ServerConfig.getApiV5Url() + "user/checkPhoneNumber";
        new PhoneCheckTask(this).execute(url, params);
    }

    /**
     * Inner, non-static class so it can reach the activity's fields, requestHelper and
     * countdownTask.
     */
    public class PhoneCheckTask extends BaseAsyncTask<Object, Integer, String, Context> {

        public PhoneCheckTask(Context context) {
            super(context);
        }

        @Override
        protected String runInBackground(Context context, Object... objects) {
            // objects[0] is the url and objects[1] the params map, matching checkPhoneRegistered;
            // RequestUtils.record runs only after postSync returns without throwing.
            Object url = objects[0];
            // On an IOException the result stays empty and is still passed to onTargetPostExecute.
            String result = "";
            try {
                result = HttpUtils2.postSync(FindPasswordActivity.this, url.toString(), (Map<String, String>) objects[1]);
                RequestUtils.record(url);
            } catch (IOException e) {
                e.printStackTrace();
            }

            return result;
        }

        @Override
        protected void onTargetPostExecute(Context context, String result) {
            super.onTargetPostExecute(context, result);
            // Any failure parsing the body or reading its event, including an empty body, lands in
            // the catch block, which hides the loading indicator and shows the network toast.
            try {
                JsonResult jsonResult = JSON.parseObject(result, JsonResult.class);
                String event = jsonResult.getEvent();
                // "6001": the phone number belongs to an existing account
                if ("6001".equals(event)) {
                    requestHelper.hideLoading();
                    // A new task is created for each request, since an AsyncTask can be executed
                    // only once; 120 is the number of seconds to count down.
                    countdownTask = new CountdownTask();
                    countdownTask.execute(120);
                    new VerifyCodeApi(appContext).sendVerifyCode(etPhoneNumber.getText().toString());
                } else {
                    requestHelper.hideLoading();
                    Toast.makeText(context, "该账号不存在", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                requestHelper.hideLoading();
                ToastUtils.showShortToast(appContext, "网络不好，请重新连接网络");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelCountdown();
        EventBus.getDefault().unregister(this);
    }
}
