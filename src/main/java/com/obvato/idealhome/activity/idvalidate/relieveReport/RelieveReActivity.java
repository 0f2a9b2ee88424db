/*
 * Screen for lifting a loss report on an account: the user enters the account phone number, real
 * name and identity number, and the submit button is enabled only when all three are filled. On
 * submit, only the phone number is validated, the network is checked and a loading indicator is
 * shown before the identity check is sent to the server. A success reply stores the returned token
 * in a field and in preferences, then posts a message whose handler hides the loading indicator,
 * opens ReNewAcGuaShiActivity with that token and closes this screen. Every failure path hides the
 * loading indicator and shows a toast.
 */
package com.obvato.idealhome.activity.idvalidate.relieveReport;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvato.idealhome.R;
import com.obvato.idealhome.base.BaseActivity;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.HttpUtils;
import com.obvato.idealhome.utils.PrefsUtils;
import com.obvato.idealhome.utils.RequestHelper;
import com.obvato.idealhome.utils.ToastUtils;
import com.obvato.idealhome.utils.UiUtils;
import com.squareup.okhttp.Request;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RelieveReActivity extends BaseActivity {
    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.et_idvalidate_relieve_account)
    EditText etIdvalidateRelieveAccount;
    @BindView(R.id.et_idvalidate_name)
    EditText etIdvalidateName;
    @BindView(R.id.et_idvalidate_identity_number)
    EditText etIdvalidateIdentityNumber;
    @BindView(R.id.btn_wallet_avtivate_check_next)
    Button btnWalletAvtivateCheckNext;
    /**
     * Set by the success callback and read by the handler when it builds the intent for the next
     * screen.
     */
    private String token;
    /**
     * Created in initViews; onClick and the request callbacks both depend on it.
     */
    private RequestHelper loadingDialog;

    /**
     * A no-argument Handler uses the looper of the thread that creates it, which is the main
     * thread for an activity, so navigation triggered from the request callback runs on the UI
     * thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The success callback in submitRelieve sends this message after it has stored the
                // token.
                case 0x0010:
                    loadingDialog.hideLoading();
                    Intent reNewIntent = new Intent(appContext, ReNewAcGuaShiActivity.class);
                    reNewIntent.putExtra("token", token);
                    startActivity(reNewIntent);
                    // Finishing removes this screen, so going back from the next screen does not
                    // return here.
                    finish();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idvalidate_relieve);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        tvTabTitle.setText("解除挂失");
        loadingDialog = new RequestHelper(this);
    }

    @Override
    protected void initData() {
        // The three watchers share one rule: a non-empty edit enables the button only when the
        // other two fields are also non-empty, and emptying any field disables it. For example,
        // typing a phone number while the name is blank changes nothing, and the button is enabled
        // only when the last of the three fields gets text.
        etIdvalidateRelieveAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String name = editable.toString();
                if (!TextUtils.isEmpty(name)) {
                    if (!TextUtils.isEmpty(etIdvalidateName.getText().toString()) && !TextUtils.isEmpty(etIdvalidateIdentityNumber.getText().toString())) {
                        enableSubmit();
                    }
                } else {
                    disableSubmit();
                }
            }
        });
        // Same rule as the account watcher, with the account and identity-number fields as the
        // other two.
        etIdvalidateName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String name = editable.toString();
                if (!TextUtils.isEmpty(name)) {
                    if (!TextUtils.isEmpty(etIdvalidateRelieveAccount.getText().toString()) && !TextUtils.isEmpty(etIdvalidateIdentityNumber.getText().toString())) {
                        enableSubmit();
                    }
                } else {
                    disableSubmit();
                }
            }
        });
        // Same rule as the account watcher, with the account and name fields as the other two.
        etIdvalidateIdentityNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String name = editable.toString();
                if (!TextUtils.isEmpty(name)) {
                    if (!TextUtils.isEmpty(etIdvalidateRelieveAccount.getText().toString()) && !TextUtils.isEmpty(etIdvalidateName.getText().toString())) {
                        enableSubmit();
                    }
                } else {
                    disableSubmit();
                }
            }
        });
    }

    @OnClick({R.id.tv_tab_back, R.id.btn_wallet_avtivate_check_next})
    public void onClick(View view) {
        String userTel, identityNumber, name;
        switch (view.getId()) {
            case R.id.tv_tab_back:
                finish();
                break;
            case R.id.btn_wallet_avtivate_check_next:
                // Values are trimmed before they are validated and sent.
                userTel = etIdvalidateRelieveAccount.getText().toString().trim();
                identityNumber = etIdvalidateIdentityNumber.getText().toString().trim();
                name = etIdvalidateName.getText().toString().trim();
                // Only the phone number is checked before the request; the name and identity
                // number are sent as entered.
                if (UiUtils.isPhoneNumber(userTel)) {
                    // If no network is available, this method does nothing further and the loading
                    // indicator is never shown.
                    if (loadingDialog.checkNetwork()) {
                        // The loading indicator is shown here, and every completion path of
                        // submitRelieve hides it: failure paths hide it directly, and the success
                        // path hides it through the handler.
                        loadingDialog.showLoading();
                        submitRelieve(userTel, identityNumber, name);
                    }
                } else {
                    ToastUtils.showShortToast(appContext, "请输入正确的挂失账户");
                }
                break;
        }
    }

    /**
     * 设置按钮可以点击
     */
    private void enableSubmit() {
        // The yellow background marks the enabled state, and the gray background in disableSubmit
        // marks the disabled state.
        btnWalletAvtivateCheckNext.setEnabled(true);
        btnWalletAvtivateCheckNext.setBackgroundResource(R.drawable.border_corner_yellow_bg);
    }

    /**
     * 设置按钮不能点击
     */
    private void disableSubmit() {
        btnWalletAvtivateCheckNext.setBackgroundResource(R.drawable.border_corner_gray_bg);
        btnWalletAvtivateCheckNext.setEnabled(false);
    }

    /**
     * 检验身份信息
     */
    private void submitRelieve(String userTel, String identityNumber, String name) {
        // The endpoint is the V5 API base plus this path; the common parameters from buildParams
        // are extended with the three form fields.
        String url = ServerConfig.getApiV5Url() + "user/checkLossInfo";
        Map<String, String> params = ApiRequestParams.buildParams(appContext);
        params.put("phoneNumber", userTel);
        params.put("idNo", identityNumber);
        params.put("realName", name);
        HttpUtils.sendRequest(url, params, new HttpUtils.HttpCallback<String>() {

            @Override
            public void onFailure(Request request, Exception e) {
                ToastUtils.showShortToast(appContext, "网络不好，请重新连接网络");
                loadingDialog.hideLoading();
            }

            @Override
            public void onSuccess(String response) {
                if (response != null) {
                    try {
                        JSONObject responseJson = new JSONObject(response);
                        // "0000" is the only event code treated as success; a missing key makes
                        // getString throw, which is caught below.
                        if (responseJson.getString("event").equals("0000")) {
                            JSONObject responseData = responseJson.getJSONObject("data");
                            token = responseData.getString("token");
                            // The same token is also saved under USER_TOKEN so that other screens
                            // can read it from preferences.
                            PrefsUtils.putString(appContext, "USER_TOKEN", responseData.getString("token"));
                            Message message = Message.obtain();
                            message.what = 0x0010;
                            // Loading is not hidden here; the handler hides it just before it
                            // starts the next screen.
                            handler.sendMessage(message);

                        } else {
                            loadingDialog.hideLoading();
                            // Any other event code shows the server's own message text.
                            ToastUtils.showShortToast(appContext, responseJson.getString("message"));
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                        ToastUtils.showShortToast(appContext, "服务器异常");
                        loadingDialog.hideLoading();
                    }
                } else {
                    ToastUtils.showShortToast(appContext, "服务器异常");
                    loadingDialog.hideLoading();
                }
            }
        });
    }


}
