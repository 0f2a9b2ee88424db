/*
 * First step of the forgotten pay-password flow: the user enters a real name and an ID number,
 * which are posted to the server for checking. checkNextClicked requires both to be non-empty and
 * then calls submitUserInfo, which shows a loading dialog and starts CheckUserInfoTask with the
 * url and parameters. On a success event, the task opens ResePayPwdResetActivity with type "1"
 * plus the entered name and ID, then closes this screen. realName and idNo are kept as fields so
 * that the task's result handler can forward the values read at click time.
 */
package com.obvato.idealhome.activity.me.systemsettings.paypwd;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import com.obvato.idealhome.utils.RequestUtils;
import com.obvato.idealhome.utils.UiUtils;
import com.brabevel.common.widget.LoadingDialog;

import java.io.IOException;
import java.util.Map;

/**
 * 忘记支付密码-信息验证页面
 */
public class ForgetPayPwdCheckActivity extends BaseActivity {


    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.et_me_fozen_name)
    EditText etName;
    @BindView(R.id.et_me_fozen_num)
    EditText etNum;
    /**
     * Set on each next click and read later by CheckUserInfoTask when it builds the extras for the
     * next screen.
     */
    String realName;
    String idNo;
    @BindView(R.id.btn_me_fozen_check_next)
    TextView btnNext;
    int retryCount;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_fozenwallet_check);
        // Binds the @BindView fields and @OnClick handlers through the generated binder.
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {

        tvTabTitle.setText(getResources().getString(R.string.t_forget_paypwd_chack));
        loadingDialog = new LoadingDialog(this);

    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.btn_me_fozen_check_next)
    void checkNextClicked() {
        // Because the text is trimmed, input made only of spaces counts as empty in the check
        // below.
        realName = etName.getText().toString().trim();
        idNo = etNum.getText().toString().trim();

        if(TextUtils.isEmpty(realName) || TextUtils.isEmpty(idNo)){
            Toast.makeText(this,"您的信息未填写完整",Toast.LENGTH_SHORT).show();
        }else {
            submitUserInfo(realName, idNo);
        }

    }


    private void submitUserInfo(String realName, String idNo) {
        loadingDialog.show();
        // Starts from the shared request parameters and adds the two user fields to them.
        Map<String, String> params = ApiRequestParams.buildParams(this.getApplicationContext());
        params.put("realName", realName);
        params.put("idNo", idNo);

        String url = ServerConfig.getApiUrl() + "user/checkUserInfo";
        CheckUserInfoTask task = new CheckUserInfoTask(this);
        // url and params are passed by position, and runInBackground reads them back as data[0]
        // and data[1].
        task.execute(url, params);
    }





    @OnClick(R.id.tv_tab_back)
    public void onClick() {
        this.finish();
    }

    public class CheckUserInfoTask extends BaseAsyncTask<Object, Integer, String, Context> {
        public CheckUserInfoTask(Context param) {
            super(param);
        }

        @Override
        protected String runInBackground(Context param, Object... data) {
            Object url = data[0];
            // If an IOException occurs, this empty string stays the result, and
            // onTargetPostExecute reports it as a connection failure.
            String jsonResult = "";
            try {
                Map<String, String> params = (Map<String, String>) data[1];
                jsonResult = HttpUtils2.post(ForgetPayPwdCheckActivity.this, url.toString(), params);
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
                // Dismissed before any branch, so the dialog closes on every outcome, including
                // parse errors caught below.
                loadingDialog.dismissDialog();
                if (TextUtils.isEmpty(result)) {
                    Toast.makeText(param, "网络连接失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    return;
                }
                JsonResult json = JSON.parseObject(result, JsonResult.class);
                // Event codes: "0000" moves on to the next screen, "0002" and "6008" show distinct
                // error toasts, and any other code just closes the dialog with no message.
                if ("0000".equals(json.getEvent())) {
                    Log.i("身份验证", json.getEvent());
                    Intent checkPayPwdIntent = new Intent(appContext, ResePayPwdResetActivity.class);
                    Bundle b = new Bundle();
                    // Type "1" makes the confirm screen later take the real-name route, calling
                    // updatePayPwdByRealName.
                    b.putString("type", "1");
                    b.putString("realName",realName);
                    b.putString("idNo",idNo);
                    checkPayPwdIntent.putExtras(b);
                    startActivity(checkPayPwdIntent);
                    // Finishing removes this screen from the back stack, so pressing back on the
                    // reset screen does not return here.
                    ForgetPayPwdCheckActivity.this.finish();
                } else if ("0002".equals(json.getEvent())) {
                    Toast.makeText(param, "信息输入有误", Toast.LENGTH_SHORT).show();
                } else if ("6008".equals(json.getEvent())) {
                        Toast.makeText(param,"身份信息验证错误",Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Any exception, such as malformed JSON or a null parse result, is shown to the
                // user as its message text.
                UiUtils.showToast(param, e.getMessage());
            }
        }

    }
}
