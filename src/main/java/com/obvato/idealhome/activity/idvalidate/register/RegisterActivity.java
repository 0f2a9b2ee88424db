/*
 * Runs the phone-number registration screen: the user enters a phone number, an SMS code, a
 * password and an optional inviter number, and text watchers enable the buttons from what has been
 * typed. Tapping the code button first asks the server whether the number is free, then looks up
 * an inviter for it, and only after that lookup replies sends the code and starts a 120-second
 * countdown. Tapping next posts the form, and a successful reply goes through the Handler to
 * either a reward dialog or a LoginManager login, whose callbacks pick the next screen from the
 * stored LoginBean status. Network callbacks reach the UI through Handler message codes, so those
 * codes, and setting loginBean before any login callback, hold the flow together.
 */
package com.obvato.idealhome.activity.idvalidate.register;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.TestMainActivity;
import com.obvato.idealhome.activity.idvalidate.moreHouseV2.SelectHouseActivity;
import com.obvato.idealhome.activity.open.dialog.OpenedRedPacketDialog;
import com.obvato.idealhome.application.BaseApplication;
import com.obvato.idealhome.base.BaseActivity;
import com.obvato.idealhome.bean.InviterBean;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.bean.LabaBean;
import com.obvato.idealhome.bean.LoginBean;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.core.VerifyCodeApi;
import com.obvato.idealhome.core.callback.ActionCallback;
import com.obvato.idealhome.core.callback.ReadyCallback;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.HttpUtils;
import com.obvato.idealhome.utils.LoginManager;
import com.obvato.idealhome.utils.PrefsUtils;
import com.obvato.idealhome.utils.RequestHelper;
import com.obvato.idealhome.utils.SMSBroadcastReceiver;
import com.obvato.idealhome.utils.ToastUtils;
import com.obvato.idealhome.utils.UiUtils;
import com.obvato.idealhome.utils.UserSession;
import com.kyleduo.switchbutton.SwitchButton;
import com.squareup.okhttp.Request;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity implements LoginManager.LoginListener {


    /**
     * Filled by the inviter field's beforeTextChanged with the text as it was before each edit.
     */
    private CharSequence textBeforeChange;

    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.et_phone_number)
    EditText etRegisterPhoneNumber;
    @BindView(R.id.et_verification_code)
    EditText etRegisterVerificationCode;
    @BindView(R.id.et_password)
    EditText etRegisterPassword;
    @BindView(R.id.tx_get_verification_code)
    TextView btObtainVerificationCode;
    @BindView(R.id.next_step)
    TextView nextStep;
    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.et_invite_person_phone_number)
    EditText etInvitePersonPhoneNumber;
    @BindView(R.id.tv_show_name)
    TextView tvShowName;
    @BindView(R.id.tv_app_xy)
    TextView tvAppXy;
    @BindView(R.id.sb_custom_flyme)
    SwitchButton switchButton;
    /**
     * Set in initViews; used after login to read the community id and to fetch user info.
     */
    private UserSession userManager;
    /**
     * Set only when register gets a 0000 reply; onLoginSucceeded and message 19 read its status,
     * so they depend on a successful register having run first.
     */
    private LoginBean loginBean;
    /**
     * Filled by a successful inviter lookup; the inviter text watcher compares the field against
     * it to show or clear the inviter's name.
     */
    private InviterBean inviterBean = null;
    private LoginManager loginPresenter;

    //红包对话框start
    private OpenedRedPacketDialog rewardDialog;
    //红包对话框end

    private RequestHelper loadingHelper;
    /**
     * Built with the application context, unlike loadingHelper; only its network check is used, as
     * a gate before next step and before sending the code.
     */
    private RequestHelper sendCodeGuard;
    /**
     * Latest countdown started by message 100; cancelCountdownTask stops it on the back key and in
     * onDestroy.
     */
    private CountdownTask countdownTask;
    /**
     * False while a CountdownTask runs; the phone watcher keeps the code button disabled while it
     * is false.
     */
    private boolean canSendCode = true;

    /**
     * Recreated in every onStart; any previous instance is unregistered first, so one receiver is
     * registered at a time.
     */
    private SMSBroadcastReceiver smsReceiver;
    /**
     * System broadcast action for an incoming SMS.
     */
    private static final String SMS_RECEIVED_ACTION = "android.provider.Telephony.SMS_RECEIVED";

    /**
     * The binder routes taps on next step, get code, back and the agreement link here.
     */
    @OnClick({
            R.id.next_step,
            R.id.tx_get_verification_code,
            R.id.tv_tab_back,
            R.id.tv_app_xy
    })
    public void viewClick(View v) {
        switch (v.getId()) {
            case R.id.next_step:
                if (sendCodeGuard.checkNetwork()) {
                    // Inviter text must be exactly 11 characters or empty, measured untrimmed; for
                    // example 10 digits gives the length toast, while an empty field goes on to
                    // the next check.
                    if (etInvitePersonPhoneNumber.getText().toString().length() == 11 || (etInvitePersonPhoneNumber.getText().toString().length() == 0)) {
                        // Compares trimmed values, so an inviter equal to the registering number
                        // is refused before any request is made.
                        if (etRegisterPhoneNumber.getText().toString().trim().equals(etInvitePersonPhoneNumber.getText().toString().trim())) {
                            ToastUtils.showShortToast(appContext, "邀请人手机号不可与注册帐号相同");
                        } else {
                            // Loading shown here is hidden by register on validation failure and
                            // by each error reply; on success the login flow takes over.
                            if (loadingHelper.checkNetwork()) {
                                loadingHelper.showLoading();
                                register();
                            }
                        }
                    } else {
                        ToastUtils.showShortToast(appContext, "邀请人的手机号码长度必须为11位，或者不填写");
                    }
                }
                break;
            case R.id.tx_get_verification_code:
                // Starts the chain checkPhoneNumber, then message 20 for the inviter lookup, then
                // message 100 to send the code; the loading shown here is hidden along that chain.
                if (loadingHelper.checkNetwork()) {
                    loadingHelper.showLoading();
                    checkPhoneNumber();
                }
                break;
            case R.id.tv_tab_back:
                // Stops the CountDownTimer before leaving; this path does not cancel the
                // CountdownTask, which the back key and onDestroy do.
                countDownTimer.cancel();
                finish();
                break;
            case R.id.tv_app_xy:
                openActivity(AppAgreementActivity.class);
                break;
        }
    }

    /**
     * 120000 ms in total with 1000 ms ticks; each tick disables the code button and shows whole
     * seconds left, e.g. 45500 ms left shows 45 by integer division, and onFinish restores the
     * button.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(120000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            btObtainVerificationCode.setEnabled(false);
            btObtainVerificationCode.setBackgroundResource(R.drawable.border_corner_gray_bg);
            btObtainVerificationCode.setText("重新发送(" + millisUntilFinished / 1000 + ")");
        }

        @Override
        public void onFinish() {
            btObtainVerificationCode.setEnabled(true);
            btObtainVerificationCode.setBackgroundResource(R.drawable.border_corner_orange_bg);
            btObtainVerificationCode.setText("获取验证码");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idvalidate_register);
        // Must follow setContentView so the bound ids resolve in the inflated layout.
        ButterKnife.bind(this); //注解使用
        loginPresenter = new LoginManager(this);
        // With this activity as listener, LoginManager reports back through onLoginSucceeded and
        // onLoginFailed.
        loginPresenter.setLoginListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (smsReceiver != null) unregisterReceiver(smsReceiver);
        smsReceiver = new SMSBroadcastReceiver();
        IntentFilter localIntentFilter = new IntentFilter(SMS_RECEIVED_ACTION);
        // Integer.MAX_VALUE priority places this receiver ahead of lower-priority receivers of the
        // ordered SMS broadcast.
        localIntentFilter.setPriority(Integer.MAX_VALUE);
        registerReceiver(smsReceiver, localIntentFilter);
        // A code taken from an SMS overwrites the code field, which fires that field's watcher and
        // may enable next step.
        smsReceiver.setSmsCodeListener(new SMSBroadcastReceiver.SmsCodeListener() {
            @Override
            public void onSmsCodeReceived(String smsCode) {
                etRegisterVerificationCode.setText(smsCode);
            }
        });
    }

    @Override
    protected void initViews() {
        tvTabTitle.setText("注册");
        sendCodeGuard = new RequestHelper(appContext);
        rewardDialog = new OpenedRedPacketDialog(this); //红包
        loadingHelper = new RequestHelper(this);
        userManager = UserSession.getInstance(this);

        // Cancelling the reward dialog starts the login with the typed phone and password, the
        // same call message 16 makes when there is no reward.
        rewardDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                loginPresenter.login(etRegisterPhoneNumber.getText().toString(), etRegisterPassword.getText().toString());
            }
        });

        switchButton.setThumbColorRes(R.color.ye_FEB233);
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {//选择状态 显示明文--设置为可见的密码
                    etRegisterPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {//默认状态显示密码--设置文本 隐藏密码
                    etRegisterPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                String s = etRegisterPassword.getText().toString(); //将光标移到末尾
                // The length check skips the selection call when the password is empty, since
                // there is no end to move to.
                if (s.length() > 0) {
                    etRegisterPassword.setSelection(s.length());
                }
            }
        });
    }

    /**
     * Status 0 or 1 saves the community id, fetches user info and opens the main screen; any other
     * status, e.g. 4, hides loading and opens SelectHouseActivity with type1 set to 1. loginBean
     * comes from register, so a successful register must come first.
     */
    @Override
    public void onLoginSucceeded() {
        if (loginBean.getStatus() == 0 || loginBean.getStatus() == 1) {
            PrefsUtils.putString(appContext, "community_id", userManager.getUserInfoBean().getCommunityId());
            userManager.fetchUserInfo(); //获取用户数据
            openActivity(TestMainActivity.class);
            finish();
        } else {
            loadingHelper.hideLoading();
            Intent intent = new Intent(appContext, SelectHouseActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("type1", "1");
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        }

    }

    /**
     * A failed login still opens the main screen and closes registration.
     */
    @Override
    public void onLoginFailed() {
        openActivity(TestMainActivity.class);
        finish();
    }

    @Override
    protected void initData() {
        // The watchers below keep the code and next buttons in step with the four fields.
        etRegisterPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text or a running countdown disables both buttons; exactly 11 characters
                // with no countdown enables the code button and, if code and password are filled,
                // next step; other lengths only disable the code button, e.g. 10 digits leaves
                // next step as it was.
                if (TextUtils.isEmpty(editable.toString()) || !canSendCode) {
                    disableSendCode();
                    disableNextStep();
                } else if (editable.length() == 11 && canSendCode) {
                    enableSendCode();
                    if (!TextUtils.isEmpty(etRegisterVerificationCode.getText().toString()) && !TextUtils.isEmpty(etRegisterPassword.getText().toString()))
                        enableNextStep();
                } else {
                    disableSendCode();
                }
            }
        });

        etRegisterVerificationCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Next step needs all three fields non-empty; clearing the code disables it at
                // once.
                if (TextUtils.isEmpty(editable.toString())) {
                    disableNextStep();
                } else {
                    if (!TextUtils.isEmpty(etRegisterPhoneNumber.getText().toString()) && !TextUtils.isEmpty(etRegisterPassword.getText().toString()))
                        enableNextStep();
                }
            }
        });

        etRegisterPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(editable.toString())) { //如果为空
                    disableNextStep();
                } else {
                    // Filling the password only enables next step when phone and code are also
                    // non-empty.
                    if (!TextUtils.isEmpty(etRegisterPhoneNumber.getText().toString()) && !TextUtils.isEmpty(etRegisterVerificationCode.getText().toString()))
                        enableNextStep();
                }
            }
        });

        etInvitePersonPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Stores the pre-edit text in textBeforeChange.
                textBeforeChange = charSequence.toString();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String phoneNum = etInvitePersonPhoneNumber.getText().toString().trim();
                // Once an inviter has been found, the name shows only while the trimmed field
                // equals the inviter's phone, e.g. deleting one digit clears it; before any lookup
                // the name is left alone.
                if (inviterBean != null) {
                    if (phoneNum.equals(inviterBean.getPhone().toString())) {
                        tvShowName.setText(inviterBean.getName().toString());
                        return;
                    }
                    tvShowName.setText("");
                }
            }
        });
    }


    /**
     * 还原获取验证码按钮的状态
     */
    private void enableSendCode() {
        btObtainVerificationCode.setEnabled(true);
        btObtainVerificationCode.setBackgroundResource(R.drawable.border_corner_orange_bg);
    }

    /**
     * 禁用获取验证码按钮
     */
    private void disableSendCode() {
        btObtainVerificationCode.setEnabled(false);
        btObtainVerificationCode.setBackgroundResource(R.drawable.border_corner_gray_bg);
    }

    /**
     * 启用下一步按钮
     */
    private void enableNextStep() {
        nextStep.setEnabled(true);
        nextStep.setBackgroundResource(R.drawable.border_corner_orange_bg);
    }

    /**
     * 禁用下一步按钮
     */
    private void disableNextStep() {
        nextStep.setBackgroundResource(R.drawable.border_corner_gray_bg);
        nextStep.setEnabled(false);
    }

    /**
     * 注册接口调用
     */
    public void register() {
        // Checks phone and password locally, then posts phoneNumber, verifyCode, password and, if
        // filled, invite to user/register; the code itself is not checked locally.
        String url = ServerConfig.getApiUrl() + "user/register";
        String phoneNumber = etRegisterPhoneNumber.getText().toString();
        String verificationCode = etRegisterVerificationCode.getText().toString();
        String password = etRegisterPassword.getText().toString();
        if (!validateInput(phoneNumber, password)) {
            loadingHelper.hideLoading();
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("phoneNumber", phoneNumber);
            params.put("verifyCode", verificationCode);
            params.put("password", password);

            String invite = etInvitePersonPhoneNumber.getText().toString().trim();
            // A blank inviter is left out of the request instead of being sent empty.
            if (!TextUtils.isEmpty(invite)) {
                //添加邀请人电话号码
                params.put("invite", invite);
            }

            HttpUtils.postRequest(url, params, new HttpUtils.HttpCallback<JsonResult>() {
                @Override
                public void onFailure(Request request, Exception e) {
                    ToastUtils.showShortToast(appContext, "网络不好，请重新连接网络");
                    loadingHelper.hideLoading();
                }

                @Override
                public void onSuccess(JsonResult jsonResult) {
                    if (jsonResult != null) {
                        String event = jsonResult.getEvent();
                        // On 0000 the data is serialized back to JSON and parsed as LoginBean, the
                        // token is saved, and message 16 carries the status in arg1 and the bean
                        // in its Bundle to the handler.
                        if (event.equals("0000")) {
                            Message msg = Message.obtain();
                            loginBean = JSON.parseObject(JSON.toJSONString(jsonResult.getData()), LoginBean.class);
                            msg.arg1 = loginBean.getStatus();
                            PrefsUtils.putString(appContext, "token", loginBean.getToken());
                            msg.what = 16;
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("laba", loginBean);
                            msg.setData(bundle);
                            handler.sendMessage(msg);
                        } else if ("6001".equals(event)) {
                            ToastUtils.showShortToast(appContext, "手机号已被绑定");
                            loadingHelper.hideLoading();
                        } else if ("0005".equals(event)) {
                            ToastUtils.showShortToast(appContext, "验证码错误");
                            loadingHelper.hideLoading();
                        } else if ("6000".equals(event)) {
                            ToastUtils.showShortToast(appContext, "用户名已存在");
                            loadingHelper.hideLoading();
                        } else if ("5006".equals(event)) {
                            ToastUtils.showShortToast(appContext, "未知错误");
                            loadingHelper.hideLoading();
                        } else {
                            ToastUtils.showShortToast(appContext, "验证错误");
                            loadingHelper.hideLoading();
                        }
                    } else {
                        ToastUtils.showShortToast(appContext, "服务器异常");
                        loadingHelper.hideLoading();
                    }
                }
            });
        }
    }


    /**
     * Posts the mobile to share/inviter with the common request params; on 0000 it stores
     * inviterBean and sends message 128 to show the result.
     */
    public void queryInviter(String moblie) { //查询邀请人电话
        Map<String, String> params = ApiRequestParams.buildParams(getApplicationContext());
        params.put("mobile", moblie);
        HttpUtils.postRequest(ServerConfig.getApiUrl() + "share/inviter", params, new HttpUtils.HttpCallback<JsonResult>() {
            @Override
            public void onFailure(Request request, Exception e) {
                loadingHelper.hideLoading();
                ToastUtils.showShortToast(appContext, "网络不好，请重新连接网络");
            }

            @Override
            public void onSuccess(JsonResult jsonResult) {
                if (jsonResult != null) {
                    if (jsonResult.getEvent().equals("0000")) {
                        inviterBean = JSON.parseObject(JSON.toJSONString(jsonResult.getData()), InviterBean.class);
                        Message message = Message.obtain();
                        message.what = 128;
                        handler.sendMessage(message);
                    } else {
                        ToastUtils.showShortToast(appContext, jsonResult.getMsg());
                        loadingHelper.hideLoading();
                    }
                } else {
                    ToastUtils.showShortToast(appContext, "服务器异常");
                    loadingHelper.hideLoading();
                }
                // Runs after every reply, success or error, so message 100 sends the code and
                // starts the countdown whatever the inviter result; a network failure in onFailure
                // does not reach it.
                Message message = Message.obtain();
                message.what = 100;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * 根据状态取消倒计时并设置角色
     */
    private void handleStatus(int status) {
        // Statuses 0, 1 and 4 cancel the timer, and 4 also sets BaseApplication.ROLE to 1; other
        // statuses change nothing.
        switch (status) {
            case 0:
                countDownTimer.cancel();
                break;
            case 1:
                countDownTimer.cancel();
                break;
            case 4: {
                countDownTimer.cancel();
                BaseApplication.ROLE = "1";
                break;
            }
        }
    }

    /**
     * Bound to the thread that builds the activity, so messages from HTTP callbacks are handled
     * there; codes are 16 register success, 18 fetch user info, 19 route by status, 20 inviter
     * lookup, 100 send code and 128 show inviter.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 16: //注册成功之后的标志
                    handleStatus(msg.arg1);
                    Bundle bundle = msg.getData();
                    // Reads the bean sent with the message; it is the same reply that set the
                    // field.
                    LoginBean loginBean = (LoginBean) bundle.getSerializable("laba");
                    LabaBean s = loginBean.getLaba(); //是否领取了喇叭奖励
                    if (s != null) { //如果你领取了奖励那么就填写一下奖励信息
                        rewardDialog.setData("凤凰会", "2", "恭喜您,注册成功！", s.getScore(), s.getType());
                        rewardDialog.show();
                    } else {  //如果不是那么就重新登录
                        loginPresenter.login(etRegisterPhoneNumber.getText().toString(), etRegisterPassword.getText().toString());
                    }
                    break;
                case 18:  //如果是注册直接获取 用户信息--
                    userManager.fetchUserInfo();
                    break;
                case 19:
                    // Qualified with RegisterActivity.this because the local loginBean from case
                    // 16 is in scope across the whole switch block.
                    if (RegisterActivity.this.loginBean.getStatus() == 0 || RegisterActivity.this.loginBean.getStatus() == 1) {
                        userManager.fetchUserInfo();
                        openActivity(TestMainActivity.class);
                        finish();
                    } else {
                        loadingHelper.hideLoading();
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("type1", "1");
                        openActivity(SelectHouseActivity.class, bundle2); //关注房子页面
                        finish();
                    }
                    break;

                case 20:
                    // Looks up the inviter with the registering phone number, as the step after
                    // checkPhoneNumber returned 0925.
                    queryInviter(etRegisterPhoneNumber.getText().toString().trim());
                    break;

                case 100:  //发送验证码并开始倒计时
                    // Re-checks the network and the phone format before sending; an invalid number
                    // only shows a toast and neither counts down nor sends.
                    if (sendCodeGuard.checkNetwork()) {
                        String phoneNumber = etRegisterPhoneNumber.getText().toString();
                        if (UiUtils.isPhoneNumber(phoneNumber)) {
                            countdownTask = new CountdownTask();
                            // Counts from 120 down to 0, publishing 121 values about a second
                            // apart.
                            countdownTask.execute(120);
                            new VerifyCodeApi(appContext).sendVerifyCode(phoneNumber);
                        } else {
                            ToastUtils.showShortToast(appContext, "手机号码不合法");
                        }
                    }
                    break;

                case 128:
                    loadingHelper.hideLoading();
                    // Puts the returned phone into the inviter field, which fires its watcher; the
                    // text then equals inviterBean's phone, so the name stays shown.
                    tvShowName.setText(inviterBean.getName().toString());
                    etInvitePersonPhoneNumber.setText(inviterBean.getPhone().toString()); //赋值给并显示
                    break;
            }
        }

        ;
    };


    private boolean validateInput(String phoneNumber, String password) {
        // The phone check runs first, so with both phone and password bad only the phone toast
        // appears.
        if (!UiUtils.isPhoneNumber(phoneNumber)) {
            ToastUtils.showShortToast(appContext, "手机号格式不正确");
            return false;
        }
        // Accepts 6 to 20 characters with no whitespace. For example, abc123 passes and abc 123
        // fails.
        Pattern p_pwd = Pattern.compile("^[^\\s]{6,20}$");
        if (!p_pwd.matcher(password).matches()) {
            ToastUtils.showShortToast(appContext, "密码要求6-20位且非空格");
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 130 from a launched screen also closes registration; other codes are
        // ignored.
        switch (resultCode) {
            case 130:
                this.finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here: both countdowns are stopped before finishing, and the
        // default back handling is not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            countDownTimer.cancel();
            cancelCountdownTask();//取消倒计时任务
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void cancelCountdownTask() {
        // Only a RUNNING task is cancelled; cancel(true) interrupts its sleep, which the loop
        // catches and breaks on.
        if (countdownTask != null && countdownTask.getStatus() == AsyncTask.Status.RUNNING) {
            countdownTask.cancel(true);
        }
    }


    private void checkPhoneNumber() {  //电话查重
        // Posts the trimmed number to user/checkPhoneNumber on the v5 base URL; 0925 continues to
        // the inviter lookup through message 20, 6001 disables the code button, and any other code
        // shows the server message.
        String url = ServerConfig.getApiV5Url() + "user/checkPhoneNumber";
        Map<String, String> params = ApiRequestParams.buildParams(appContext);
        String phoneNumber = etRegisterPhoneNumber.getText().toString().trim();
        params.put("phoneNumber", phoneNumber);
        HttpUtils.postRequest(url, params, new HttpUtils.HttpCallback<JsonResult>() {
            @Override
            public void onFailure(Request request, Exception e) {
                ToastUtils.showShortToast(appContext, "网络不好，请重新连接网络");
                loadingHelper.hideLoading();
            }

            @Override
            public void onSuccess(JsonResult jsonResult) {
                if (jsonResult != null) {
                    String event = jsonResult.getEvent();
                    if ("0925".equals(event)) {
                        Message message = Message.obtain();
                        message.what = 20;
                        handler.sendMessage(message);
                    } else if ("6001".equals(event)) { //手机号已被绑定
                        ToastUtils.showShortToast(appContext, "手机号已被绑定");
                        disableSendCode(); //设置不能使用--
                        loadingHelper.hideLoading();
                        ToastUtils.showShortToast(appContext, jsonResult.getMsg());
                    } else {
                        loadingHelper.hideLoading();
                        ToastUtils.showShortToast(appContext, jsonResult.getMsg());
                    }
                } else {
                    ToastUtils.showShortToast(appContext, "服务器异常");
                    loadingHelper.hideLoading();
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        // Stops the background countdown and unregisters the SMS receiver that onStart registered.
        super.onDestroy();
        cancelCountdownTask();//倒计时 取消
        unregisterReceiver(smsReceiver); //取消广播接收
        EventBus.getDefault().unregister(this);
    }

    /**
     * Holds a piece of text together with an integer position.
     */
    private class TextStateHolder {
        String text;
        int position;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }

    /**
     * Runs the resend countdown on a background thread while canSendCode holds the code button
     * disabled; onPreExecute, progress and finish callbacks run on the UI thread.
     */
    private class CountdownTask extends AsyncTask<Integer, Integer, String> {

        @Override
        protected void onPreExecute() {
            canSendCode = false;
            disableSendCode();
        }

        @Override
        protected String doInBackground(Integer... params) {
            // isCancelled is checked only before the loop; a cancel during the loop ends it
            // through the interrupted sleep.
            if (!this.isCancelled()) {
                int seconds = params[0];
                for (; seconds >= 0; seconds--) {
                    try {
                        // Publishes before sleeping, so 120 shows at once and 0 shows about 120
                        // seconds later.
                        publishProgress(seconds);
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

        @Override
        protected void onProgressUpdate(Integer... values) {
            updateButtonText(values);
        }

        @Override
        protected void onPostExecute(String s) {
            onCountdownFinished(s);
        }

        /**
         * canSendCode is reset either way so the watcher can enable the button later; the button
         * is enabled now only if the phone field still holds 11 characters.
         */
        protected void onCountdownFinished(String result) {
            canSendCode = true;
            if (etRegisterPhoneNumber.getText().length() == 11) enableSendCode();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            enableSendCode();
        }

        protected void updateButtonText(Integer... secondsLeft) {
            int sec = secondsLeft[0];
            // At 0 the button shows the plain resend text; otherwise the seconds with an s suffix,
            // e.g. 37 shows (37s).
            if (sec == 0) {
                btObtainVerificationCode.setText("重新发送");
            } else {
                btObtainVerificationCode.setText("重新发送" + "(" + String.valueOf(sec) + "s)");
            }
        }
    }

    /**
     * Turns a value callback into message 18, which fetches user info on the handler's thread; the
     * text and completion callbacks do nothing.
     */
    private class ActionListener implements ActionCallback {

        @Override
        public void onText(String errMsg) {

        }

        @Override
        public void onComplete() {

        }

        @Override
        public void onValue(Object obj) {
            Message msg = Message.obtain();
            msg.what = 18;
            handler.sendMessage(msg);
        }
    }

    /**
     * Turns a value callback into message 19, which opens the main or house-selection screen
     * depending on the stored login status.
     */
    private class HouseSelectListener implements ReadyCallback {

        @Override
        public void onReady() {

        }

        @Override
        public void onText(String errMsg) {
        }

        @Override
        public void onValue(Object obj) {
            Message message = Message.obtain();
            message.what = 19;
            handler.sendMessage(message);
        }
    }


}
