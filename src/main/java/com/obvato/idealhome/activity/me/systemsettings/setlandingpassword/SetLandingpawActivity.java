/*
 * Verification step of changing the login password. The screen shows the session phone number,
 * asks for a code to be sent to it, and checks the typed code with the server. Typing enables
 * Next, which posts the code and phone to common/checkVerifyCode; event 0000 opens
 * ResetLandingPawActivity with the type extra and closes this screen. Asking for a code starts a
 * 120-second CountDownTimer that locks and relabels the send button. Page start and end go to
 * TCAgent and Analytics in onCreate and onDestroy.
 */
package com.obvato.idealhome.activity.me.systemsettings.setlandingpassword;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.obvato.analytics.Analytics;
import com.obvato.idealhome.R;
import com.obvato.idealhome.base.BaseActivity;
import com.obvato.idealhome.base.BaseAsyncTask;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.utils.HttpUtils;
import com.obvato.idealhome.utils.HttpUtils2;
import com.obvato.idealhome.utils.RequestHelper;
import com.obvato.idealhome.utils.RequestUtils;
import com.obvato.idealhome.utils.StringUtils;
import com.obvato.idealhome.utils.ToastUtils;
import com.obvato.idealhome.utils.UiUtils;
import com.obvato.idealhome.utils.UserSession;
import com.obvato.idealhome.utils.ValidateUtils;
import com.squareup.okhttp.Request;
import com.tendcloud.tenddata.TCAgent;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class SetLandingpawActivity extends BaseActivity {

    @BindView(R.id.tv_tab_title) TextView tvTabTitle;
    @BindView(R.id.btn_verificationcode) TextView mVerificationcode;
    @BindView(R.id.textView2) TextView mPhoneNuber;
    @BindView(R.id.et_me_system_entersecuritycode) EditText mEnterSecurityCode;
    @BindView(R.id.btn_me_setting_loginpwd_next) Button mloginpwdNext;
    private CountDownTask countDownTask;
    private String securityCode;
    private RequestHelper requestHelper;
    /**
     * Mode read from the starting intent under the key type, defaulting to 1; it is forwarded
     * unchanged to ResetLandingPawActivity after a successful check.
     */
    int type = 1;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_systemsetup_loginpassword01);
        type = getIntent().getIntExtra("type", 1);
        TCAgent.onPageStart(appContext, "");
        Analytics.onPageStart(appContext, "");
    }

    @Override protected void initViews() {

        tvTabTitle.setText("");
        requestHelper = new RequestHelper(appContext);
        // Next starts disabled, and the only call that turns it on is in the text watcher set up
        // by initData, once the code field is non-empty.
        mloginpwdNext.setEnabled(false);

        //connect to TD
        mPhoneNuber.setText(StringUtils.formatPhoneNumber(UserSession.getInstance(SetLandingpawActivity.this).getUserInfoBean().getPhoneNumber()));
        // The analytics event carries the raw session phone number as mobile, while the screen
        // shows the StringUtils-formatted form.
        Map<String, String> accountMap = new HashMap<String, String>();
        accountMap.put("pageName", "");
        accountMap.put("mobile", UserSession.getInstance(SetLandingpawActivity.this).getUserInfoBean().getPhoneNumber());
        TCAgent.onEvent(appContext, "", "", accountMap);
        Analytics.onEvent(appContext, "", "", accountMap);

    }


    @Override protected void initData() {
        // 输入监听  输入验证码按钮变亮
        mEnterSecurityCode.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Runs after every edit, deletions and pastes included: non-empty text enables Next,
            // and an emptied field disables it again.
            @Override public void afterTextChanged(Editable s) {
                String input = s.toString();
                if (!TextUtils.isEmpty(input)) {
                    String phoneNumber = mPhoneNuber.getText().toString();
                    if (!TextUtils.isEmpty(input)) {
                        enableNextButton();
                    }
                } else {
                    disableNextButton();
                }
            }
        });

    }

    @OnClick({
            R.id.btn_verificationcode,
            R.id.btn_me_setting_loginpwd_next,
            R.id.tv_tab_back
    })
    public void viewClick(View view) {
        // All three bound views share this handler; the switch picks the action from the clicked
        // view's id, and any other id does nothing.
        switch (view.getId()) {
            //获取验证码
            case R.id.btn_verificationcode:
                String phone = UserSession.getInstance(this).getUserInfoBean().getPhoneNumber();
                // The phone comes from the session, not from user input; if ValidateUtils rejects
                // it, a toast is shown and neither a request nor the countdown starts.
                if (ValidateUtils.isValidInput(phone)) {
                    // With no network nothing is sent and the timer does not start, so the button
                    // stays usable for another try.
                    if (requestHelper.checkNetwork()) {
                        String phoneNum = UserSession.getInstance(this).getUserInfoBean().getPhoneNumber();
                        requestHelper.sendRequest(phoneNum);
                        // The timer starts right after the request is handed to RequestHelper,
                        // before any reply arrives, so the button is locked for 120 seconds
                        // whether or not the send succeeds.
                        countDownTimer.start();
                    }
                } else {
                    ToastUtils.showShortToast(appContext, "");
                }
                break;

            //验证验证码
            case R.id.btn_me_setting_loginpwd_next:
                securityCode = mEnterSecurityCode.getText().toString();

                // An empty code never reaches the server: a toast is shown and the method returns
                // before checkVerifyCode.
                if (TextUtils.isEmpty(securityCode)) {
                    Toast.makeText(getApplicationContext(), "", Toast
                            .LENGTH_SHORT).show();
                    return;
                }
                checkVerifyCode(securityCode);
                break;

            //返回
            case R.id.tv_tab_back:
                // The timer is cancelled before finishing, so its ticks stop updating the send
                // button of the closed screen.
                countDownTimer.cancel();
                finish();
                break;
        }
    }

    /**
     * 获取验证码 具体 接口
     */
    private void sendVerifyCode() {
        // SendCodeTask's runInBackground reads the URL from args[0] and the parameter map from
        // args[1], so execute must pass them in this order.
        Map<String, String> params = new HashMap<>();
        params.put("phoneNumber", UserSession.getInstance(SetLandingpawActivity.this).getUserInfoBean().getPhoneNumber());
        String requestUrl = ServerConfig.getApiUrl() + "sendmsg/sendVerifyCode";
        SendCodeTask sendCodeTask = new SendCodeTask(SetLandingpawActivity.this);
        sendCodeTask.execute(requestUrl, params);
    }


    /**
     * 验证验证码的有效性
     */
    public void checkVerifyCode(String verifyCode) {
        // Posts the typed code together with the session phone number; the callback chooses the
        // next step from the event field of the JsonResult.
        String methodname = ServerConfig.getApiUrl() + "common/checkVerifyCode";
        Map<String, String> params = new HashMap<>();
        params.put("verifyCode", verifyCode);
        params.put("phoneNumber", UserSession.getInstance(SetLandingpawActivity.this).getUserInfoBean().getPhoneNumber());
        HttpUtils.requestAsync(
                methodname,
                params,
                new HttpUtils.HttpCallback<JsonResult>() {
                    @Override public void onError(Request request, Exception exception) {
                        ToastUtils.showShortToast(appContext, "\u7f51\u7edc\u4e0d\u597d\uff0c\u8bf7\u91cd\u65b0\u8fde\u63a5\u7f51\u7edc");
                        // cancelCountDown works on countDownTask, not on countDownTimer, so the
                        // 120-second timer started by the send button keeps running after a
                        // network error.
                        cancelCountDown();
                    }

                    @Override public void onResponse(JsonResult result) {
                        if (result != null) {
                            String event = result.getEvent();
                            // Event 0000 moves on: the reset screen opens with the same type, the
                            // timer is stopped and this screen finishes. Events 6001 and 0005 only
                            // show a toast, and any other event gives no feedback.
                            if (event.equals("0000")) {
                                Message message = Message.obtain();
                                message.what = 0x10;
                                startActivity(new Intent(SetLandingpawActivity.this, ResetLandingPawActivity.class).putExtra("type", type));
                                countDownTimer.cancel();
                                finish();

                            } else if (event.equals("6001")) {
                                ToastUtils.showShortToast(appContext, "\u624b\u673a\u53f7\u5df2\u88ab\u7ed1\u5b9a");
                            } else if (event.equals("0005")) {
                                ToastUtils.showShortToast(appContext, "");
                            }
                        } else {
                            ToastUtils.showShortToast(appContext, "");
                        }
                    }
                });
    }

    /**
     * The send button is yellow when usable and gray when locked; the timer's onFinish unlocks it
     * with an orange background instead.
     */
    private void enableSendButton() {
        mVerificationcode.setEnabled(true);
        mVerificationcode.setBackgroundResource(R.drawable.border_corner_yellow_bg);
    }

    private void disableSendButton() {
        mVerificationcode.setEnabled(false);
        mVerificationcode.setBackgroundResource(R.drawable.border_corner_gray_bg);
    }

    private void enableNextButton() {
        mloginpwdNext.setEnabled(true);
        mloginpwdNext.setBackgroundResource(R.drawable.border_corner_yellow_bg);
    }

    private void disableNextButton() {
        mloginpwdNext.setBackgroundResource(R.drawable.border_corner_gray_bg);
        mloginpwdNext.setEnabled(false);
    }

    private boolean canSend = true;
    private boolean pending = false;
    /**
     * Counts 120 000 ms in 1 000 ms ticks. Each tick re-locks the button and shows whole seconds
     * left by integer division, so 119 400 ms left shows 119; onFinish unlocks it.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(120000L, 1000L) {
        @Override public void onTick(long millisUntilFinished) {
            mVerificationcode.setEnabled(false);
            mVerificationcode.setBackgroundResource(R.drawable.border_corner_gray_bg);
            mVerificationcode.setText("" + (millisUntilFinished / 1000) + ")");
        }

        @Override public void onFinish() {
            mVerificationcode.setEnabled(true);
            mVerificationcode.setBackgroundResource(R.drawable.border_corner_orange_bg);
            mVerificationcode.setText("");
        }
    };

    /**
     * A worker that sleeps one second per step from params[0] down to 0 and publishes each value
     * so the UI thread relabels the send button. The button is disabled in onPreExecute and
     * re-enabled by onCountDownFinished or onCancelled.
     */
    private class CountDownTask extends AsyncTask<Integer, Integer, String> {

        @Override protected void onPreExecute() {
            canSend = false;
            disableSendButton();
        }

        @Override protected String doInBackground(Integer... params) {
            return countDown(params);
        }

        protected String countDown(Integer... params) {
            // Cancellation is checked once, before the loop; a later cancel(true) interrupts the
            // sleep, which throws into the catch and breaks out.
            if (!isCancelled()) {
                int counter = params[0];
                // The count includes 0, so a start of 60 publishes 61 values and sleeps about 61
                // seconds in all.
                for (int i = counter; i >= 0; i--) {
                    try {
                        publishProgress(i);
                        Thread.sleep(1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                }
                return "SUCCESS";
            } else {
                return "CANCEL";
            }
        }


        @Override protected void onProgressUpdate(Integer... values) {
            updateCountText(values);
        }

        protected void updateCountText(Integer... values) {
            int i = values[0];
            if (i == 0) {
                mVerificationcode.setText("");
            } else {
                mVerificationcode.setText("" + String.valueOf(i) + ")");
            }
        }

        @Override protected void onPostExecute(String s) {
            onCountDownFinished(s);
        }

        protected void onCountDownFinished(String s) {
            canSend = true;
            enableSendButton();
        }

        /**
         * After cancel, AsyncTask calls onCancelled instead of onPostExecute, so this path
         * re-enables the send button itself.
         */
        @Override protected void onCancelled() {
            super.onCancelled();
            enableSendButton();
        }
    }

    /**
     * Sends the code request through BaseAsyncTask. runInBackground posts to the given URL and
     * returns the raw body; onTargetPostExecute parses that body as a JsonResult and shows the
     * server message.
     */
    public class SendCodeTask extends BaseAsyncTask<Object, Integer, String, Context> {

        /**
         * instantiate a async task.
         *
         * @param context the context
         */
        public SendCodeTask(Context context) {
            super(context);
        }

        @Override protected String runInBackground(Context ctx, Object... args) {
            Object serverUrl = args[0];
            @SuppressWarnings("unchecked")
            Map<String, String> paramMap = (Map<String, String>) args[1];
            // An IOException is only printed, and result is still returned, so onTargetPostExecute
            // receives whatever result holds and handles failures through its catch.
            String result = "";
            try {
                result = HttpUtils2.executeRequest(SetLandingpawActivity.this, serverUrl.toString(), paramMap);
                RequestUtils.finishRequest(serverUrl);

            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override protected void onTargetPostExecute(Context ctx, String result) {
            super.onTargetPostExecute(ctx, result);
            try {
                JsonResult jsonResult = JSON.parseObject(result, JsonResult.class);
                // The server message is toasted for every response that parses, before the event
                // is checked.
                UiUtils.showToast(SetLandingpawActivity.this, jsonResult.getMsg());
                if ("0000".equals(jsonResult.getEvent())) {
                    // data is serialized to JSON, parsed back and cast to String, so a data value
                    // that is not a JSON string throws ClassCastException, which the catch turns
                    // into a toast.
                    String data = (String) JSON.parse(JSON.toJSONString(jsonResult.getData()));
                    Toast.makeText(ctx, data, Toast.LENGTH_SHORT).show();
                    Toast.makeText(getApplicationContext(), "\u9a8c\u8bc1\u7801\u53d1\u9001\u6210\u529f", Toast
                            .LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                UiUtils.showToast(ctx, e.getMessage());
            }

        }

    }


    /**
     * 取消倒数
     */
    private void cancelCountDown() {
        // Only a task that exists and is RUNNING is cancelled; a pending or finished task is left
        // alone.
        if (null != countDownTask) {
            if (countDownTask.getStatus() == AsyncTask.Status.RUNNING) {
                // Passing true interrupts the worker thread, which cuts the current sleep in
                // countDown short.
                countDownTask.cancel(true);
            }
        }
    }

    /**
     * The back key cancels the count task and finishes the screen, then still passes the event to
     * super; other keys pass straight through.
     */
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            cancelCountDown();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Page end is reported before super.onDestroy, pairing with the page start sent in
        // onCreate.
        TCAgent.onPageEnd(appContext, "");
        Analytics.onPageEnd(appContext, "");
        super.onDestroy();
    }
}
