/*
 * Takes a token from the launching intent and submits a new phone number, an SMS verification code
 * and a password to the removeLoss API, closing on success. ButterKnife binds the views and routes
 * clicks to viewClick. initViews sets the titles, hides unused rows and wires the password
 * visibility switch. initData installs three text watchers that enable the get-code and confirm
 * buttons only when the inputs are filled. Requesting a code starts a CountdownTask, which blocks
 * re-requests for about two minutes through the shared canRequestCode flag while VerifyCodeApi
 * sends the code. Submission validates the input, posts the form through HttpUtils and, on a
 * success event, signals resultHandler to toast and finish.
 */
package com.obvato.idealhome.activity.idvalidate.relieveReport;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.open.dialog.OpenedRedPacketDialog;
import com.obvato.idealhome.base.BaseActivity;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.core.VerifyCodeApi;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.HttpUtils;
import com.obvato.idealhome.utils.RequestHelper;
import com.obvato.idealhome.utils.ToastUtils;
import com.obvato.idealhome.utils.UiUtils;
import com.kyleduo.switchbutton.SwitchButton;
import com.squareup.okhttp.Request;

import java.util.Map;
import java.util.regex.Pattern;

public class ReNewAcGuaShiActivity extends BaseActivity {
    @BindView(R.id.et_phone_number)
    EditText etRegisterPhoneNumber;
    @BindView(R.id.et_verification_code)
    EditText etRegisterVerificationCode;
    @BindView(R.id.et_password)
    EditText etRegisterPassword;

    @BindView(R.id.tx_get_verification_code)
    TextView btObtainVerificationCode;
    @BindView(R.id.ll_inviter_phone)
    LinearLayout llInviterPhone;
    @BindView(R.id.ll_ti_shi_yu)
    LinearLayout llTiShiYu;

    @BindView(R.id.sb_custom_flyme)
    SwitchButton sbCustomFlyme;// 眼睛睁闭样式

    @BindView(R.id.next_step)
    TextView nextStep;
    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;// 标题

    @BindView(R.id.tv_guashi)
    TextView tvGuashi;

    /**
     * Created in initViews, so viewClick relies on initViews having run; a false checkNetwork
     * aborts the request.
     */
    private RequestHelper networkChecker;// 网络检查
    /**
     * False while a CountdownTask runs; the phone watcher reads it to keep the get-code button
     * disabled mid-countdown.
     */
    private boolean canRequestCode = true;
    private CountdownTask countdownTask;
    /**
     * Read from the "token" intent extra in initViews and sent with the removeLoss request; it is
     * null if the extra is absent.
     */
    private String token;

    /**
     * Bound to the looper of the thread that constructs the activity, so message 16 from the HTTP
     * callback is handled there: it cancels the timer, shows the success toast and finishes.
     */
    Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 16://设置新账户成功
                    countdownTimer.cancel();
                    ToastUtils.showShortToast(appContext, "解除成功");
                    finish();
                    break;
            }
        }
    };
    private OpenedRedPacketDialog helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idvalidate_register);
        // Binding must happen before initViews or initData touch any annotated field.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.next_step, R.id.tx_get_verification_code, R.id.tv_tab_back})
    public void viewClick(View view) {//点击操作
        switch (view.getId()) {
            case R.id.next_step:
                // A failed network check ends the click with no request sent.
                if (networkChecker.checkNetwork() == false) {
                    return;
                }
                submitRegister();
                break;
            case R.id.tx_get_verification_code:
                if (networkChecker.checkNetwork() == false) {
                    return;
                } else {
                    String phoneNumber = etRegisterPhoneNumber.getText().toString();
                    // The format is checked here because the phone watcher only tests for 11
                    // characters.
                    if (UiUtils.isPhoneNumber(phoneNumber) == false) {
                        ToastUtils.showShortToast(appContext, "手机号码不合法");
                        return;
                    }
                    // The countdown starts before the send is issued, so the button is disabled at
                    // once. An argument of 120 counts 120 down to 0, about 121 seconds.
                    countdownTask = new CountdownTask();
                    countdownTask.execute(120);
                    VerifyCodeApi apiHelper = new VerifyCodeApi(appContext);
                    apiHelper.sendVerifyCode(phoneNumber);
                    break;
                }

            case R.id.tv_tab_back:
                countdownTimer.cancel();
                finish();
                break;

        }
    }

    @Override
    protected void initViews() {
        tvTabTitle.setText("设置新账户");
        nextStep.setText("确定");
        networkChecker = new RequestHelper(this);// 网路检查
        token = getIntent().getStringExtra("token");

        llInviterPhone.setVisibility(View.GONE);
        tvGuashi.setVisibility(View.GONE);
        llTiShiYu.setVisibility(View.GONE);


        sbCustomFlyme.setThumbColorRes(R.color.ye_FEB233);
        sbCustomFlyme.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the password as plain text; unchecked masks it.
                if (isChecked) {
                    //设置EditText文本为可见
                    etRegisterPassword.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                } else {
                    //设置EditText文本为隐藏
                    etRegisterPassword.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                }
                // Moves the caret to the end of the text after the transformation swap, only when
                // there is text to move past.
                String a = etRegisterPassword.getText().toString();
                if (a.length() > 0) {
                    etRegisterPassword.setSelection(a.length());
                }

            }
        });
    }

    @Override
    protected void initData() {
        //手机号码               >  = 无文字：不可点；  > 有文字：可点击
        etRegisterPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the phone disables both buttons whatever the other fields hold.
                if (TextUtils.isEmpty(s.toString())) {
                    disableVerifyButton();
                    disableNextStep();
                    return;
                }
                // With no countdown running, exactly 11 characters enables get-code, while 10 or
                // 12 disables it and leaves confirm as it was. During a countdown any phone edit
                // disables both buttons.
                if (canRequestCode == true) {
                    if (s.length() == 11 && canRequestCode == true) {
                        enableVerifyButton();
                    } else {
                        disableVerifyButton();
                        return;
                    }
                } else {
                    disableVerifyButton();
                    disableNextStep();
                    return;
                }
                // Confirm is enabled only when the code and password are also non-empty, e.g. 11
                // digits plus a code and a password; otherwise its state is left unchanged.
                if (TextUtils.isEmpty(etRegisterVerificationCode.getText().toString()) || TextUtils.isEmpty(etRegisterPassword.getText().toString())) {
                    return;
                }
                enableNextStep();
            }
        });
        //验证码                                      > 无文字：不可点；  > 有文字：可点击
        etRegisterVerificationCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the phone rule from the code field: a non-empty code enables confirm
                // only if phone and password are filled, and emptying the code disables confirm.
                // The phone length is not rechecked here.
                if (!TextUtils.isEmpty(s.toString())) {
                    if (TextUtils.isEmpty(etRegisterPhoneNumber.getText().toString()) || TextUtils.isEmpty(etRegisterPassword.getText().toString())) {
                        return;
                    }
                    enableNextStep();
                } else {
                    disableNextStep();
                    return;
                }
            }
        });

        //密码                                    > 无文字：不可点； > 有文字：可点
        etRegisterPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule for the password; its length limits are enforced only later, by
                // validateInput.
                if (!TextUtils.isEmpty(s.toString())) {
                    if (TextUtils.isEmpty(etRegisterPhoneNumber.getText().toString()) || TextUtils.isEmpty(etRegisterVerificationCode.getText().toString())) {
                        return;
                    }
                    enableNextStep();
                } else {
                    disableNextStep();
                    return;
                }
            }
        });
    }

    private void enableVerifyButton() {//正确手机号码亮色
        btObtainVerificationCode.setEnabled(true);
        btObtainVerificationCode.setBackgroundResource(R.drawable.border_corner_orange_bg);
    }

    private void disableVerifyButton() {//               错误手机号码暗色
        btObtainVerificationCode.setEnabled(false);
        btObtainVerificationCode.setBackgroundResource(R.drawable.border_corner_gray_bg);
    }

    private void enableNextStep() {//下一步亮色
        nextStep.setEnabled(true);
        nextStep.setBackgroundResource(R.drawable.border_corner_orange_bg);
    }

    private void disableNextStep() {//下一步暗色
        nextStep.setBackgroundResource(R.drawable.border_corner_gray_bg);
        nextStep.setEnabled(false);
    }

    private class ResultHolder {
        String text;
        int code;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }
    }


    /*120秒倒计时*/
    private CountDownTimer countdownTimer = new CountDownTimer(120 * 1000, 1000) {//每隔1s执行一次onTick()
        @Override
        public void onTick(long millisUntilFinished) {
            btObtainVerificationCode.setEnabled(false);
            btObtainVerificationCode.setBackgroundResource(R.drawable.border_corner_gray_bg);
            btObtainVerificationCode.setText("重新发送(" + (millisUntilFinished / 1000) + ")");
        }

        @Override
        public void onFinish() {
            btObtainVerificationCode.setEnabled(true);
            btObtainVerificationCode.setBackgroundResource(R.drawable.border_corner_orange_bg);
            btObtainVerificationCode.setText("获取验证码");
        }
    };


    /**
     * 提交注册
     */
    public void submitRegister() {
        // Posts to the removeLoss endpoint, adding the intent token, new phone, code and password
        // to the common parameters from ApiRequestParams.
        String url = ServerConfig.getApiUrl() + "user/removeLoss";
        String phone = etRegisterPhoneNumber.getText().toString();
        String verifyCode = etRegisterVerificationCode.getText().toString();
        String password = etRegisterPassword.getText().toString();
        // Only phone and password are validated; the code is sent as typed.
        if (validateInput(phone, password) == false) {
            return;
        }
        Map<String, String> params = ApiRequestParams.buildParams(appContext);
        params.put("token", token);
        params.put("newPhone", phone);
        params.put("verifyCode", verifyCode);
        params.put("password", password);
        HttpUtils.post(url, params, new HttpUtils.HttpCallback<JsonResult>() {
            @Override
            public void onSuccess(JsonResult result) {
                if (result != null) {
                    //验证成功信息返回码
                    if (result.getEvent().equals("0000")) {
                        Message msg = Message.obtain();
                        msg.what = 16;
                        resultHandler.sendMessage(msg);
                    } else {
                        ToastUtils.showShortToast(appContext, result.getMsg());
                    }
                } else {
                    // A null result is reported as a server error.
                    ToastUtils.showShortToast(appContext, "服务器异常");
                }
            }

            @Override
            public void onFailure(Request request, Exception exception) {
                ToastUtils.showShortToast(appContext, "网络不好，请重新连接网络");
            }
        });
    }

    /**
     * 验证输入
     *
     * @return 验证结果
     */
    private boolean validateInput(String phone, String password) {
        // Checks run in order and stop at the first failure, so only one toast shows. The password
        // must be 6 to 20 non-whitespace characters: "abc123" passes, while "abc 12" and "abc12"
        // fail.
        boolean result = false;
        if (UiUtils.isPhoneNumber(phone) == false) {
            ToastUtils.showShortToast(appContext, "手机号格式不正确");
        } else if (Pattern.compile("^[^\\s]{6,20}$").matcher(password).matches() == false) {
            ToastUtils.showShortToast(appContext, "密码要求6-20位且非空格");
        } else {
            result = true;
        }
        return result;
    }

    /**
     * 倒计时
     */
    private class CountdownTask extends AsyncTask<Integer, Integer, String> {

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground, so the flag and the disabled button
            // take effect before any count is shown.
            canRequestCode = false;
            disableVerifyButton();
        }

        @Override
        protected String doInBackground(Integer... params) {
            return runCountdown(params);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            showCountdown(values);
        }

        @Override
        protected void onPostExecute(String s) {
            onCountdownFinished(s);
        }

        /**
         * Publishes each value from the start count down to 0 and sleeps a second after each, so
         * 120 gives 121 updates. An interrupt from cancel(true) lands in the catch and ends the
         * loop; isCancelled is checked once, at the start.
         */
        protected String runCountdown(Integer... params) {
            if (isCancelled()) {
                return "CANCEL";
            }
            int count = params[0];
            while (count >= 0) {
                try {
                    publishProgress(count);
                    Thread.sleep(1000);
                    count--;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            }
            return "SUCCESS";
        }

        /**
         * AsyncTask calls this only when the task was not cancelled; it reopens code requests and
         * re-enables the button.
         */
        protected void onCountdownFinished(String s) {
            canRequestCode = true;
            enableVerifyButton();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            enableVerifyButton();
        }

        protected void showCountdown(Integer... values) {
            int count = values[0];
            // The last update, count 0, shows the plain resend label; the others show the seconds,
            // so 37 gives the label with (37s).
            if (count == 0) {
                btObtainVerificationCode.setText("重新发送");
            } else {
                btObtainVerificationCode.setText("重新发送(" + String.valueOf(count) + "s)");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case 0x82:
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {// 键盘监听
        boolean result = false;

        // Back cancels any running countdown, finishes and consumes the key, so the default back
        // handling is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            cancelCountdown();
            finish();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    /**
     * 取消倒计时
     */
    private void cancelCountdown() {
        // Only a task still RUNNING is cancelled; a null, pending or finished task is left alone.
        // cancel(true) interrupts the sleeping worker thread.
        if (countdownTask != null && countdownTask.getStatus() == AsyncTask.Status.RUNNING) {
            countdownTask.cancel(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels again here so the worker stops counting once the activity is destroyed,
        // including exits that bypass onKeyDown.
        cancelCountdown();
    }
}
