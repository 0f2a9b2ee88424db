/*
 * Screen for activating the user's wallet: the phone field is pre-filled from the session, the
 * user requests a verification code, types it and a password, then submits. Text watchers on the
 * three inputs enable the next button once phone, code and password are all filled (two of the
 * watchers also require an 11-character phone) and disable it when the edited field is emptied.
 * Sending a code runs SendVerifyCodeTask and starts a 120-second CountdownTask that greys out the
 * send button and shows the remaining seconds; onDestroy cancels that countdown. Submitting runs
 * ActivatePurseTask, which on event "0000" opens WalleActiActivity and finishes this screen.
 */
package com.obvato.idealhome.activity.wallet;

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
import com.obvato.idealhome.activity.wallet.main.WalleActiActivity;
import com.obvato.idealhome.base.BaseActivity;
import com.obvato.idealhome.base.BaseAsyncTask;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.bean.BankInfo2;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.HttpUtils2;
import com.obvato.idealhome.utils.RequestUtils;
import com.obvato.idealhome.utils.UiUtils;
import com.obvato.idealhome.utils.UserSession;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActivateWalletActivity extends BaseActivity {
    private String verifyCode;


    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.tv_wallet_activate_phone)
    EditText tvWalletActivatePhone;
    @BindView(R.id.et_wallte_activate_yard_code)
    EditText etWallteActivateYardCode;
    @BindView(R.id.btu_wallte_activate_yard_code)
    TextView btuWallteActivateYardCode;
    @BindView(R.id.et_wallte_activate_pwd)
    EditText etWallteActivatePwd;
    @BindView(R.id.btn_wallet_avtivate_check_next)
    Button btnWalletAvtivateCheckNext;
    /**
     * phoneNumber and nextButtonText are captured on each next click; password mirrors the
     * password field through its watcher.
     */
    private String phoneNumber;
    private String nextButtonText;
    private String password;
    /**
     * Cleared when a countdown starts and set again in onCountdownFinished.
     */
    private boolean canSendCode = true;
    /**
     * Kept so onDestroy can cancel the countdown; each send-code click replaces it with a new
     * task.
     */
    private CountdownTask countdownTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_activate);
        // Fills the @BindView fields and wires the @OnClick handler; it needs the layout set first
        // so the view ids resolve.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Cancelling with interrupt set wakes the background Thread.sleep; the thrown exception
        // breaks the loop, so the countdown stops posting updates to the closing screen.
        if (countdownTask != null) {
            countdownTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    protected void initViews() {
        // Sets the title text and pre-fills the phone field from the stored user info.
        tvTabTitle.setText("激活钱包");
        tvWalletActivatePhone.setText(UserSession.getInstance(this).getUserInfoBean().getPhoneNumber());
    }

    @OnClick({R.id.tv_tab_back, R.id.btn_wallet_avtivate_check_next, R.id.btu_wallte_activate_yard_code})
    public void onClick(View view) {
        switch (view.getId()) {
            // Reads the phone and button text, then submits the code and password typed in the
            // fields; the outcome is handled in ActivatePurseTask.
            case R.id.btn_wallet_avtivate_check_next:
                phoneNumber = tvWalletActivatePhone.getText().toString();
                nextButtonText = this.btnWalletAvtivateCheckNext.getText().toString();
                //激活按钮，填入验证码和密码，然后提交
                BankInfo2 bankInfo = new BankInfo2();
                List<BankInfo2> datas = new ArrayList<>();
                bankInfo.setContent(this.password);
                datas.add(bankInfo);
                //如果激活成功，页面跳转到激活后的钱包页面
                submitActivation();
                break;
            // Requests a code and starts the countdown at once, without waiting for the request
            // result; the countdown disables this button until it ends or is cancelled.
            case R.id.btu_wallte_activate_yard_code:
                //掉用发验证码接口
                //开启倒计时
                sendVerifyCode();
                countdownTask = new CountdownTask();
                // 120 becomes the first value shown: countDown publishes 120, 119, … 0, one per
                // second, so about 121 seconds pass before the button is re-enabled.
                countdownTask.execute(120);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData() {
        tvWalletActivatePhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enables next only when the phone is exactly 11 characters and the password and
                // code are non-empty; a non-empty phone of any other length changes nothing, and
                // an empty phone disables next.
                if (!TextUtils.isEmpty(s.toString())) {
                    if (s.length() == 11) {
                        String disableStr = ActivateWalletActivity.this.etWallteActivatePwd.getText().toString();
                        if (!TextUtils.isEmpty(disableStr)) {
                            String disableStr2 = ActivateWalletActivity.this.etWallteActivateYardCode.getText().toString();
                            if (!TextUtils.isEmpty(disableStr2)) {
                                enableNextButton();
                            }
                        }
                    }
                } else {
                    disableNextButton();
                }
            }
        });

        etWallteActivatePwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Cached on every edit, including when the field becomes empty.
                password = s.toString();
                // Unlike the other two watchers, this one checks the phone only for being
                // non-empty, not for length 11.
                if (!TextUtils.isEmpty(password)) {

                    String disableStr2 = ActivateWalletActivity.this.tvWalletActivatePhone.getText().toString();
                    if (!TextUtils.isEmpty(disableStr2)) {
                        String disableStr3 = ActivateWalletActivity.this.etWallteActivateYardCode.getText().toString();
                        if (!TextUtils.isEmpty(disableStr3)) {
                            enableNextButton();
                        }
                    }

                } else {
                    disableNextButton();
                }
            }
        });


        etWallteActivateYardCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enables next when the code is non-empty, the phone is 11 characters and the
                // password is set; clearing the code disables next.
                if (!TextUtils.isEmpty(s.toString())) {
                    //输入验证码时，只有手机号和密码都输入了，激活按钮才能点击
                    String disableStr = ActivateWalletActivity.this.tvWalletActivatePhone.getText().toString();
                    if (!TextUtils.isEmpty(disableStr)) {
                        if (disableStr.length() == 11) {
                            String disableStr2 = ActivateWalletActivity.this.etWallteActivatePwd.getText().toString();
                            if (!TextUtils.isEmpty(disableStr2)) {
                                enableNextButton();
                            }
                        }
                    }
                } else {
                    disableNextButton();
                }
            }
        });
    }


    /**
     * The enable and disable helpers change both the enabled state and the background drawable, so
     * the button's look matches whether it accepts clicks.
     */
    private void enableYardCodeButton() {
        this.btuWallteActivateYardCode.setEnabled(true);
        this.btuWallteActivateYardCode.setBackgroundResource(R.drawable.border_corner_blue_bg);
    }

    private void disableYardCodeButton() {
        this.btuWallteActivateYardCode.setEnabled(false);
        this.btuWallteActivateYardCode.setBackgroundResource(R.drawable.border_corner_gray_bg);
    }

    private void enableNextButton() {
        this.btnWalletAvtivateCheckNext.setEnabled(true);
        this.btnWalletAvtivateCheckNext.setBackgroundResource(R.drawable.border_corner_yellow_bg);
    }

    private void disableNextButton() {
        this.btnWalletAvtivateCheckNext.setBackgroundResource(R.drawable.border_corner_gray_bg);
        this.btnWalletAvtivateCheckNext.setEnabled(false);
    }

    /**
     * 激活接口
     */
    private void submitActivation() {
        // Starts from the common request parameters and adds the typed code and password; the URL
        // is the API base plus the activation path.
        Map<String, String> params = ApiRequestParams.buildParams(getApplicationContext());
        String verification = etWallteActivateYardCode.getText().toString();

        params.put("verification", verification);
        params.put("password", etWallteActivatePwd.getText().toString());
        String url = ServerConfig.getApiUrl() + "purse/activate";

        // The task receives the URL and the map as its two params, which runInBackground reads by
        // position.
        new ActivatePurseTask(this).execute(url, params);
    }


    private void sendVerifyCode() {
        Map<String, String> params = ApiRequestParams.buildParams(getApplicationContext());
        // The code goes to the phone number in the session user info, not to the value typed in
        // the phone field.
        params.put("phoneNumber", UserSession.getInstance(this).getUserInfoBean().getPhoneNumber());
        String url = ServerConfig.getApiUrl() + "sendmsg/sendVerifyCode";
        new SendVerifyCodeTask(this).execute(url, params);
    }


    /**
     * 发送验证码
     */
    public class SendVerifyCodeTask extends BaseAsyncTask<Object, Integer, String, Context> {

        public SendVerifyCodeTask(Context activity) {
            super(activity);
        }

        /**
         * Expects params[0] as the URL and params[1] as the parameter map; an IOException is
         * printed and leaves the result as an empty string.
         */
        @Override
        protected String runInBackground(Context context, Object... params) {
            Object url = params[0];
            String jsonStr = "";
            try {
                jsonStr = HttpUtils2.request(ActivateWalletActivity.this, url.toString(), (Map<String, String>) params[1]);
                RequestUtils.log(url);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return jsonStr;
        }

        /**
         * Shows the server message for every parsed result and an extra toast when the event is
         * "0000"; if parsing fails or yields no object, the exception is caught and its message is
         * shown instead.
         */
        @Override
        protected void onTargetPostExecute(Context activity, String result) {
            super.onTargetPostExecute(activity, result);
            try {
                JsonResult jsonResult = JSON.parseObject(result, JsonResult.class);
                UiUtils.showToast(ActivateWalletActivity.this, jsonResult.getMsg());
                if ("0000".equals(jsonResult.getEvent())) {
                    String verifyCode = (String) JSON.parse(JSON.toJSONString(jsonResult.getMsg()));
                    Toast.makeText(ActivateWalletActivity.this.getApplicationContext(), "验证码发送成功", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                UiUtils.showToast(activity, e.getMessage());
            }
        }
    }


    /**
     * 激活钱包
     */
    public class ActivatePurseTask extends BaseAsyncTask<Object, Integer, String, Context> {

        public ActivatePurseTask(Context activity) {
            super(activity);
        }

        /**
         * Same request pattern as SendVerifyCodeTask: an IOException yields an empty string, which
         * onTargetPostExecute treats as a network failure.
         */
        @Override
        protected String runInBackground(Context context, Object... params) {
            Object url = params[0];
            String jsonStr = "";
            try {
                jsonStr = HttpUtils2.request(ActivateWalletActivity.this, url.toString(), (Map<String, String>) params[1]);
                RequestUtils.log(url);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return jsonStr;
        }

        @Override
        protected void onTargetPostExecute(Context activity, String result) {
            super.onTargetPostExecute(activity, result);
            // An empty result, whether from an IOException or an empty body, stops here with a
            // network-error toast before any parsing.
            if (TextUtils.isEmpty(result)) {
                UiUtils.showToast(activity, "网络请求失败，请稍后重试");
                return;
            }
            try {
                JsonResult jsonResult = JSON.parseObject(result, JsonResult.class);
                // On "0000" the screen opens WalleActiActivity and finishes, so back does not
                // return here; any other event shows the server's message and keeps the form.
                if ("0000".equals(jsonResult.getEvent())) {
                    Toast.makeText(activity, "激活成功", Toast.LENGTH_SHORT).show();
                    openActivity(WalleActiActivity.class);
                    finish();
                } else {
                    UiUtils.showToast(activity, jsonResult.getMsg());
                }
            } catch (Exception e) {
                e.printStackTrace();
                UiUtils.showToast(activity, e.getMessage());
            }
        }
    }

    /**
     * Counts down on a background thread and updates the send-code button text on the UI thread
     * through progress updates.
     */
    private class CountdownTask extends AsyncTask<Integer, Integer, String> {
        @Override
        protected void onProgressUpdate(Integer... values) {
            this.showCountdown(values);
        }

        @Override
        protected String doInBackground(Integer... params) {
            return this.countDown(params);
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the background work starts, so the button is disabled
            // before the first tick.
            ActivateWalletActivity.this.canSendCode = false;
            ActivateWalletActivity.this.disableYardCodeButton();
        }

        @Override
        protected void onPostExecute(String result) {
            this.onCountdownFinished(result);
        }

        /**
         * 倒计时
         */
        protected String countDown(Integer... params) {
            // Checked only once at the start; a later cancel is seen through the interrupt thrown
            // out of Thread.sleep, which breaks the loop.
            if (!isCancelled()) {
                int second = params[0];

                // Inclusive loop: from 120 it publishes 121 values ending at 0 and sleeps one
                // second after each, including after 0.
                for (int i = second; i >= 0; i -= 1) {
                    try {
                        this.publishProgress(i);
                        Thread.sleep(1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                }
                // Returned even when the loop broke early; after a cancel, AsyncTask calls
                // onCancelled instead of onPostExecute, so this value only reaches a normal
                // finish.
                return "SUCCESS";
            } else {
                return "CANCEL";
            }

        }

        /**
         * 倒计时结束
         */
        protected void onCountdownFinished(String result) {
            // The result string is ignored; any normal end re-enables sending.
            ActivateWalletActivity.this.canSendCode = true;
            ActivateWalletActivity.this.enableYardCodeButton();
        }

        /**
         * Called instead of onCountdownFinished when the task is cancelled; it re-enables the send
         * button.
         */
        @Override
        protected void onCancelled() {
            super.onCancelled();

            ActivateWalletActivity.this.enableYardCodeButton();
        }

        /**
         * 展示倒计时
         */
        protected void showCountdown(Integer... seconds) {
            int second = seconds[0];

            // 0 shows the plain resend text; any other value appends the seconds in parentheses,
            // so 45 shows the resend text followed by (45).
            if (second == 0) {
                ActivateWalletActivity.this.btuWallteActivateYardCode.setText("重新发送");
            } else {
                ActivateWalletActivity.this.btuWallteActivateYardCode.setText("重新发送" + "(" + String.valueOf(second) + ")");
            }
        }
    };
}
