/*
 * Final step of adding a bank card: shows the session user's phone number, sends a verification
 * code on request with a resend countdown, checks the entered code with the server and, if it
 * passes, posts the card binding. A resend click starts CountdownTask and SendCodeTask together. A
 * done click runs CheckCodeTask; its "0000" reply calls bindBankCard, whose BindCardTask closes
 * the screen on its own "0000" reply. The done button is enabled only while the code field has
 * text, and the resend button stays disabled while a countdown runs. onDestroy cancels the current
 * countdown.
 */
package com.obvato.idealhome.activity.wallet.bound;

import android.content.Context;
import android.os.AsyncTask;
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
import com.obvato.idealhome.utils.HttpUtils2;
import com.obvato.idealhome.utils.RequestHelper;
import com.obvato.idealhome.utils.RequestUtils;
import com.obvato.idealhome.utils.StringUtils;
import com.obvato.idealhome.utils.UiUtils;
import com.obvato.idealhome.utils.UserSession;

import java.io.IOException;
import java.util.Map;

public class AddBankVerifyActivity extends BaseActivity {

    /**
     * Holds the most recent countdown; each resend click replaces it, and onDestroy cancels only
     * this one.
     */
    private CountdownTask countdownTask;


    private RequestHelper verifyHelper;
    private String verifyCode;
    private boolean canResend = true;
    /**
     * Set from each CheckCodeTask reply; true only when that reply's event was "0000".
     */
    private Boolean verifyPassed = false;
    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.et_wallte_bank_verify_yard)
    EditText etWallteBankVerifyYard;
    @BindView(R.id.btn_wallet_bank_verify)
    TextView btnWalletBankVerify;
    @BindView(R.id.btn_wallet_bank_check_done)
    Button btnWalletBankCheckDone;
    @BindView(R.id.tv_wallet_bank_003_phone)
    TextView tvWalletBank003Phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must hold every id bound here, or binding fails.
        setContentView(R.layout.activity_wallet_bank_add03);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // cancel(true) interrupts the sleeping countdown thread, so the loop ends early and
        // AsyncTask calls onCancelled instead of onPostExecute.
        if (countdownTask != null) {
            countdownTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    protected void initViews() {
        // The number shown comes from the logged-in session, not from the extras of the previous
        // screen.
        tvWalletBank003Phone.setText(StringUtils.formatPhoneNumber(UserSession.getInstance(this).getUserInfoBean().getPhoneNumber()));
    }

    @Override
    protected void initData() {
        etWallteBankVerifyYard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The done button follows the field: any text enables it, and an empty field
                // disables it.
                if (!TextUtils.isEmpty(s.toString())) {
                    enableDoneButton();
                } else {
                    disableDoneButton();
                }
            }
        });
    }

    @OnClick({R.id.tv_tab_back, R.id.btn_wallet_bank_verify, R.id.btn_wallet_bank_check_done})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_tab_back:
                finish();
                break;
            case R.id.btn_wallet_bank_verify:
                // 重新发送倒计时
                countdownTask = new CountdownTask();
                // Starting at 120, the task publishes 120 down to 0 about one second apart, so the
                // button unlocks after roughly 121 seconds.
                countdownTask.execute(new Integer[]{120});
                //重新发送
                sendVerifyCode();
                break;
            case R.id.btn_wallet_bank_check_done:
                //完成绑定
                verifyCode = etWallteBankVerifyYard.getText()
                        .toString();
                // Guards the click with the field checked again, so an empty code never reaches
                // the server.
                if (TextUtils.isEmpty(verifyCode)) {
                    Toast.makeText(getApplicationContext(), "您未输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // 校验验证码是否正确，结果在回调中处理
                checkVerifyCode(verifyCode);
                break;
        }
    }

    private void sendVerifyCode() {
        Map<String, String> params = ApiRequestParams.buildParams(getApplicationContext());
        // The code is sent to the phone number held in the user session.
        params.put("phoneNumber", UserSession.getInstance(this).getUserInfoBean().getPhoneNumber());
        String requestUrl = ServerConfig.getApiUrl() + "sendmsg/sendVerifyCode";
        new SendCodeTask(this).execute(requestUrl, params);
    }

    private void checkVerifyCode(String verifyCode) {
        Map<String, String> params = ApiRequestParams
                .buildParams(getApplicationContext());
        // Only the code is sent; the server is left to match it to the number it was sent to.
        params.put("verifyCode", verifyCode);
        String requestUrl = ServerConfig.getApiUrl()
                + "common/checkVerifyCode";
        new CheckCodeTask(this).execute(requestUrl, params);
    }

    /**
     * The blue background marks the resend control as clickable; the gray one in
     * disableResendButton marks it locked.
     */
    private void enableResendButton() {
        btnWalletBankVerify.setEnabled(true);
        btnWalletBankVerify.setBackgroundResource(R.drawable.border_corner_blue_bg);
    }

    private void disableResendButton() {
        btnWalletBankVerify.setEnabled(false);
        btnWalletBankVerify
                .setBackgroundResource(R.drawable.border_corner_gray_bg);
    }

    /**
     * The enabled flag and the blue or gray background always change together.
     */
    private void enableDoneButton() {
        btnWalletBankCheckDone.setEnabled(true);
        btnWalletBankCheckDone.setBackgroundResource(R.drawable.border_corner_blue_bg);
    }

    private void disableDoneButton() {
        btnWalletBankCheckDone
                .setBackgroundResource(R.drawable.border_corner_gray_bg);
        btnWalletBankCheckDone.setEnabled(false);
    }

    /**
     * Expects execute(url, paramMap), like the other request tasks in this screen.
     */
    public class SendCodeTask extends BaseAsyncTask<Object, Integer, String, Context> {

        public SendCodeTask( Context target) {
            super(target);
        }

        @Override
        protected String runInBackground(Context target, Object... params) {

            Object url = params[0];
            // An IOException leaves an empty string for onTargetPostExecute.
            String ret = "";
            try {
                ret = HttpUtils2.request(AddBankVerifyActivity.this, url.toString(), (Map) params[1]);
                RequestUtils.log(url);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return ret;
        }

        @Override
        protected void onTargetPostExecute(Context target, String s) {
            super.onTargetPostExecute(target, s);
            try {
                JsonResult loginJSONResult = JSON.parseObject(s, JsonResult.class);
                UiUtils.showToast(AddBankVerifyActivity.this, loginJSONResult
                        .getMsg());
                // On "0000" a fixed success toast follows the server message; any other code shows
                // only the server message.
                if ("0000".equals(loginJSONResult.getEvent())) {
                    String message = (String) JSON.parse(JSON.toJSONString(loginJSONResult.getMsg()));
                    Toast.makeText(getApplicationContext(), "验证码发送成功", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                UiUtils.showToast(target, e.getMessage());
            }
        }
    }

    /**
     * Sends the entered code; its success reply is what triggers bindBankCard.
     */
    public class CheckCodeTask extends BaseAsyncTask<Object, Integer, String, Context> {

        public CheckCodeTask( Context target) {
            super(target);
        }

        @Override
        protected String runInBackground(Context target, Object... params) {

            Object url = params[0];
            // An IOException leaves an empty reply, handled by the catch in onTargetPostExecute.
            String ret = "";
            try {
                ret = HttpUtils2.request(AddBankVerifyActivity.this, url.toString(), (Map) params[1]);
                RequestUtils.log(url);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return ret;
        }

        @Override
        protected void onTargetPostExecute(Context target, String s) {
            super.onTargetPostExecute(target, s);
            try {
                JsonResult loginJSONResult = JSON.parseObject(s, JsonResult.class);
                UiUtils.showToast(AddBankVerifyActivity.this, loginJSONResult
                        .getMsg());
                // "0000" marks success and submits the binding. Any other code shows the server
                // message and an error toast.
                verifyPassed = "0000".equals(loginJSONResult.getEvent());
                if (verifyPassed) {
                    Toast.makeText(getApplicationContext(), "验证码正确", Toast.LENGTH_SHORT).show();
                    // 提交绑定银行卡的所有数据
                    bindBankCard();
                } else {
                    Toast.makeText(getApplicationContext(), "验证码输入错误", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                UiUtils.showToast(target, e.getMessage());
            }
        }

    }

    /**
     * The card number and bank number come from this screen's intent extras, and the code is read
     * from the field again when the check reply arrives.
     */
    private void bindBankCard() {
        Map<String, String> params = ApiRequestParams.buildParams(getApplicationContext());
        // Relies on the previous screen having put "bankCardNo" and "bankNo" into the intent.
        params.put("bankCardNo", getIntent().getStringExtra("bankCardNo"));
        params.put("bankNo", getIntent().getStringExtra("bankNo"));
        params.put("verification", etWallteBankVerifyYard.getText().toString());
        String string = ServerConfig.getApiUrl() + "purse/binding";
        new BindCardTask(this).execute(string, params);
    }

    /**
     * Posts the binding; only its "0000" reply closes the screen.
     */
    public class BindCardTask extends BaseAsyncTask<Object, Integer, String, Context> {

        public BindCardTask( Context target) {
            super(target);
        }

        @Override
        protected String runInBackground(Context target, Object... params) {

            Object url = params[0];
            // An IOException leaves an empty reply, which fails to parse and shows the failure
            // toast.
            String ret = "";
            try {
                ret = HttpUtils2.request(AddBankVerifyActivity.this, url.toString(), (Map) params[1]);
                RequestUtils.log(url);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return ret;
        }

        @Override
        protected void onTargetPostExecute(Context target, String s) {
            super.onTargetPostExecute(target, s);
            try {
                JsonResult loginJSONResult = JSON.parseObject(s, JsonResult.class);
                // Only "0000" closes the screen. Any other code leaves it open without a message;
                // a parse error leaves it open with a failure message.
                if ("0000".equals(loginJSONResult.getEvent())) {
                    Toast.makeText(target, "綁定成功", Toast.LENGTH_SHORT).show();
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(target, "绑定失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Counts down on a background thread and writes the remaining seconds into the resend button.
     * It locks the button in onPreExecute and unlocks it in onPostExecute or onCancelled.
     */
    private class CountdownTask extends AsyncTask<Integer, Integer, String> {

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the count starts, so the button is locked before the
            // first tick.
            canResend = false;
            disableResendButton();
        }

        @Override
        protected String doInBackground(Integer... params) {
            // Catches a cancel that lands before the loop starts.
            if (isCancelled()) {
                return "CANCEL";
            }
            int current = params[0];
            // Uses >= so that 0 is published too, which restores the plain label.
            while (current >= 0) {
                try {
                    // Each published value reaches updateButtonText on the UI thread.
                    publishProgress(current);
                    Thread.sleep(1000L);
                    --current;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            }
            // Returned even after an early break; a cancelled task still gets onCancelled rather
            // than onPostExecute.
            return "SUCCESS";
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            updateButtonText(values);
        }

        @Override
        protected void onPostExecute(String result) {
            onFinished(result);
        }

        /**
         * Both unlocks the resend button and sets canResend back to true.
         */
        protected void onFinished(String result) {
            canResend = true;
            enableResendButton();

        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // Re-enables the button when the task is cancelled, because onPostExecute will not
            // run.
            enableResendButton();
        }

        protected void updateButtonText(Integer... values) {
            int current = values[0];
            // At 0 the button shows the plain resend label; otherwise the count is shown in
            // parentheses, e.g. 45 becomes the label followed by "(45)".
            if (current == 0) {
                btnWalletBankVerify.setText("重新发送");
            } else {
                btnWalletBankVerify.setText("重新发送(" + String.valueOf(current) + ")");
            }
        }
    }
}
