/*
 * Confirms a bank card binding: it shows the bank, holder name, card number and phone passed in as
 * intent extras, and sends the binding request once the user agrees and enters a payment password.
 * The next button follows cbSelect and the password field through a checkbox listener and a text
 * watcher, which both call enableNextButton and disableNextButton. A click on next reads the card
 * and bank numbers again from the intent and hands them, with the typed password, to
 * BindPurseTask. That task posts them off the main thread and closes the screen when the reply
 * reports success.
 */
package com.obvato.idealhome.activity.wallet.bound;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.obvato.idealhome.bean.BankInfo2;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.utils.RequestUtils;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.HttpUtils2;

import java.io.IOException;
import java.util.Map;

/**
 * 添加银行卡：提交绑定
 */

public class AddBanSubmitActivity extends BaseActivity {

    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.tv_wallet_bank_card_name)
    TextView tvWalletBankCardName;
    @BindView(R.id.et_wallet_bank_name)
    TextView etWalletBankName;
    @BindView(R.id.et_wallet_bank_number)
    TextView etWalletBankNumber;
    @BindView(R.id.et_wallet_bank_phone_number)
    TextView etWalletBankPhoneNumber;
    @BindView(R.id.btn_wallet_bank_check_next)
    Button btnWalletBankCheckNext;
    @BindView(R.id.et_wallet_bank_pay_pwd)
    EditText etWalletBankPayPwd;
    @BindView(R.id.cb_select)
    CheckBox cbSelect;

    private String phoneNumber;             //预留手机号
    private String payPassword;             //支付密码
    private BankInfo2 bankInfo;
    private String bankCardNo;
    private String name;
    private String bankName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_bank_add03_02);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        tvTabBack.setText("添加银行卡");
        // Each extra is kept in a field and shown on screen; a missing extra yields null, which
        // setText displays as empty text.
        bankName = getIntent().getStringExtra("bankName");
        tvWalletBankCardName.setText(bankName);
        name = getIntent().getStringExtra("name");
        etWalletBankName.setText(name);
        bankCardNo = getIntent().getStringExtra("bankCardNo");
        etWalletBankNumber.setText(bankCardNo);
        phoneNumber = getIntent().getStringExtra("phoneNumber");
        etWalletBankPhoneNumber.setText(phoneNumber);

    }

    @Override
    protected void initData() {
        // When the checkbox becomes checked, the button is enabled if a password is already
        // typed, disabled if not; unchecking it always disables the button.
        cbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (!TextUtils.isEmpty(etWalletBankPayPwd.getText().toString())) {
                        enableNextButton();
                    } else {
                        disableNextButton();
                    }
                } else {
                    disableNextButton();
                }
            }
        });
        //支付密码
        etWalletBankPayPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // payPassword is stored on every edit, so it is the password bindBankCard sends. A
                // non-empty password with the box unchecked leaves the button as it is, because
                // the checkbox listener enables it when the box is ticked.
                payPassword = s.toString();
                if (!TextUtils.isEmpty(payPassword)) {
                    if (cbSelect.isChecked()) {
                        enableNextButton();
                    }
                } else {
                    disableNextButton();
                }

            }
        });
    }

    private void enableNextButton() {
        btnWalletBankCheckNext.setEnabled(true);
        btnWalletBankCheckNext.setBackgroundResource(R.drawable.border_corner_yellow_bg);
    }

    /**
     * 禁用下一步按钮
     */
    private void disableNextButton() {
        btnWalletBankCheckNext.setBackgroundResource(R.drawable.border_corner_gray_bg);
        btnWalletBankCheckNext.setEnabled(false);
    }

    @OnClick({R.id.tv_tab_back, R.id.btn_wallet_bank_check_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_tab_back:
                finish();
                break;
            case R.id.btn_wallet_bank_check_next:
                // The card number is re-read from the intent rather than from etWalletBankNumber
                // or the bankCardNo field; bankNo is read only here and is not shown on screen.
                String cardNo=getIntent().getStringExtra("bankCardNo");
                String bankNo=getIntent().getStringExtra("bankNo");
                bindBankCard(payPassword,cardNo,bankNo);
                break;
        }
    }

    //绑定银行卡
    private void bindBankCard(String payPassword,String cardNo,String bankNo) {
        // The common request parameters come first, so the three keys put below replace any entry
        // of the same name.
        Map<String, String> params = ApiRequestParams.buildParams(getApplicationContext());
        params.put("bankCardNo",cardNo);
        params.put("bankNo",bankNo);
        params.put("password",payPassword);
        // The path is joined to getApiUrl() with no separator of its own.
        String url = ServerConfig.getApiUrl()+"purse/binding";
        // The order url then params must match how runInBackground unpacks params[0] and
        // params[1].
        new BindPurseTask(this).execute(url,params);
    }

    /**
     * An inner class, so each task holds its activity: runInBackground uses it as the context for
     * HttpUtils2.post, and onTargetPostExecute calls its finish().
     */
    public class BindPurseTask extends BaseAsyncTask<Object, Integer, String, Context> {

        public BindPurseTask(Context target) {
            super(target);
        }

        @Override
        protected String runInBackground(Context target, Object... params) {
            Object url = params[0];
            Map<String, String> paramMap = (Map<String, String>)params[1];
            // On IOException the empty string is returned, so onTargetPostExecute finds no success
            // event and the screen stays open.
            String response = "";
            try {
                response = HttpUtils2.post(AddBanSubmitActivity.this,url.toString(), paramMap);
                // The request is logged only when the post returned without an IOException.
                RequestUtils.log(url);

            } catch (IOException e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onTargetPostExecute(Context target, String response) {
            super.onTargetPostExecute(target, response);
            try {
                JsonResult jsonResult = JSON.parseObject(response, JsonResult.class);
                // The constant is on the left so a null event compares false instead of throwing.
                // Only the event code "0000" shows the toast and closes the screen; any other code
                // does nothing.
                if ("0000".equals(jsonResult.getEvent())) {
                    Toast.makeText(target, "\u7d81\u5b9a\u6210\u529f", Toast.LENGTH_SHORT).show();
                    finish();
                }

            } catch (Exception e) {
                // Any exception from parsing or reading the reply, such as a body that is not
                // JSON, is printed here and the screen stays open.
                e.printStackTrace();
            }
        }

    }
}
