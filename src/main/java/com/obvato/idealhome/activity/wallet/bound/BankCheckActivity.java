/*
 * Screen for adding a bank card: the user types a card number and a phone number, and whenever the
 * first six card characters change, the full number is sent to the card-check endpoint. The reply
 * fills bankInfo, shows the bank name and decides whether the opening-area row is visible. Two
 * text watchers switch the next button on or off from the card length and the phone check. When
 * the checked card type is "1", next requires an area picked on BankDiquActivity (delivered back
 * as EventBus event code 62) and then a payment password before submitBinding sends the bind
 * request. Other card types hand the entered data to XyCarkActivity. bindType, orderId and amount
 * come from the launching intent and decide whether the bind is tied to an order.
 */
package com.obvato.idealhome.activity.wallet.bound;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.wallet.PaySuccessActivity;
import com.obvato.idealhome.base.BaseActivity;
import com.obvato.idealhome.base.BaseAsyncTask;
import com.obvato.idealhome.bean.BankAreaCodeBean;
import com.obvato.idealhome.bean.BankCardBean;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.core.JsonParser;
import com.obvato.idealhome.event.DreamLifeEvent;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.DesPayloadEncryptor;
import com.obvato.idealhome.utils.HttpUtils2;
import com.obvato.idealhome.utils.RequestUtils;
import com.obvato.idealhome.utils.UiUtils;
import com.obvato.idealhome.view.paypwd.PayPasswordDialog;
import com.obvato.idealhome.view.paypwd.PayPasswordListener;
import com.brabevel.common.widget.LoadingDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 添加银行卡
 */
public class BankCheckActivity extends BaseActivity {
    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.et_wallet_bank_number)
    EditText etWalletBankNumber;
    @BindView(R.id.btn_wallet_bank_check_next)
    Button btnWalletBankCheckNext;
    @BindView(R.id.tv_wallet_bank_check_show)
    TextView tvWalletBankCheckShow;
    @BindView(R.id.et_wallet_bank_phone)
    EditText etWalletBankPhone;
    @BindView(R.id.tv_wallet_bank_diqu)
    TextView tvWalletBankDiqu;
    @BindView(R.id.tv_wallet_bank_diqu_top)
    TextView tvWalletBankDiquTop;
    @BindView(R.id.ll_wallet_bank_diqu_all)
    LinearLayout llWalletBankDiquAll;
    private int i = 1;
    /**
     * Result of the last card check: replaced on a successful reply and reset to a fresh bean on a
     * failed one, so onClick's card type and submitBinding's bankNo follow the most recent reply
     * handled.
     */
    private BankCardBean bankInfo = new BankCardBean();
    /**
     * First six characters of the card number last sent for checking. Because it starts empty, the
     * first input of six characters triggers a check. Typing 622848 sends a request, but extending
     * it to 6228481 keeps the prefix and sends nothing.
     */
    private String binPrefix = "";
    /**
     * bindType "1" marks a bind tied to an order: orderId is sent with the bind, and success opens
     * PaySuccessActivity with the amount. initViews overwrites these values from intent extras,
     * which are null when the extra is absent; the "1".equals checks tolerate that.
     */
    private String bankNameHint, bindType = "0", orderId = "";
    private LoadingDialog loadingDialog;
    private PayPasswordDialog payPwdDialog;
    /**
     * Static handle to the live screen, set in onCreate and used as the toast context in onClick.
     * onDestroy clears it only if it still points to this instance, so an older instance being
     * destroyed does not clear a newer one.
     */
    public static BankCheckActivity instance;
    private String amount = "";
    /**
     * Starts as a fresh bean and is replaced when an event with code 62 arrives; onClick reads its
     * node id to decide whether an area was chosen.
     */
    private BankAreaCodeBean bankArea = new BankAreaCodeBean();
    /**
     * Set by the password dialog callback just before each submitBinding call, which encrypts it
     * into the request.
     */
    private String payPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_bank_add);
        // Binding has to follow setContentView so the ids can be found. The EventBus registration
        // is matched by the unregister in onDestroy.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        instance = this;

    }

    @Override
    protected void initViews() {
        tvTabTitle.setText("添加银行卡");
        // Read here rather than at field initialisation, so the "0" and "" defaults are replaced
        // by whatever the intent carries, including null.
        bindType = getIntent().getStringExtra("type");
        orderId = getIntent().getStringExtra("orderId");
        amount = getIntent().getStringExtra("amt");
        loadingDialog = new LoadingDialog(this);
    }

    @Override
    protected void initData() {
        etWalletBankNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Once the trimmed number has six characters, the button is enabled if the phone
                // is already valid. A card check is started only when the six-character prefix
                // differs from binPrefix.
                if (!TextUtils.isEmpty(s.toString())) {
                    String number = etWalletBankNumber.getText().toString();
                    if (!TextUtils.isEmpty(number) && 6 <= number.trim().length()) {
                        if (UiUtils.isPhoneNumber(etWalletBankPhone.getText().toString())) {
                            enableNextButton();
                        }
                        String subNumber = number.substring(0, 6);
                        if (!binPrefix.equals(subNumber)) {
                            binPrefix = subNumber;
                            checkBankCard();
                        }
                    }
                } else {
                    // Only an empty card field turns the button off here; a shorter, non-empty
                    // number leaves the button as it was.
                    disableNextButton();
                }
            }

        });


        etWalletBankPhone.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence cs, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable et) {
                // The button is enabled only when the phone is valid and the trimmed card number
                // has at least six characters; an invalid phone, a short card or an empty phone
                // field disables it.
                if (!TextUtils.isEmpty(et.toString())) {
                    String etPhone = etWalletBankPhone.getText().toString();
                    if (!TextUtils.isEmpty(etPhone)) {
                        if (UiUtils.isPhoneNumber(etPhone)) {
                            String cardNumber = etWalletBankNumber.getText().toString().trim();
                            if (6 <= cardNumber.length()) {
                                enableNextButton();
                            } else {
                                disableNextButton();
                            }
                        } else {
                            disableNextButton();
                        }
                    }
                } else {
                    disableNextButton();
                }
            }
        });
    }

    /**
     * The enable and disable helpers change the enabled state and the background together, so the
     * orange or gray look always matches whether the button can be pressed.
     */
    private void enableNextButton() {
        btnWalletBankCheckNext.setEnabled(true);
        btnWalletBankCheckNext.setBackgroundResource(R.drawable.border_corner_orange_bg);
    }

    private void disableNextButton() {
        btnWalletBankCheckNext.setBackgroundResource(R.drawable.border_corner_gray_bg);
        btnWalletBankCheckNext.setEnabled(false);
    }


    @OnClick({R.id.btn_wallet_bank_check_next, R.id.tv_wallet_bank_diqu})
    public void onClick(View v) {
        // The area view opens the area picker, whose choice comes back through onBankAreaSelected
        // rather than as an activity result.
        switch (v.getId()) {
            case R.id.tv_wallet_bank_diqu:
                openActivity(BankDiquActivity.class);
                break;
            case R.id.btn_wallet_bank_check_next:

                // Both fields are re-checked for emptiness regardless of the button state; if
                // either is empty, a toast asks for complete information.
                if (!TextUtils.isEmpty(etWalletBankNumber.getText()) && !TextUtils.isEmpty(etWalletBankPhone.getText()) && !TextUtils.isEmpty(etWalletBankPhone.getText())) {

                    // Card type "1" from the last check must have an opening area and a payment
                    // password before binding here. Any other type, including the fresh bean left
                    // by a failed check, is passed to XyCarkActivity with the entered card and
                    // phone.
                    if ("1".equals(bankInfo.getBardType())) {
                        // A null or empty node id means no area was picked yet, so the user is
                        // told, and the button is left enabled for another try.
                        if ("".equals(bankArea.getNodeid()) || bankArea.getNodeid() == null) {
                            Toast.makeText(instance, "开户地区未选择", Toast.LENGTH_SHORT).show();
                            enableNextButton();
                        } else {
                            final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                            // The callback stores the password, closes the dialog and submits, so
                            // submitBinding runs only after a password has been entered.
                            payPwdDialog = new PayPasswordDialog(this, new PayPasswordListener() {
                                @Override
                                public void onPasswordEntered(String pwd) {
                                    payPassword = pwd;
                                    payPwdDialog.dismiss();
                                    submitBinding();
                                }

                            });
                            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                            payPwdDialog.showAtLocation(getLayoutInflater().inflate(R.layout.activity_wallet_bank_add, null),
                                    Gravity.BOTTOM, 0, 0);
                        }

                    } else {
                        // For an order bind, the order id and amount travel with the card data;
                        // otherwise only card, phone and type "0" are passed.
                        if ("1".equals(bindType)) {
                            startActivity(new Intent(this, XyCarkActivity.class)
                                    .putExtra("bankCard", etWalletBankNumber.getText().toString())
                                    .putExtra("phone", etWalletBankPhone.getText().toString().trim())
                                    .putExtra("type", "1")
                                    .putExtra("orderId", orderId)
                                    .putExtra("amt", amount));
                        } else {
                            startActivity(new Intent(this, XyCarkActivity.class)
                                    .putExtra("bankCard", etWalletBankNumber.getText().toString())
                                    .putExtra("phone", etWalletBankPhone.getText().toString().trim())
                                    .putExtra("type", "0")
                            );
                        }
                    }
                } else {

                    Toast.makeText(instance, "信息未填写完整", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @OnClick(R.id.tv_tab_back)
    public void onClick() {
        finish();
    }

    private void loadBankListFromAssets() {
        String content = readAssetText("bank.json");
        JsonParser.jsonToMap(content);
    }

    /**
     * Concatenates every line of the asset into one string, dropping the line breaks, and returns
     * null if opening or reading fails.
     */
    public String readAssetText(String assetFileName) {
        String result = null;
        InputStreamReader inputReader = null;
        BufferedReader bufReader = null;
        try {
            inputReader = new InputStreamReader(getResources().getAssets().open(assetFileName));
            bufReader = new BufferedReader(inputReader);
            String tmp = "";
            result = "";
            while ((tmp = bufReader.readLine()) != null) {
                result += tmp;
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        } finally {
            try {
                // Closing the BufferedReader also closes the InputStreamReader it wraps, so only
                // one close is needed when both exist.
                if (bufReader != null) {
                    bufReader.close();
                } else if (inputReader != null) {
                    inputReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    // 绑定银行卡
    public class BindBankCardTask extends BaseAsyncTask<Object, Integer, String, Context> {

        public BindBankCardTask(Context target) {
            super(target);
        }

        @Override
        protected String runInBackground(Context target, Object... params) {
            // params holds the URL first and the form map second, in the order submitBinding
            // passes them to execute. An IOException is logged and the empty string is returned.
            Object url = params[0];
            String result = "";
            try {
                @SuppressWarnings("unchecked")
                Map<String, String> map = (Map<String, String>) params[1];
                result = HttpUtils2.post(BankCheckActivity.this, url.toString(), map);
                // RequestUtils.onRequestDone receives the URL only after the post returns, and is
                // skipped when the post throws.
                RequestUtils.onRequestDone(url);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onTargetPostExecute(Context target, String result) {
            super.onTargetPostExecute(target, result);
            try {
                // The loading dialog shown by submitBinding is closed first, whatever the outcome.
                loadingDialog.dismissDialog();
                JsonResult jsonResult = JSON.parseObject(result, JsonResult.class);
                // A reply that parses to null is reported as a network problem and nothing else is
                // done.
                if (jsonResult == null) {
                    Toast.makeText(target, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Event "0000" is handled as success. A DreamLifeEvent with code 61 is posted to
                // other subscribers, an order bind opens PaySuccessActivity with the amount, and
                // the screen finishes.
                if ("0000".equals(jsonResult.getEvent())) {
                    Toast.makeText(target, "綁定成功", Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().post(new DreamLifeEvent(
                            "", 61, "", ""));
                    if ("1".equals(bindType)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("amount", amount);
                        openActivity(PaySuccessActivity.class, bundle);
                    }
                    finish();
                } else if ("6004".equals(jsonResult.getEvent())) {
                    // 重新输入交易密码后再次提交
                    Toast.makeText(appContext, jsonResult.getMsg(), Toast.LENGTH_SHORT).show();
                    // A new password dialog whose callback resubmits, so each rejected password
                    // allows another attempt with the same card and phone.
                    payPwdDialog = new PayPasswordDialog(BankCheckActivity.this, new PayPasswordListener() {
                        @Override
                        public void onPasswordEntered(String pwd) {
                            payPassword = pwd;
                            payPwdDialog.dismiss();
                            submitBinding();
                        }

                    });
                    payPwdDialog.showAtLocation(getLayoutInflater().inflate(R.layout.activity_wallet_bank_add, null),
                            Gravity.BOTTOM, 0, 0);
                } else {
                    // Any other event code shows the server's message and leaves the form as it
                    // is.
                    Toast.makeText(target, jsonResult.getMsg(), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // Any failure while handling the reply is only logged, leaving the screen open.
                e.printStackTrace();
            }
        }

    }

    // 提交绑定信息
    private void submitBinding() {
        // The card number, password and phone are each encrypted with DesPayloadEncryptor, while
        // bankNo from the last card check and areaCode are sent as they are.
        loadingDialog.show();

        Map<String, String> params = ApiRequestParams.buildParams(getApplicationContext());
        params.put("bankCardNo", DesPayloadEncryptor.encryptPayload(etWalletBankNumber.getText().toString().trim()));
        params.put("bankNo", bankInfo.getBankNo());
        params.put("password", DesPayloadEncryptor.encryptPayload(payPassword));
        params.put("phoneNumber", DesPayloadEncryptor.encryptPayload(etWalletBankPhone.getText().toString().trim()));
        // orderId is added only for an order bind, matching the extras read in initViews.
        if ("1".equals(bindType)) {
            params.put("orderId", orderId);
        }
        if (bankArea != null) {
            params.put("areaCode", bankArea.getNodeid());
        }
        String bindBankCardUrl = ServerConfig.getApiUrl() + "purse/binding";
        // The URL must come before the map because runInBackground reads params[0] as the URL and
        // params[1] as the map.
        new BindBankCardTask(this).execute(bindBankCardUrl, params);
    }

    // 查询银行卡信息
    public class CheckBankCardTask extends BaseAsyncTask<Object, Integer, String, Context> {

        public CheckBankCardTask(Context target) {
            super(target);
        }

        @Override
        protected String runInBackground(Context target, Object... params) {
            Object url = params[0];
            String result = "";
            try {
                @SuppressWarnings("unchecked")
                Map<String, String> map = (Map<String, String>) params[1];
                result = HttpUtils2.post(BankCheckActivity.this, url.toString(), map);
                RequestUtils.onRequestDone(url);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onTargetPostExecute(Context target, String result) {
            super.onTargetPostExecute(target, result);
            try {
                // Unlike the bind task, a null parse does not return after its toast: it falls
                // into the else branch, so the card info and the area row are reset as for any
                // failed check.
                JsonResult jsonResult = JSON.parseObject(result, JsonResult.class);
                if (jsonResult == null) {
                    Toast.makeText(target, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                }
                if (jsonResult != null && "0000".equals(jsonResult.getEvent())) {
                    // data is serialised back to JSON and parsed into BankCardBean, turning the
                    // generic data object into the typed bean that onClick and submitBinding read.
                    bankInfo = JSON.parseObject(JSON.toJSONString(jsonResult.getData()), BankCardBean.class);
                    tvWalletBankCheckShow.setText(bankInfo.getBankName());
                    // Only card type "1" shows the area label and row, matching the area
                    // requirement that onClick enforces for the same type.
                    if ("1".equals(bankInfo.getBardType())) {
                        tvWalletBankDiquTop.setVisibility(View.VISIBLE);
                        llWalletBankDiquAll.setVisibility(View.VISIBLE);
                    } else {
                        tvWalletBankDiquTop.setVisibility(View.GONE);
                        llWalletBankDiquAll.setVisibility(View.GONE);
                    }
                } else {
                    // A failed check clears the bank name and hides the area row, so onClick
                    // routes the card to XyCarkActivity.
                    bankInfo = new BankCardBean();
                    tvWalletBankCheckShow.setText("");
                    tvWalletBankDiquTop.setVisibility(View.GONE);
                    llWalletBankDiquAll.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private void checkBankCard() {
        // Sends the full trimmed card number, not just binPrefix; each call starts a new task with
        // the number as it is at that moment.
        Map<String, String> params = ApiRequestParams.buildParams(getApplicationContext());
        params.put("bankCard", etWalletBankNumber.getText().toString().trim());
        String checkBankCardUrl = ServerConfig.getApiUrl() + "purse/checkBankCard";
        new CheckBankCardTask(this).execute(checkBankCardUrl, params);
    }

    /**
     * Runs on the main thread so it can update the area text. Only code 62 is handled, and its
     * eventData is cast to BankAreaCodeBean.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBankAreaSelected(DreamLifeEvent event) {
        switch (event.event) {
            case 62:
                bankArea = (BankAreaCodeBean) event.eventData;
                tvWalletBankDiqu.setText(bankArea.getDisplayName());
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering matches the register in onCreate, so the destroyed screen no longer
        // receives area events.
        EventBus.getDefault().unregister(this);
        if (instance == this) {
            instance = null;
        }
    }

}
