/*
 * Second password screen of both reset routes: the user re-enters the six-digit pay password
 * chosen on the previous screen, and on a match it is sent to the server. initViews reads the
 * route type and the earlier values from the intent extras. initData watches the field, enabling
 * the next button and attaching its click handler once the watched text has length six. The click
 * handler compares the entry with newPwd and calls updatePayPwdByRealName for type "1" or
 * updatePayPwdByOldPwd otherwise; both post to the same endpoint through UpdatePayPwdTask. A
 * "0000" event closes the screen, while other outcomes show a toast and leave it open.
 */
package com.obvato.idealhome.activity.me.systemsettings.paypwd;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.obvato.idealhome.utils.DesPayloadEncryptor;
import com.obvato.idealhome.utils.HttpUtils2;
import com.obvato.idealhome.utils.RequestUtils;
import com.brabevel.common.widget.LoadingDialog;

import java.io.IOException;
import java.util.Map;

/**
 * 重置支付密码-确认重置支付密码界面
 */
public class ResePayPawConfirmActivity extends BaseActivity {

    private LoadingDialog loadingDialog;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.ed_me_setting_paypwd_newpwd1)
    EditText etMeSettingPaypawNwepaw1;
    @BindView(R.id.btn_me_paypwd_next)
    Button btnMePayPadNext;
    private String pwdDraft;
    private CharSequence lastText;
    private String currentText;
    private String pwdType ;
    /**
     * Filled from the intent extras in initViews; which of them are set depends on the route, e.g.
     * type "1" carries realName and idNo but no oldpwd.
     */
    private String realName ,idNo,newPwd,oldPwd;
    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_setting_paypwd_confirm);
    }

    @Override
    protected void initViews() {
        loadingDialog = new LoadingDialog(this);
        tvTabTitle.setText("重置支付密码");
        //type: 1-实名验证（忘记密码） 2-修改支付密码
        Bundle  b = getIntent().getExtras();
        // Type "1" means the real-name route and anything else means the old-password route, as
        // chosen in the click handler below.
        pwdType = b.getString("type");
        oldPwd=b.getString("oldpwd");
        realName=b.getString("realName");
        idNo=b.getString("idNo");
        // newPwd is the password typed on the previous screen, and the entry here must equal it.
        newPwd=b.getString("newPwd");
    }

    @Override
    protected void initData() {

        etMeSettingPaypawNwepaw1.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Kept so that afterTextChanged can check its length.
                lastText = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }


            @Override
            public void afterTextChanged(Editable s) {
                currentText = s.toString();
                // The length check uses lastText, the sequence handed to beforeTextChanged, not
                // currentText; six characters enable the button, and any other length disables it.
                if (lastText.length() == 6) {
                    enableNextButton();
                    // A fresh listener is set on every qualifying edit; setOnClickListener
                    // replaces the previous one, so only the latest is active.
                    btnMePayPadNext.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String withdrawPwd = etMeSettingPaypawNwepaw1.getText().toString().trim();
                            // Checks the length again on the trimmed text, which can be shorter
                            // than the text that enabled the button if it contains surrounding
                            // spaces.
                            if (6 > withdrawPwd.length()) {
                                Toast.makeText(appContext,"密码不能小于6位",Toast.LENGTH_SHORT).show();
                            }else if(newPwd.equals(withdrawPwd)){
                                  if("1".equals(pwdType)){
                                      //1-实名验证  忘记密码
                                      updatePayPwdByRealName(withdrawPwd);
                                  }else{
                                      //2-修改支付密码
                                      updatePayPwdByOldPwd(withdrawPwd);
                                  }

                            } else {
                              Toast.makeText(getApplicationContext(), "您两次输入的密码不一致", Toast.LENGTH_SHORT).show();

                            }
                        }
                    });
                } else {
                    disableNextButton();
                }
            }
        });

    }


    @OnClick(R.id.tv_tab_back)
    public void onClick() {
        this.finish();
    }


    /**
     * 通过旧密码修改支付密码
     *
     * @param password 新支付密码
     */
    private void updatePayPwdByOldPwd(String password) {
        loadingDialog.show();
        Map<String, String> params = ApiRequestParams.buildParams(this.getApplicationContext());
        // This is the same endpoint as the real-name route; the type parameter and the set of
        // fields sent tell the two apart.
        params.put("type", "2");
        // Both the old and the new password are encrypted with encryptPayload before they are
        // placed in the request.
        params.put("oldPayPassword", DesPayloadEncryptor.encryptPayload(oldPwd));
        params.put("newPayPassword",  DesPayloadEncryptor.encryptPayload(password));
        String url = ServerConfig.getApiUrl() + "purse/updatePayPassword";
        UpdatePayPwdTask task = new UpdatePayPwdTask(this);
        task.execute(url, params);
    }

    /**
     * 通过实名修改支付密码
     *
     * @param password 新支付密码
     */
    private void updatePayPwdByRealName(String password) {
        loadingDialog.show();
        Map<String, String> params = ApiRequestParams.buildParams(this.getApplicationContext());
        params.put("type", "1");
        // The identity fields and the new password are each encrypted with encryptPayload, and no
        // old password is sent on this route.
        params.put("realName",  DesPayloadEncryptor.encryptPayload(realName));
        params.put("idNo", DesPayloadEncryptor.encryptPayload(idNo));
        params.put("newPayPassword", DesPayloadEncryptor.encryptPayload(password));
        String url = ServerConfig.getApiUrl() + "purse/updatePayPassword";
        UpdatePayPwdTask task = new UpdatePayPwdTask(this);
        task.execute(url, params);
    }

    /**
     * The enabled state and the yellow background go together, and disableNextButton reverses both
     * with the gray background.
     */
    private void enableNextButton() {
        btnMePayPadNext.setEnabled(true);
        btnMePayPadNext.setBackgroundResource(R.drawable.border_corner_yellow_bg);
    }
    private void disableNextButton() {
        //下一步按钮不可点击
        btnMePayPadNext.setBackgroundResource(R.drawable.border_corner_gray_bg);
        btnMePayPadNext.setEnabled(false);
    }


    /**
     * 修改支付密码
     */
    public class UpdatePayPwdTask extends BaseAsyncTask<Object, Integer, String, Context> {
        public UpdatePayPwdTask(Context param) {
            super(param);
        }

        @Override
        protected String runInBackground(Context param, Object... data) {
            Object url = data[0];
            // Stays empty when the post throws an IOException.
            String jsonResult = "";
            try {
                Map<String, String> params = (Map<String, String>) data[1];
                jsonResult = HttpUtils2.post(ResePayPawConfirmActivity.this, url.toString(), params);
                RequestUtils.logRequest(url);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return jsonResult;
        }

        @Override
        protected void onTargetPostExecute(Context param, String result) {
            super.onTargetPostExecute(param, result);
            try {
                // Closed first so that the dialog goes away on success, on a server error and on
                // an exception.
                loadingDialog.dismissDialog();
                // There is no separate check for an empty result; any exception while parsing or
                // reading the result falls to the catch and shows the generic failure toast.
                JsonResult json = JSON.parseObject( result, JsonResult.class);
                if ("0000".equals(json.getEvent())) {
                     Toast.makeText(param,"重置支付密码成功",Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    // Non-success events show the server's msg text and keep the screen open for
                    // another try.
                    Toast.makeText(param,json.getMsg(),Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(param,"重置支付密码失败",Toast.LENGTH_SHORT).show();
            }
        }
    }
}
