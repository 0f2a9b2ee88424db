/*
 * Second step of adding a bank card: loads the bank list from the server into a spinner, takes a
 * phone number and a checked agreement box, then opens AddBanSubmitActivity. initViews starts
 * BankListTask, whose result replaces bankList, fills the spinner and picks the first bank.
 * Spinner selections then overwrite the chosen bank. The text watcher and the checkbox listener
 * together keep the next button enabled only while the phone field is non-empty and the box is
 * checked. On next, the chosen bank, the phone number, and the card number and name this screen
 * received in its own intent are all passed on.
 */
package com.obvato.idealhome.activity.wallet.bound;

import android.content.Context;
import android.content.Intent;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.obvato.idealhome.R;
import com.obvato.idealhome.base.BaseActivity;
import com.obvato.idealhome.base.BaseAsyncTask;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.bean.BankInfo;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.RequestUtils;
import com.obvato.idealhome.utils.UiUtils;
import com.obvato.idealhome.utils.HttpUtils2;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AddBankPhoneActivity extends BaseActivity {
    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.et_wallet_bank_number)
    EditText etWalletBankNumber;
    @BindView(R.id.cb_select)
    CheckBox cbSelect;
    @BindView(R.id.btn_wallet_check_next)
    Button btnWalletCheckNext;
    @BindView(R.id.ms_wallet_bank_type)
    MaterialSpinner msWalletBankType;
    /**
     * Replaced by the parsed server list on success; the spinner listener indexes into whichever
     * list is current.
     */
    private List<BankInfo> bankList = new ArrayList<>();
    /**
     * Updated on every edit of the phone field and forwarded as the "phoneNumber" extra; it stays
     * null if the field is never edited.
     */
    private String phoneNumber;
    /**
     * bankNo and bankName are set to the first bank when the list arrives and whenever a spinner
     * item is selected, and stay null until then.
     */
    private String bankNo;
    private String bankName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_bank_add02);
        // Fills the @BindView fields and attaches the back and next click listeners that call
        // onClick.
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        // Asynchronous: the spinner is filled and a default bank chosen only when the response
        // arrives.
        loadBankList();
    }

    @Override
    protected void initData() {
        //选择银行
        msWalletBankType.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                // The position is valid for bankList because the same list was handed to the
                // spinner in onTargetPostExecute.
                bankNo = bankList.get(position).getBankNo();
                bankName = bankList.get(position).getBankName();
            }
        });

        //手机号码监听
        etWalletBankNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enabling needs both conditions. Typing "1" with the box unchecked leaves the
                // button as it is; clearing the field disables it whatever the box state.
                phoneNumber = s.toString();
                if ((!TextUtils.isEmpty(phoneNumber))) {
                    if (cbSelect.isChecked()) {
                        enableNextButton();
                    }
                } else {
                    disableNextButton();
                }
            }
        });

        //勾选状态监听
        cbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Mirrors the text watcher: checking the box enables next only if the field
                // already has text, and unchecking always disables it.
                if (isChecked) {
                    if (!TextUtils.isEmpty(etWalletBankNumber.getText().toString())) {
                        enableNextButton();
                    }
                } else {
                    disableNextButton();
                }
            }
        });
    }

    @OnClick({R.id.tv_tab_back, R.id.btn_wallet_check_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_tab_back:
                finish();
                break;
            case R.id.btn_wallet_check_next:
                // bankNo, bankName and phoneNumber are passed as they stand at click time.
                Intent intent = new Intent(this, AddBanSubmitActivity.class);
                intent.putExtra("bankNo",bankNo);
                intent.putExtra("bankName",bankName);
                intent.putExtra("phoneNumber",phoneNumber);
                // The card number and holder name are relayed unchanged from the intent that
                // started this screen.
                intent.putExtra("bankCardNo",getIntent().getStringExtra("bankCardNo"));
                intent.putExtra("name",getIntent().getStringExtra("name"));
                startActivity(intent);
                break;
        }

    }

    /**
     * The background colour is switched together with the enabled flag, so yellow means clickable
     * and gray means not.
     */
    private void enableNextButton() {
        btnWalletCheckNext.setEnabled(true);
        btnWalletCheckNext.setBackgroundResource(R.drawable.border_corner_yellow_bg);
    }

    private void disableNextButton() {
        btnWalletCheckNext.setBackgroundResource(R.drawable.border_corner_gray_bg);
        btnWalletCheckNext.setEnabled(false);
    }

    private void loadBankList() {
        // Only the common request parameters are sent; the bank list needs no extra fields.
        Map<String, String> params = ApiRequestParams.buildParams(appContext);
        String string = ServerConfig.getApiUrl() + "purse/getBanks";
        new BankListTask(this).execute(string, params);
    }

    /**
     * Expects execute(url, paramMap): params[0] is turned into the URL string and params[1] is
     * cast to the request map.
     */
    public class BankListTask extends BaseAsyncTask<Object, Integer, String, Context> {

        public BankListTask( Context target) {
            super(target);
        }

        @Override
        protected String runInBackground(Context target, Object... params) {

            Object url = params[0];
            // An IOException leaves an empty string, which onTargetPostExecute still receives.
            String ret = "";
            try {
                // Runs off the UI thread; the raw response text is parsed in onTargetPostExecute.
                ret = HttpUtils2.request(AddBankPhoneActivity.this, url.toString(), (Map) params[1]);
                RequestUtils.log(url);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return ret;
        }

        @Override
        protected void onTargetPostExecute(Context target, String s) {
            super.onTargetPostExecute(target, s);
            try {
                // Any exception from parsing or from reading the result is caught below and shown
                // as a toast.
                JsonResult bankListJSONResult = JSON.parseObject(s, JsonResult.class);

                // The server message is toasted for every parsed reply, successful or not.
                UiUtils.showToast(AddBankPhoneActivity.this, bankListJSONResult
                        .getMsg());
                // Only event code "0000" counts as success; any other code leaves the list and the
                // spinner untouched.
                if ("0000".equals(bankListJSONResult.getEvent())) {
                    // data arrives as a generic object, so it is written back to JSON text and
                    // parsed again as a list of BankInfo.
                    bankList = JSON.parseArray(JSON.toJSONString(bankListJSONResult.getData()), BankInfo.class);
                    // The same list object goes to the spinner and to bankList, so a spinner
                    // position indexes the same bank in both.
                    msWalletBankType.setItems(bankList);
                    // An empty list fills the spinner with nothing and leaves bankNo and bankName
                    // as they were.
                    if (!bankList.isEmpty()) {
                        bankNo = bankList.get(0).getBankNo();
                        bankName = bankList.get(0).getBankName();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                UiUtils.showToast(target, e.getMessage());
            }
        }
    }
}
