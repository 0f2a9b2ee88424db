/*
 * Runs the transfer-to-account screen. initViews reads the scanned payee code, asks the server for
 * that payee's name, phone and avatar, and shows them once the handler receives message 16.
 * Tapping confirm validates the typed amount, hides the keyboard and opens a pay-password dialog
 * at the bottom. The entered password triggers doTransfer, which sends the payee code and password
 * through DesPayloadEncryptor together with the plain amount. The network callbacks hand their
 * results to the shared handler: case 18 opens PaySuccessActivity and case 17 turns the server's
 * error code into a prompt.
 */
package com.obvato.idealhome.activity.wallet;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.wallet.dialog.WalletDataHelper;
import com.obvato.idealhome.base.BaseActivity;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.bean.UserInfoBean;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.DesPayloadEncryptor;
import com.obvato.idealhome.utils.HttpUtils;
import com.obvato.idealhome.utils.StringUtils;
import com.obvato.idealhome.utils.ToastUtils;
import com.obvato.idealhome.utils.ValidateUtils;
import com.obvato.idealhome.view.paypwd.PayPasswordDialog;
import com.obvato.idealhome.view.paypwd.PayPasswordListener;
import com.squareup.okhttp.Request;
import com.brabevel.common.utils.ImageLoader;
import com.brabevel.common.widget.LoadingDialog;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 转账交易 - 转到账号
 */

public class TransferAccountsActivity extends BaseActivity {
    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.confirm_remit)
    TextView tvConfirmRemit;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_account_name)
    TextView tvAccountName;
    @BindView(R.id.tv_phone_number)
    TextView tvPhoneNumber;

    /**
     * The error case's message code. The other two cases use the bare numbers 16 and 18.
     */
    private static final int MSG_TRANSFER_ERROR = 17;
    private LoadingDialog loadingDialog;
    /**
     * Set only by a successful loadPayeeInfo response, just before message 16 is sent. The
     * handler's case 16 reads it.
     */
    private UserInfoBean userInfo = null;
    /**
     * The raw scanned code from the "result" extra. loadPayeeInfo sends it as-is, while doTransfer
     * encrypts it first.
     */
    private String transferCard = null;
    /**
     * Kept as a field so the password listener, created before the dialog is assigned, can dismiss
     * the same dialog.
     */
    private PayPasswordDialog payPasswordDialog;
    WalletDataHelper walletDataHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_accounts);
    }

    @Override
    protected void initViews() {
        tvTabTitle.setText("转到青禾社账户");
        loadingDialog = new LoadingDialog(this);

        Bundle bundle = getIntent().getExtras();
        // RecScanResultActivity forwards the scanner's extras, and this is the key the scanned
        // payee code arrives under.
        transferCard = bundle.getString("result");
        loadPayeeInfo(transferCard);
        // Built after the lookup starts. It is only shown from the transfer error case, which
        // cannot arrive before a transfer is submitted.
        walletDataHelper = new WalletDataHelper(TransferAccountsActivity.this);
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.tv_tab_back, R.id.confirm_remit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_tab_back:
                finish();
                break;
            case R.id.confirm_remit:
                submitTransfer();
                break;
        }
    }

    /**
     * All UI work after a network reply goes through this handler. It dispatches on msg.what: 16
     * for payee loaded, MSG_TRANSFER_ERROR for a failed transfer, 18 for success.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Relies on userInfo having been filled before the message was sent in
                // loadPayeeInfo.
                case 16:

                    Bundle bundle = msg.getData();
                    Uri imgUri = Uri.parse(userInfo.getAvator());
                    // The avatar address is loaded into ivAvatar, with wd_logo_ as the fallback
                    // image.
                    ImageLoader.loadTransformedImageWithSize(
                            appContext,
                            userInfo.getAvator(),
                            ivAvatar,
                            R.mipmap.wd_logo_);
                    tvAccountName.setText(userInfo.getUserName());
                    tvPhoneNumber.setText(StringUtils.formatPhoneNumber(userInfo.getPhoneNumber()));
                    break;
                case MSG_TRANSFER_ERROR:
                    // This is the server's event string, copied into the bundle by doTransfer's
                    // error branch.
                    String transaction_code = msg.getData().getString("transaction_code");
                    // Code 6017 opens the wallet helper dialog, 6016, 6015 and 6004 each get a
                    // fixed prompt, and any other code shows the server's own msg text.
                    if (transaction_code.equals("6017")) {
                        walletDataHelper.show();
                    } else if (transaction_code.equals("6016")) {
                        ToastUtils.showShortToast(appContext, "不支持的银行卡或银行:该银行或银行卡暂不支持此业务");
                    } else if (transaction_code.equals("6015")) {
                        ToastUtils.showShortToast(appContext, "钱包处于非激活状态（未激活，挂失，冻结，禁用等）");
                    } else if ("6004".equals(transaction_code)) {
                        ToastUtils.showShortToast(appContext, "支付密码不正确，请重新输入");
                    } else {
                        ToastUtils.showShortToast(appContext, msg.getData().getString("msg"));
                    }
                    break;
                case 18:
                    Bundle bundle1 = new Bundle();
                    // The amount is read again from the input at success time, so the result
                    // screen shows whatever text the field holds now.
                    String amount = etMoney.getText().toString();
                    bundle1.putString("amount", amount);
                    openActivity(PaySuccessActivity.class, bundle1);
                    // Closes this screen right after launching the result screen.
                    finish();
                    break;
            }
        }
    };

    private void loadPayeeInfo(String transCard) {
        // Shown for the lookup. Both the failure callback and the parse path dismiss it.
        loadingDialog.show();
        String url = ServerConfig.getApiUrl() + "user/userBasicInfo";
        Map<String, String> params = ApiRequestParams.buildParams(appContext);
        // The payee code goes out unencrypted here, next to the common parameters from
        // ApiRequestParams.
        params.put("transCard", transCard);

        HttpUtils.request(url, params, new HttpUtils.HttpCallback<String>() {
            @Override
            public void onFailure(Request request, Exception exception) {
                loadingDialog.dismissDialog();
                ToastUtils.showShortToast(appContext, "网络不好，请重新连接网络");
            }

            @Override
            public void onResponse(String response) {
                if (response != null) {
                    try {
                        // Dismissed before parsing, so a malformed body leaves no spinner behind;
                        // its JSONException is only printed.
                        loadingDialog.dismissDialog();
                        JSONObject res = new JSONObject(response);
                        String event = res.getString("event");
                        // "0000" is the success event. Any other event shows the server's
                        // "message" field and leaves userInfo unset.
                        if (event.equals("0000")) {
                            JSONObject data = res.getJSONObject("data");
                            String phoneNumber = data.getString("phoneNumber");
                            String userName = data.getString("userName");
                            String avator = data.getString("avator");

                            userInfo = new UserInfoBean();
                            userInfo.setPhoneNumber(phoneNumber);
                            userInfo.setUserName(userName);
                            userInfo.setAvator(avator);
                            // Message.obtain takes a pooled message instead of allocating a new
                            // one.
                            Message message = Message.obtain();
                            message.what = 16;
                            handler.sendMessage(message);
                        } else {
                            ToastUtils.showShortToast(appContext, res.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.showShortToast(appContext, "服务器异常");
                }
            }
        });
    }

    /**
     * Validation runs in a fixed order: number check, amount format, then a 0.1 minimum. The first
     * failure shows its toast and stops, and only input that passes all three opens the password
     * dialog.
     */
    private void submitTransfer() {
        final String amount = etMoney.getText().toString();


        // Parsing waits for isNumber, so Double.valueOf is never reached with text that failed
        // this check.
        boolean matchs = StringUtils.isNumber(amount);
        // parse only once the input is known to be a number
        double aDouble = matchs ? Double.valueOf(amount) : 0;

        // If the first check fails, aDouble is 0. That value is never used, because this branch
        // returns before the minimum check.
        if (!matchs) {

            Toast.makeText(appContext, "金额输入不合法", Toast.LENGTH_SHORT).show();

        } else if (!ValidateUtils.isAmount(amount)) {

            ToastUtils.showShortToast(appContext, "请输入正确的金额");

        } else if (0.1 > aDouble) {

            // The test is a strict less-than, so "0.1" is accepted, while "0.05", if it passes the
            // two text checks, is stopped here.
            Toast.makeText(appContext, "您的转账金额需大于0.1元", Toast.LENGTH_SHORT).show();


        } else {

            // The keyboard is toggled and then explicitly hidden below, so it is out of the way
            // before the password dialog slides up.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            //得到InputMethodManager的实例

            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);


            // The listener closes the dialog first, then starts the transfer with the password
            // just entered.
            payPasswordDialog = new PayPasswordDialog(TransferAccountsActivity.this, new PayPasswordListener() {
                @Override
                public void onPasswordEntered(String payPassword) {
                    payPasswordDialog.dismiss();

                    doTransfer(payPassword);
                }
            });
            // Hides the keyboard through the decor view's window token, which applies whichever
            // input currently has focus.
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            // 在底部弹出支付密码输入框
            payPasswordDialog.showAtLocation(getLayoutInflater().inflate(R.layout.activity_transfer_accounts, null), Gravity.BOTTOM, 0, 0);
            // Applied after the dialog is shown, so the system keyboard stays hidden while the
            // password is entered.
            payPasswordDialog.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }

    }

    /**
     * Shows the loading dialog, which both callbacks dismiss.
     */
    private void doTransfer(String payPassword) {
        loadingDialog.show();

        // The amount is read from the field again here, not passed in from submitTransfer's
        // validation.
        final String amount = etMoney.getText().toString();
        String url = ServerConfig.getApiUrl() + "purse/card2card";
        Map<String, String> params = ApiRequestParams.buildParams(appContext);
        // The payee code and password are sent through DesPayloadEncryptor, while the amount goes
        // as plain text.
        params.put("transCard", DesPayloadEncryptor.encryptPayload(transferCard));
        params.put("money", amount);
        params.put("password", DesPayloadEncryptor.encryptPayload(payPassword));

        // The callback is typed to JsonResult, so HttpUtils hands over a parsed bean rather than
        // the raw body.
        HttpUtils.request(url, params, new HttpUtils.HttpCallback<JsonResult>() {

            @Override
            public void onFailure(com.squareup.okhttp.Request request, Exception exception) {
                loadingDialog.dismissDialog();
                ToastUtils.showShortToast(appContext, "网络不好，请重新连接网络");
            }

            @Override
            public void onResponse(JsonResult bean) {
                loadingDialog.dismissDialog();
                String event = bean.getEvent();
                Message message = Message.obtain();
                // Success sends message 18 with no data. Any other event becomes
                // MSG_TRANSFER_ERROR, carrying the event as transaction_code plus the server msg.
                if (event.equals("0000")) {
                    message.what = 18;
                    handler.sendMessage(message);
                } else {
                    message.what = MSG_TRANSFER_ERROR;
                    Bundle bundle = new Bundle();
                    bundle.putString("transaction_code", event);
                    bundle.putString("msg", bean.getMsg());
                    message.setData(bundle);
                    handler.sendMessage(message);
                }
            }
        });
    }

    private void enableConfirmButton() {
        tvConfirmRemit.setEnabled(true);
        tvConfirmRemit.setBackgroundResource(R.drawable.border_corner_blue_bg);
    }

    private void disableConfirmButton() {
        tvConfirmRemit.setBackgroundResource(R.drawable.border_corner_gray_bg);
        tvConfirmRemit.setEnabled(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (data == null || data.getExtras() == null) {
            return;
        }
    }
}
