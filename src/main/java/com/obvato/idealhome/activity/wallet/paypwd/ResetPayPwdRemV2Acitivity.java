/*
 * Screen for changing the wallet payment password. The user enters the old password and the new
 * one twice, onClick validates them locally, and a valid entry is posted with both passwords
 * encrypted to purse/updatePayPassword. ResetPasswordTask performs the POST in the background,
 * then dismisses the loading dialog, parses the JSON reply and shows a toast, closing the screen
 * on success. The three password fields keep the values read at the last click, and
 * submitNewPassword reads oldPassword from that shared state while taking the new password as an
 * argument.
 */
package com.obvato.idealhome.activity.wallet.paypwd;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import com.obvato.idealhome.utils.DesPayloadEncryptor;
import com.obvato.idealhome.utils.HttpUtils2;
import com.obvato.idealhome.utils.RequestUtils;
import com.brabevel.common.widget.LoadingDialog;

import java.io.IOException;
import java.util.Map;

public class ResetPayPwdRemV2Acitivity extends BaseActivity {

    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.ed_wallet_paypwd_oldpwd)
    EditText edWalletPaypwdOldpwd;
    @BindView(R.id.ed_wallet_paypwd_newpwd)
    EditText edWalletPaypwdNewpwd;
    @BindView(R.id.ed_wallet_paypwd_newpwd2)
    EditText edWalletPaypwdNewpwd2;
    @BindView(R.id.btn_me_setting_paypwd_rem_next)
    Button btnMeSettingPaypwdRemNext;
    /**
     * These are set on each next click, and submitNewPassword reads oldPassword from here, so it
     * must run after onClick fills it.
     */
    String oldPassword;
    String newPassword;
    String confirmPassword;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks the views up in
        // the inflated content.
        setContentView(R.layout.activity_me_setting_paypwd_rem_v2);
        loadingDialog = new LoadingDialog(this);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        tvTabTitle.setText("身份验证");
    }

    @Override
    protected void initData() {

    }

    @OnClick({ R.id.btn_me_setting_paypwd_rem_next, R.id.tv_tab_back })
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tv_tab_back:
            finish();
            break;
        case R.id.btn_me_setting_paypwd_rem_next:
            // Inputs are trimmed, so surrounding spaces neither count toward the length nor get
            // sent.
            oldPassword = edWalletPaypwdOldpwd.getText().toString().trim();
            newPassword = edWalletPaypwdNewpwd.getText().toString().trim();
            confirmPassword = edWalletPaypwdNewpwd2.getText().toString().trim();

            // Checks run in order and only the first failure is shown. For example, old "123456",
            // new "abcdef" and confirm "abcdeg" pass the empty and length checks and stop at the
            // mismatch toast.
            if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(confirmPassword)) {
                Toast.makeText(getApplicationContext(), "您未输入完整", Toast.LENGTH_SHORT).show();
            } else if (6 > oldPassword.length() || 6 > newPassword.length() || 6 > confirmPassword.length()) {
                Toast.makeText(appContext, "密码不能小于6位", Toast.LENGTH_SHORT).show();
            } else if (!newPassword.equals(confirmPassword)) {
                Toast.makeText(appContext, "新密码两次输入不一样", Toast.LENGTH_SHORT).show();
            } else if (oldPassword.equals(newPassword)) {
                Toast.makeText(appContext, "新密码和原始密码不能一样", Toast.LENGTH_SHORT).show();
            } else {
                submitNewPassword(newPassword);
            }
            break;
        default:
            break;
        }
    }

    /**
     * 提交请求修改支付密码
     *
     * @param newPwd 新支付密码
     */
    private void submitNewPassword(String newPwd) {
        loadingDialog.show();
        // Starts from the common parameter map built by ApiRequestParams, then adds the fields for
        // this operation.
        Map<String, String> paramsMap = ApiRequestParams.buildParams(getApplicationContext());

        paramsMap.put("type", "2");
        // Both passwords pass through DesPayloadEncryptor before being placed in the form.
        paramsMap.put("oldPayPassword", DesPayloadEncryptor.encryptPayload(oldPassword));
        paramsMap.put("newPayPassword", DesPayloadEncryptor.encryptPayload(newPwd));

        String url = ServerConfig.getApiUrl() + "purse/updatePayPassword";

        // The arguments are positional: the task reads params[0] as the URL and params[1] as the
        // parameter map.
        new ResetPasswordTask(this).execute(url, paramsMap);
    }

    public class ResetPasswordTask extends BaseAsyncTask<Object, Integer, String, Context> {

        public ResetPasswordTask(Context context) {
            super(context);
        }

        @Override
        protected String runInBackground(Context p, Object... params) {
            String url = params[0].toString();

            // Stays empty when the POST throws IOException, and recordRequest runs only after a
            // post that returns normally.
            String response = "";
            try {
                response = HttpUtils2.post(ResetPayPwdRemV2Acitivity.this, url, (Map<String, String>)params[1]);
                RequestUtils.recordRequest(url);
            } catch (IOException e) {
                e.printStackTrace();
            }

            return response;
        }

        @Override
        protected void onTargetPostExecute(Context context, String s) {
            // The loading dialog is dismissed first inside the try, so it closes whether the reply
            // parses or not.
            super.onTargetPostExecute(context, s);

            try {
                loadingDialog.dismissDialog();
                // Any exception here, such as from an unparsable or empty reply, falls to the
                // catch and shows the generic failure toast.
                JsonResult jsonResult = JSON.parseObject(s, JsonResult.class);
                // Event "0000" counts as success: a toast is shown, then finish closes this
                // screen.
                if ("0000".equals(jsonResult.getEvent())) {
                    Toast.makeText(context, "重置支付密码成功", Toast.LENGTH_SHORT).show();
                    finish();
                    Log.i("重置支付密码", jsonResult.getEvent());
                } else {
                    // Event "6006" gets a fixed wrong-old-password message, and any other event
                    // shows the server's msg text.
                    if ("6006".equals(jsonResult.getEvent())) {
                        Toast.makeText(context, "原始支付密码错误", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, jsonResult.getMsg(), Toast.LENGTH_SHORT).show();
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "重置支付密码失败", Toast.LENGTH_SHORT).show();
            }

        }
    }
}
