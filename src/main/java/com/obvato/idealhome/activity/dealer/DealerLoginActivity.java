/*
 * Logs a dealer in with phone number and password and opens DealerMainActivity on success.
 * initData watches both inputs and switches the next-step label between an enabled orange look and
 * a disabled gray one. A click on that label checks the phone format, then login posts the
 * credentials through DealerLoginTask. On a success reply the returned token is stored in the
 * static BaseApplication.dealer_token and the activity finishes. The register label opens
 * DealerRegActivity, and the status bar helpers set either a translucent bar or a colored one,
 * depending on API level.
 */
package com.obvato.idealhome.activity.dealer;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.obvato.idealhome.R;
import com.obvato.idealhome.application.BaseApplication;
import com.obvato.idealhome.base.BaseActivity;
import com.obvato.idealhome.base.BaseAsyncTask;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.bean.LoginResult;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.utils.ActivityStack;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.HttpUtils2;
import com.obvato.idealhome.utils.LogUtil;
import com.obvato.idealhome.utils.ToastUtils;
import com.obvato.idealhome.utils.ValidateUtils;

import java.io.IOException;
import java.util.Map;

public class DealerLoginActivity extends BaseActivity {
    /**
     * The two mode values are distinct bits (1 and 2), so setStatusBarMode matches exactly one
     * case for each.
     */
    public static final int MODE_TRANSLUCENT_STATUS = 1;
    public static final int MODE_COLORED_STATUS = 1 << 1;
    @BindView(R.id.et_dealer_phone_number)
    EditText etPhoneNumber;
    @BindView(R.id.et_dealer_password)
    EditText etPassword;
    @BindView(R.id.dealer_next_step)
    TextView nextStep;
    @BindView(R.id.tv_dealer_register)
    TextView tvRegister;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dealer_login);

    }

    @Override
    protected void initViews() {
        // Translucent mode ignores the clearFlags and color arguments, so false and 0 have no
        // effect here.
        setStatusBarMode(MODE_TRANSLUCENT_STATUS, false, 0);


    }

    @Override
    protected void initData() {
        // Each listener reads the other input's field, so both EditTexts must be bound before
        // initData runs.
        etPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enabling needs exactly 11 characters plus a non-empty password. A non-empty
                // number of any other length leaves the label as it was, e.g. deleting one digit
                // from 11 leaves it enabled.
                if (!TextUtils.isEmpty(s.toString())) {
                    if (s.length() == 11) {
                        if (!TextUtils.isEmpty(etPassword.getText().toString())) {
                            enableNextStep();
                        }
                    }
                } else {
                    disableNextStep();
                }
            }
        });

        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Here any non-empty phone number is enough, without the 11-character check the
                // phone watcher applies; clearing the password disables the label.
                if (!TextUtils.isEmpty(s.toString())) {
                    if (!TextUtils.isEmpty(etPhoneNumber.getText().toString())) {
                        enableNextStep();
                    }
                } else {
                    disableNextStep();
                }
            }
        });
    }

    /**
     * Enabled state and background change together so the label's look matches whether it can be
     * clicked.
     */
    private void enableNextStep() {
        nextStep.setEnabled(true);
        nextStep.setBackgroundResource(R.drawable.border_corner_orange_bg);
    }

    private void disableNextStep() {
        nextStep.setBackgroundResource(R.drawable.border_corner_gray_bg);
        nextStep.setEnabled(false);
    }

    @OnClick({R.id.dealer_next_step, R.id.tv_dealer_register})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.dealer_next_step:
                // The watchers only check length and emptiness, so this is where the format is
                // checked; a failing number shows a toast and nothing is sent.
                if (!ValidateUtils.isMobileNumber(etPhoneNumber.getText().toString())) {
                    ToastUtils.showShortToast(appContext, "手机号格式不合法");
                    return;
                }
                login();
                break;
            case R.id.tv_dealer_register:
                openActivity(DealerRegActivity.class, null);
                break;
            default:
                break;
        }
    }

    private void login() {
        Map<String, String> params = ApiRequestParams.buildParams(getApplicationContext());
        params.put("phoneNumber", etPhoneNumber.getText().toString());
        // The password is sent exactly as typed, with no trimming.
        params.put("password", etPassword.getText().toString());


        String urlString = ServerConfig.getServerUrl() + "dealer/login";
        new DealerLoginTask(this).execute(urlString, params);
    }

    public class DealerLoginTask extends BaseAsyncTask<Object, Integer, String, Context> {

        public DealerLoginTask(Context context) {
            super(context);
        }

        @Override
        protected String runInBackground(Context context, Object... params) {
            String urlString = params[0].toString();
            // Stays empty on IOException, which onTargetPostExecute turns into the network-failure
            // toast.
            String resultStr = "";
            try {
                resultStr = HttpUtils2.post(DealerLoginActivity.this, urlString, (Map<String, String>) params[1]);
                LogUtil.debug(urlString);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return resultStr;
        }

        @Override
        protected void onTargetPostExecute(Context target, String resultStr) {
            super.onTargetPostExecute(target, resultStr);
            // An empty reply gets its own toast, while a parse failure below is only logged.
            if (TextUtils.isEmpty(resultStr)) {
                ToastUtils.showShortToast(appContext, "网络连接失败，请稍后重试");
                return;
            }
            try {
                JsonResult result = JSON.parseObject(resultStr, JsonResult.class);

                // Any other event code leaves the user on this screen with no message.
                if ("0000".equals(result.getEvent())) {
                    Object o = result.getData();
                    LoginResult loginResult = JSON.parseObject(JSON.toJSONString(o), LoginResult.class);
                    // The token goes into a static field on BaseApplication, where other screens
                    // can read it.
                    BaseApplication.dealer_token = loginResult.getToken();

                    // Login finishes after starting the main screen, so going back from there does
                    // not return here.
                    openActivity(DealerMainActivity.class);
                    finish();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * clearFlags decides whether colored mode sets a color; with false it only clears
     * translucency. colored is a color resource id, resolved in setStatusBarColor.
     */
    protected void setStatusBarMode(int mode, boolean clearFlags, int colored) {
        switch (mode) {
            case MODE_TRANSLUCENT_STATUS:
                setTranslucentStatusBar();
                break;
            case MODE_COLORED_STATUS: {
                clearTranslucentStatusBar();
                if (clearFlags) {
                    setStatusBarColor(colored);
                }
                break;
            }
            default:
                break;
        }
    }

    private void setTranslucentStatusBar() {
        // FLAG_TRANSLUCENT_STATUS exists from KitKat (API 19) on, and older versions are left
        // unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    private void clearTranslucentStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    private void setStatusBarColor(int colorId) {
        // Window.setStatusBarColor needs Lollipop (API 21), and the bar draws that color only with
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, colorId));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity from ActivityStack after the base teardown has run.
        ActivityStack.removeActivity(this);
    }

}
