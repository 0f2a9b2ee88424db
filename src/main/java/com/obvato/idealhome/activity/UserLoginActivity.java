/*
 * Login screen with a phone field, a password field with a visibility switch, a delete icon that
 * clears both fields, and links to registration, password recovery and a loss-report page. A valid
 * phone number and a non-empty password go to LoginManager. It reports back through
 * onLoginSucceeded or onLoginFailed, which close the loading view and, on success, finish the
 * screen. Back returns to TestMainActivity, with a loginOut flag when the screen was opened with
 * reset_paw "1".
 */
package com.obvato.idealhome.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.idvalidate.findpassword.FindPasswordActivity;
import com.obvato.idealhome.activity.idvalidate.register.RegisterActivity;
import com.obvato.idealhome.activity.idvalidate.relieveReport.RelieveReActivity;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.ToastUtils;
import com.obvato.idealhome.utils.LoginManager;
import com.obvato.idealhome.utils.UserSession;
import com.obvato.idealhome.utils.UiUtils;
import com.kyleduo.switchbutton.SwitchButton;
import com.brabevel.common.basepage.BaseActivity;
import com.brabevel.common.utils.StringUtils;

import java.util.Map;

public class UserLoginActivity extends BaseActivity implements View.OnClickListener,
        LoginManager.LoginListener {

    EditText phoneInput;
    EditText passwordInput;
    SwitchButton passwordToggle;
    TextView nextStepButton;
    TextView registerText;
    TextView forgetPasswordText;
    TextView reliefLoseText;

    private ImageView deleteImage;
    private Context context;//上下文对象
    /**
     * This activity is registered as its listener, so login results come back to onLoginSucceeded
     * and onLoginFailed.
     */
    private LoginManager loginPresenter; //登录函数封装
    /**
     * Taken from the reset_paw extra and null when that is absent; onKeyDown picks the back
     * behaviour from it.
     */
    private String resetPasswordFlag;

    private UserSession userSession;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        Bundle bunlde = getIntent().getExtras();
        if (bunlde != null) {
            resetPasswordFlag = bunlde.getString("reset_paw");
        }
        // The listeners below use the view fields that initViews assigns, so those fields must be
        // set before the listeners are attached.
        init();
        userSession = UserSession.getInstance(this);
        loginPresenter = new LoginManager(this);
        loginPresenter.setLoginListener(this);
        // Only onClick and uploadCacheInfo read context, so assigning it last is still in time.
        context = this;

        /*
         * 切换视图样式
         */
        passwordToggle.setThumbColorRes(R.color.ye_FEB233);
        passwordToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean isPasswordVisible) {
                // Checked shows the password as plain text and unchecked masks it; afterwards the
                // cursor goes back to the end of the text, a step skipped when the field is empty.
                if (isPasswordVisible) {
                    passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }

                String content = passwordInput.getText().toString();
                if (content.length() > 0) {
                    passwordInput.setSelection(content.length());
                }
            }
        });



        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The delete icon is visible only while the phone field holds text.
                if (StringUtils.isNotEmpty(phoneInput.getText().toString())) {
                    deleteImage.setVisibility(View.VISIBLE);
                } else {
                    deleteImage.setVisibility(View.GONE);
                }
            }
        });

        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only password edits run this check, so the button state follows the phone field
                // as it was at the last password change.
                if (StringUtils.isNotEmpty(phoneInput.getText().toString())
                        && StringUtils.isNotEmpty(passwordInput.getText().toString())) {
                    nextStepButton.setEnabled(true);
                } else {
                    nextStepButton.setEnabled(false);
                }
            }
        });
    }

    @Override
    protected void initViews() {
        super.initViews();
        phoneInput = (EditText) findViewById(R.id.et_phone_number);
        passwordInput = (EditText) findViewById(R.id.et_password);
        passwordToggle = (SwitchButton) findViewById(R.id.sb_custom_flyme);
        nextStepButton = (TextView) findViewById(R.id.next_step);
        registerText = (TextView) findViewById(R.id.tv_register);
        forgetPasswordText = (TextView) findViewById(R.id.tv_home_forgetpwd);
        reliefLoseText = (TextView) findViewById(R.id.tv_relief_lose);
        deleteImage = (ImageView) findViewById(R.id.delete_img);
        nextStepButton.setOnClickListener(this);
        registerText.setOnClickListener(this);
        forgetPasswordText.setOnClickListener(this);
        reliefLoseText.setOnClickListener(this);
        deleteImage.setOnClickListener(this);
        showLoading("正在登录");
    }

    @Override
    protected boolean isHeadBarShown() {
        return false;
    }

    @Override
    protected boolean isLoadingOnRequest() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        showKeyboard(phoneInput);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.next_step:
                hideKeyboard(passwordInput.getWindowToken());

                // Checks run in order: a phone number that fails UiUtils.isPhoneNumber stops
                // first, then an empty password; only when both pass is the loading message shown
                // and login started.
                if (!UiUtils.isPhoneNumber(this.phoneInput.getText().toString())) {
                    ToastUtils.showShortToast(this.context, "手机号格式不合法");
                } else if (StringUtils.isEmpty(passwordInput.getText().toString())) {
                    ToastUtils.showShortToast(this.context, "请输入密码");
                } else {
                    this.loadingView.setMessageAndShow("正在登录...");
                    this.loginPresenter.login(phoneInput.getText().toString(), passwordInput.getText().toString());
                }
                break;
            case R.id.delete_img:
                // Both fields are emptied, their cursors set to 0 and focus returned to the phone
                // field. Clearing fires the watchers, so the delete icon hides and the next button
                // turns off.
                phoneInput.setText("");
                phoneInput.setSelection(0);

                passwordInput.setText("");
                passwordInput.setSelection(0);
                phoneInput.requestFocus();
                break;
            case R.id.tv_register:  //注册事件触发
                Intent i1 = new Intent(this.context, RegisterActivity.class);
                startActivity(i1);
                break;
            case R.id.tv_home_forgetpwd:
                Intent i2 = new Intent(this.context, FindPasswordActivity.class);
                startActivity(i2);
                break;
            case R.id.tv_relief_lose:
                Intent i3 = new Intent(this.context, RelieveReActivity.class);
                startActivity(i3);
                break;
            default:
        }
    }

    @Override
    protected boolean isHideKeyboardOnTouch() {
        return false;
    }

    @Override
    public void onLoginSucceeded() {
        // On success the loading view closes and this screen finishes.
        this.loadingView.dismiss();
        finish();
    }

    @Override
    public void onLoginFailed() {
        // On failure only the loading view closes, leaving the fields as typed so the user can try
        // again.
        this.loadingView.dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean didTheEventScreenKey = true;
        // Only the first back event of a press is handled, and it is always consumed. A null flag
        // opens the main screen, "1" opens it with loginOut, and any other value does nothing.
        // Repeated events and other keys go to the base class.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            if (resetPasswordFlag == null) {// 直接返回主页
                Intent intent = new Intent(this, TestMainActivity.class);
                startActivity(intent);
                finish();
            } else if ("1".equals(resetPasswordFlag)) { // 返回主页并带上 loginOut 标记
                Intent intent = new Intent(this, TestMainActivity.class);
                intent.putExtra("loginOut", true);
                startActivity(intent);
                finish();
            }
        } else {
            didTheEventScreenKey = super.onKeyDown(keyCode, event);
        }
        return didTheEventScreenKey;
    }

    public void uploadCacheInfo() {
        Map<String, String> cacheMap = ApiRequestParams.buildParams(context);
        // type is "1" when a saved token exists and "0" otherwise.
        cacheMap.put("type", StringUtils.isNotEmpty(userSession.getSavedToken()) ? "1" : "0");
        postRequest(ServerConfig.getApiV5Url() + "user/cacheInfo.do", cacheMap);
    }
}
