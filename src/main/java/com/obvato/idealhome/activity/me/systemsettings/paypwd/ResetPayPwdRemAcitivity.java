/*
 * Identity step, where the user re-enters the current payment password. When next is clicked, the
 * trimmed input is checked locally to be non-empty and at least six characters. It is then passed
 * with type "2" to ResePayPwdResetActivity, and this screen finishes. updatePayPassword and
 * UpdatePayPwdTask post a password with type "2" to purse/updatePayPassword in the background.
 * They show a toast when the reply's event differs from "0000" or when handling the reply throws.
 */
package com.obvato.idealhome.activity.me.systemsettings.paypwd;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.obvato.idealhome.R;
import com.obvato.idealhome.base.BaseActivity;
import com.obvato.idealhome.base.BaseAsyncTask;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.HttpUtils2;
import com.obvato.idealhome.utils.RequestUtils;

import java.io.IOException;
import java.util.Map;

/**
 * 支付密码身份验证页面
 */
public class ResetPayPwdRemAcitivity extends BaseActivity {

    /**
     * Holds the trimmed input from the most recent click on next.
     */
    String oldPassword;
    /**
     * 返回键
     */
    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;

    /**
     * 头部标题
     */
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;

    /**
     * 支付密码
     */
    @BindView(R.id.ed_me_setting_paypwd_oldpwd)
    EditText edMeSettingPaypwdOldpwd;

    /**
     * 下一步
     */
    @BindView(R.id.btn_me_setting_paypwd_rem_next)
    Button btnMeSettingPaypwdRemNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_setting_paypwd_rem);
    }

    @Override
    protected void initViews() {
        tvTabTitle.setText("身份验证");
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.btn_me_setting_paypwd_rem_next, R.id.tv_tab_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_me_setting_paypwd_rem_next://下一步
                // Trimming means that " 123456 " is checked and sent as "123456", and input of
                // only spaces counts as empty.
                oldPassword = edMeSettingPaypwdOldpwd.getText().toString().trim();
                if (TextUtils.isEmpty(oldPassword)) {
                    Toast.makeText(getApplicationContext(), "请输入支付密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only a minimum length is checked. For example, "12345" gives the length toast
                // and stays here, while "123456" or longer proceeds.
                if (6 <= oldPassword.length()) {
                    Intent toNext = new Intent(this, ResePayPwdResetActivity.class);
                    Bundle bundle = new Bundle();
                    // The extras carry the type "2" and the entered password under the keys "type"
                    // and "oldpwd".
                    bundle.putString("type", "2");
                    bundle.putString("oldpwd", oldPassword);
                    toNext.putExtras(bundle);
                    startActivity(toNext);
                    // finish() removes this screen from the back stack, so pressing back on the
                    // reset screen does not return here.
                    finish();
                } else {
                    Toast.makeText(appContext, "密码不能小于6位", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_tab_back://返回键
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 提交原支付密码到服务器验证
     */
    private void updatePayPassword(String pwd) {
        // The base parameters come from ApiRequestParams, and this call adds only the type and the
        // old password.
        Map<String, String> params = ApiRequestParams.buildParams(getApplicationContext());
        params.put("type", "2");
        params.put("oldPayPassword", pwd);

        String requestUrl = ServerConfig.getApiUrl() + "purse/updatePayPassword";
        // The URL and map are passed in this order because runInBackground reads params[0] as the
        // URL and casts params[1] to the map.
        new UpdatePayPwdTask(this).execute(requestUrl, params);
    }

    public class UpdatePayPwdTask extends BaseAsyncTask<Object, Integer, String, Context> {

        public UpdatePayPwdTask(Context context) {
            super(context);
        }

        @Override
        protected String runInBackground(Context context, Object... params) {
            // On IOException the empty initial value is returned unchanged and is handed to
            // onTargetPostExecute as the result.
            String requestUrl = "";
            try {
                requestUrl = HttpUtils2.post(ResetPayPwdRemAcitivity.this, params[0].toString(), (Map<String, String>) params[1]);
                // The URL is logged only after post returns without throwing.
                RequestUtils.log(params[0]);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return requestUrl;
        }


        @Override
        protected void onTargetPostExecute(Context context, String result) {
            super.onTargetPostExecute(context, result);
            try {
                // A failed parse, or a null res at getEvent, ends in the catch below with a failure
                // toast.
                JsonResult res = JSON.parseObject(result, JsonResult.class);
                // A reply whose event equals "0000" produces no toast and no other action here.
                if (!"0000".equals(res.getEvent())) {
                    Toast.makeText(context, "身份验证错误", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // This toast covers both parse failures and replies that lack a usable result.
                Toast.makeText(context, "重置支付密码失败", Toast.LENGTH_SHORT).show();
            }
        }


    }
}
