/*
 * Lets the user set a new login password by typing it twice. The next button stays disabled until
 * both fields hold non-blank text. On tap, the two values are checked for emptiness, equality and
 * a six character minimum before resetPassword posts them to user/changePassword. The "type" extra
 * picks the request: 1 resets the current account, and any other value resets the account named by
 * the "phone_number" extra. On success the session's user info is cleared and
 * ResetTheSuccessActivity replaces this screen; other result codes are shown as toasts.
 */
package com.obvato.idealhome.activity.me.systemsettings.setlandingpassword;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.obvato.idealhome.R;
import com.obvato.idealhome.base.BaseActivity;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.HttpUtils;
import com.obvato.idealhome.utils.ToastUtils;
import com.obvato.idealhome.utils.UserSession;
import com.squareup.okhttp.Request;

import java.util.Map;

//重置登录密码
public class ResetLandingPawActivity extends BaseActivity {

    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.ed_system_paw1)
    EditText mSystemPaw1;
    @BindView(R.id.ed_system_paw2)
    EditText mSystemPaw2;
    @BindView(R.id.btn_system_next)
    Button mSystemNext;

    private boolean pawReady = false;
    private String paw1Text = "";
    private String paw2Text = "";
    private String confirmPassword;
    private String newPassword;
    int resetType=1;//1：当前账号；其他：按传入的手机号重置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_systemsetup_loginpassword02);
        Intent intent = getIntent();
        // A missing "type" extra defaults to 1, the current account case.
        resetType=intent.getIntExtra("type",1);
        // initViews is called right after setContentView and leaves the next button disabled until
        // the watchers enable it.
        initViews();
    }

    @Override
    protected void initViews() {
        tvTabTitle.setText("重置登录密码");
        mSystemNext.setEnabled(false);
        Log.d("ResetLandingPawActivity", "重置登陆密码类型:"+resetType);
    }

    @Override
    protected void initData() {

        // Both watchers apply the same rule after each edit: next is enabled only when both fields
        // are non-blank after trimming, so a field holding only spaces keeps it disabled.
        mSystemPaw1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                paw1Text = s.toString();
                if (!TextUtils.isEmpty(mSystemPaw1.getText().toString().trim())) {
                    if (!TextUtils.isEmpty(mSystemPaw2.getText().toString().trim())) {
                        enableNextButton();
                    } else {
                        disableNextButton();
                    }
                } else {
                    disableNextButton();
                }
            }
        });

        mSystemPaw2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                paw2Text = s.toString();
                if (!TextUtils.isEmpty(mSystemPaw2.getText().toString().trim())) {
                    if (!TextUtils.isEmpty(mSystemPaw1.getText().toString().trim())) {
                        enableNextButton();
                    } else {
                        disableNextButton();
                    }
                } else {
                    disableNextButton();
                }
            }
        });
    }


    //启用下一步的按钮
    private void enableNextButton() {
        // The enabled state and the background change together, so the button shows gray whenever
        // it cannot be tapped.
        mSystemNext.setEnabled(true);
        mSystemNext.setBackgroundResource(R.drawable.border_corner_yellow_bg);
    }

    //禁用下一步的按钮
    private void disableNextButton() {
        mSystemNext.setBackgroundResource(R.drawable.border_corner_gray_bg);
        mSystemNext.setEnabled(false);
    }


    @OnClick({R.id.btn_system_next, R.id.tv_tab_back})
    public void viewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tab_back:
                //退出界面
                finish();
                break;
            case R.id.btn_system_next:

                newPassword = mSystemPaw1.getText().toString();
                confirmPassword = mSystemPaw2.getText().toString();

                // The checks run in order and stop at the first failure, each with its own toast;
                // emptiness is tested on the raw, untrimmed text.
                if (TextUtils.isEmpty(confirmPassword) || TextUtils.isEmpty(newPassword)) {
                    ToastUtils.showShortToast(appContext, "请完整输入两次密码");
                    return;
                }

                if (!TextUtils.equals(newPassword, confirmPassword)) {
                    Toast.makeText(getApplicationContext(), "您输入的密码不一致，请重新输入", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Length also counts the untrimmed text: "abc12" (5 characters) is rejected, while
                // "12345 " with a trailing space (6 characters) passes.
                if (newPassword.length() < 6 || confirmPassword.length() < 6) {
                    ToastUtils.showShortToast(appContext, "密码不可以少于六位，请重新输入");
                    return;
                }
                // Both values are equal at this point, so sending confirmPassword is the same as
                // sending newPassword.
                resetPassword(confirmPassword);

                break;
        }
    }

    public void resetPassword(String password) {
        Map<String, String> map = ApiRequestParams.buildParams(getApplicationContext());
        String url = ServerConfig.getApiUrl() + "user/changePassword";
        // Type 1 sends type "1" with no phone number; any other resetType reads the "phone_number"
        // extra and sends it with type "2".
        if(1==resetType){
            map.put("type", "1");
        }else{
            String phoneNumber=getIntent().getStringExtra("phone_number");
            map.put("phoneNumber", phoneNumber);//添加手机字段
            map.put("type", "2");
        }
        map.put("password",password);
        HttpUtils.postAsync(url, map, new HttpUtils.HttpCallback<JsonResult>() {
            @Override
            public void onError(Request request, Exception e) {
                // Any request failure shows the same network toast, and nothing is retried.
                ToastUtils.showShortToast(appContext, "网络不好，请重新连接网络");
            }

            @Override
            public void onResponse(JsonResult jsonresult) {
                if (jsonresult != null) {
                    String code = jsonresult.getEvent();
                    // Result "0000" clears the session's stored user info, then opens the success
                    // screen and finishes this one.
                    if (code.equals("0000")) {
                        Message msg = Message.obtain();
                        msg.what = 16;

                        UserSession.getInstance(appContext).clearUserInfo();
                        Toast.makeText(getApplicationContext(), "修改成功", Toast.LENGTH_SHORT).show();

                        openActivity(ResetTheSuccessActivity.class,null);
                        finish();


                    } else if (code.equals("6001")) {
                        // Each known failure code maps to its own toast; any other code falls
                        // through to the generic validation message.
                        ToastUtils.showShortToast(appContext, "手机号已被绑定");
                    } else if (code.equals("0005")) {
                        ToastUtils.showShortToast(appContext, "验证码错误");
                    } else if (code.equals("5006")) {
                        ToastUtils.showShortToast(appContext, "未知错误");
                    } else if (code.equals("6011")) {
                        ToastUtils.showShortToast(appContext, "账号处于挂失状态，无法找回密码");
                    } else {

                        ToastUtils.showShortToast(appContext, "验证错误");
                    }
                } else {

                    // A null parsed result is reported as a server error.
                    ToastUtils.showShortToast(appContext, "服务器异常");
                }
            }
        });
    }
}
