/*
 * Runs the dealer registration screen. Three text watchers turn the get-code and next-step buttons
 * orange and enabled, or gray and disabled, as the phone, code and password fields change, and
 * viewClick dispatches the bound clicks. Requesting a code starts a CountdownTask that locks the
 * code button through the shared codeRequestAllowed flag while it counts down from 120, and asks
 * VerifyCodeApi to send a code to the phone. Next step validates the phone and password, posts all
 * three fields to dealer/register and maps the returned event code to a toast. Leaving by the back
 * view or back key first cancels a running countdown.
 */
package com.obvato.idealhome.activity.dealer;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.open.dialog.OpenedRedPacketDialog;
import com.obvato.idealhome.base.BaseActivity;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.bean.LoginBean;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.core.VerifyCodeApi;
import com.obvato.idealhome.utils.HttpUtils;
import com.obvato.idealhome.utils.ToastUtils;
import com.obvato.idealhome.utils.UiUtils;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class DealerRegActivity extends BaseActivity {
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
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.next_step)
    TextView nextStep;
    /**
     * Stays null until the first code request, which is why cancelCountdown checks for null.
     */
    private CountdownTask countdownTask;
    /**
     * 是否允许请求验证码
     */
    private boolean codeRequestAllowed = true;
    private OpenedRedPacketDialog registerHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dealer_register);
        // Fills the @BindView fields; they are null until this call.
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        tvTabTitle.setText("商户注册");
    }

    @Override
    protected void initData() {
        // Phone watcher. An empty field or a running countdown grays both buttons. A length of
        // exactly 11 enables the code button, and also enables submit when code and password are
        // filled. Any other length grays only the code button and leaves submit as it was:
        // deleting one digit from 12345678901 grays the code button, but an enabled submit button
        // stays enabled.
        etPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString()) || !codeRequestAllowed) {
                    disableCodeButton();
                    disableSubmitButton();
                    return;
                }

                if (s.length() == 11 && codeRequestAllowed) {
                    enableCodeButton();
                    if (!TextUtils.isEmpty(etVerificationCode.getText().toString()) && !TextUtils.isEmpty(etPassword.getText().toString())) {
                        enableSubmitButton();
                    }
                } else {
                    disableCodeButton();
                }
            }
        });
        // Code watcher. Emptying the field grays submit; otherwise submit is enabled once phone
        // and password are non-empty, with no check of the phone length or of codeRequestAllowed.
        etVerificationCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    disableSubmitButton();
                    return;
                }

                if (!TextUtils.isEmpty(etPhoneNumber.getText().toString()) && !TextUtils.isEmpty(etPassword.getText().toString())) {
                    enableSubmitButton();
                }
            }
        });

        // Works like the code watcher, with the roles of the password and code fields swapped.
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    disableSubmitButton();
                    return;
                }

                if (!TextUtils.isEmpty(etPhoneNumber.getText().toString()) && !TextUtils.isEmpty(etVerificationCode.getText().toString())) {
                    enableSubmitButton();
                }
            }
        });

    }

    private void enableCodeButton() {
        txGetVerificationCode.setEnabled(true);
        txGetVerificationCode.setBackgroundResource(R.drawable.border_corner_orange_bg);
    }

    private void disableCodeButton() {
        txGetVerificationCode.setEnabled(false);
        txGetVerificationCode.setBackgroundResource(R.drawable.border_corner_gray_bg);
    }

    private void enableSubmitButton() {
        nextStep.setEnabled(true);
        nextStep.setBackgroundResource(R.drawable.border_corner_orange_bg);
    }

    private void disableSubmitButton() {
        nextStep.setBackgroundResource(R.drawable.border_corner_gray_bg);
        nextStep.setEnabled(false);
    }

    /**
     * 提交数据
     */
    public void submitRegister() {
        // Reads the three fields at click time. Only the phone and password pass through
        // validateInput; the verification code is sent as typed.
        final String url = ServerConfig.getApiUrl() + "dealer/register";
        String phoneNumber = etPhoneNumber.getText().toString();
        String verification = etVerificationCode.getText().toString();
        String password = etPassword.getText().toString();

        if (!validateInput(phoneNumber, password)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("phone", phoneNumber);
        params.put("verifyCode", verification);
        params.put("password", password);
        // The reply's event string selects the outcome. 0000 is the success branch, 6001 reports
        // the phone as already bound, 0005 a wrong verification code and 6000 an existing user
        // name. Any other code gives a generic verification error, and a null result a server
        // error toast.
        HttpUtils.sendRequest(url, params, new HttpUtils.HttpCallback<JsonResult>() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.showShortToast(appContext, "网络不好，请重新连接网络");
            }

            @Override
            public void onResponse(JsonResult result) {
                if (null != result) {
                    String event = result.getEvent();
                    if (event.equals("0000")) {
                        Message msg = Message.obtain();
                        LoginBean loginBean = JSON.parseObject(JSON.toJSONString(result.getData()), LoginBean.class);
                    } else if ("6001".equals(event)) {
                        ToastUtils.showShortToast(appContext,"手机号已被绑定");
                    } else if ("0005".equals(event)) {
                        ToastUtils.showShortToast(appContext,"验证码错误");
                    } else if ("6000".equals(event)) {
                        ToastUtils.showShortToast(appContext,"用户名已存在");
                    }else{
                        ToastUtils.showShortToast(appContext,"验证错误");
                    }
                } else {
                    ToastUtils.showShortToast(appContext,"服务器异常");
                }

            }
        });
    }

    /**
     * 验证手机号与密码规范
     */
    private boolean validateInput(String phoneNumber, String password) {

        // Phone format is checked by UiUtils.isPhoneNumber. The first failing check shows its own
        // toast and returns, so a bad phone hides any password problem.
        if (!UiUtils.isPhoneNumber(phoneNumber)) {
            ToastUtils.showShortToast(appContext,"手机号格式不正确");
            return false;
        }
        // Accepts 6 to 20 non-whitespace characters: "abc123" matches, "abc 123" and "abc12" do
        // not.
        if (!Pattern.compile("^[^\\s]{6,20}$").matcher(password).matches()) {
            ToastUtils.showShortToast(appContext,"密码要求6-20位且非空格");
            return false;
        }
        return true;
    }

    /**
     * Counts down on a background thread and updates the code button on the main thread through
     * AsyncTask's progress and completion callbacks.
     */
    private class CountdownTask extends AsyncTask<Integer, Integer, String> {


        @Override
        protected void onPreExecute() {
            // Runs on the main thread before the background work starts, so the button is locked
            // before the first tick. The phone watcher also reads codeRequestAllowed and keeps the
            // button gray while it is false.
            codeRequestAllowed = false;
            disableCodeButton();
        }

        @Override
        protected String doInBackground(Integer... params) {
            return countDown(params);
        }

        protected String countDown(Integer... params) {
            // Only catches a cancel made before the thread started; a later cancel shows up
            // through the interrupted sleep below.
            if (isCancelled()) {
                return "CANCEL";
            }
            // params[0] is the start value. With 120 it publishes 120, 119 and so on down to 0,
            // sleeping one second after each, so the loop lasts about 121 seconds.
            int time = params[0];
            while (time >= 0) {
                try {
                    publishProgress(time);
                    Thread.sleep(1000);
                    time--;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            }
            return "SUCCESS";
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            showCountdown(values);
        }

        protected void showCountdown(Integer... params) {
            int count = params[0];
            // At 0 the label reads just 重新发送 (resend); otherwise it shows the seconds left, for
            // example 重新发送(45s).
            if (count == 0) {
                txGetVerificationCode.setText("重新发送");
            } else {
                txGetVerificationCode.setText("重新发送" + "(" + String.valueOf(count) + "s" + ")");
            }
        }

        @Override
        protected void onPostExecute(String s) {
            onCountdownFinished(s);
        }

        /**
         * Only reached when the task was not cancelled, since AsyncTask calls onCancelled instead
         * once a cancel has been requested.
         */
        protected void onCountdownFinished(String s) {
            codeRequestAllowed = true;
            enableCodeButton();
        }

        @Override
        protected void onCancelled() {
            // Called on the main thread in place of onPostExecute after cancel.
            super.onCancelled();
            enableCodeButton();
        }
    }

    @OnClick({R.id.tx_get_verification_code, R.id.tv_tab_back, R.id.next_step})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_tab_back:
                // Cancelling first stops the background loop from going on publishing to this
                // screen after it finishes.
                cancelCountdown();
                finish();
                break;
            case R.id.tx_get_verification_code:
                String phoneNumber = etPhoneNumber.getText().toString();
                if (UiUtils.isPhoneNumber(phoneNumber)) {
                    // A fresh task is created on each request because an AsyncTask can be executed
                    // only once; the field then points to the newest task.
                    countdownTask = new CountdownTask();
                    countdownTask.execute(120);
                    new VerifyCodeApi(appContext).sendVerifyCode(phoneNumber);
                } else {
                    ToastUtils.showShortToast(appContext, "手机号码不合法");
                }
                break;
            case R.id.next_step:
                submitRegister();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            // A result code of 130 closes this screen as well; any other result code is ignored.
            case 130:
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so the default back handling does not also run; the
        // countdown is cancelled first, as for the back view.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            cancelCountdown();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    private void cancelCountdown() {
        if (null != countdownTask) {
            // Only a RUNNING task is cancelled; a pending or finished one is left alone.
            if (countdownTask.getStatus() == AsyncTask.Status.RUNNING) {
                countdownTask.cancel(true);
            }
        }
    }

    /**
     * 数据容器
     */
    private class DealerRegValueHolder {
        String value;
        int count;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
