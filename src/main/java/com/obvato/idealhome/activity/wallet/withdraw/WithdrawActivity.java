/*
 * Runs a wallet withdrawal screen: it shows the balance and the wallet's bound bank card, takes an
 * amount with at most two decimals, checks its range, asks for the pay password and posts the
 * withdrawal. initViews starts CheckBankCardTask to fill the card label and wires the amount field
 * so the next button is enabled only while it holds text. A next tap validates the amount and
 * opens a PayPasswordDialog whose listener calls withdraw. withdraw posts the encrypted password
 * and the amount, then branches on the response's event code. On success it sends message 16 to
 * handler, which opens DrawCashSuccessActivity. progressDialog is shown before each request and
 * dismissed in that request's callbacks.
 */
package com.obvato.idealhome.activity.wallet.withdraw;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.wallet.callback.OnStringCallback;
import com.obvato.idealhome.activity.wallet.dialog.RechargeErrorDialog;
import com.obvato.idealhome.base.BaseActivity;
import com.obvato.idealhome.base.BaseAsyncTask;
import com.obvato.idealhome.bean.BankCard;
import com.obvato.idealhome.bean.BankCardBean;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.DesPayloadEncryptor;
import com.obvato.idealhome.utils.HttpUtils;
import com.obvato.idealhome.utils.HttpUtils2;
import com.obvato.idealhome.utils.RequestUtils;
import com.obvato.idealhome.utils.StringUtils;
import com.obvato.idealhome.utils.ToastUtils;
import com.obvato.idealhome.utils.UserSession;
import com.obvato.idealhome.view.paypwd.PayPasswordDialog;
import com.obvato.idealhome.view.paypwd.PayPasswordListener;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.squareup.okhttp.Request;
import com.brabevel.common.widget.LoadingDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 类描述:提现页面
 */
public class WithdrawActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in onCreate and set back to null by the binder's unbind.
     */
    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.btn_wallet_recandcash_next)
    Button btnWalletRecandcashNext;
    @BindView(R.id.tv_wallet_recandcash_t1)
    TextView tvWalletRecandcashT1;
    @BindView(R.id.ed_wallet_recandcash_money)
    EditText edWalletRecandcashMoney;

    @BindView(R.id.tv_wallet_recandcash_t2)
    TextView tvWalletRecandcashT2;
    @BindView(R.id.sp_bank_card)
    MaterialSpinner spBankCard;//银行卡下拉
    /**
     * Declared as a TextView; CheckBankCardTask writes the bank name and masked card number into
     * it.
     */
    @BindView(R.id.ed_wallet_recandcash_card)
    TextView edWalletRecandcashCard;

    /**
     * Display strings built by GetMyBanksTask in the same order as bankCards; entries are
     * appended, never cleared, and then handed to spBankCard.
     */
    private List<String> bankCardNames = new ArrayList<String>();
    /**
     * Replaced as a whole by the list GetMyBanksTask parses.
     */
    private List<BankCard> bankCards = new ArrayList<BankCard>();
    private List<BankCard> bankCardCache = new ArrayList<BankCard>();
    private PayPasswordDialog payPwdDialog;
    /**
     * Shown at the start of withdraw, loadMyBankCards and checkBankCard.
     */
    private LoadingDialog progressDialog;
    /**
     * Shown when handler receives message 17.
     */
    private RechargeErrorDialog loadingDialog;

    /**
     * Created without a Looper argument, so messages are handled on the looper of the thread that
     * built the activity.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 16:
                    Intent intent = new Intent(WithdrawActivity.this, DrawCashSuccessActivity.class);
                    // The amount is read from the field when the message is handled, not carried
                    // in the message.
                    intent.putExtra("amt", edWalletRecandcashMoney.getText().toString());
                    intent.putExtra("type", "1");
                    startActivity(intent);
                    finish();
                    break;
                case 17:
                    loadingDialog.show();
                    ToastUtils.showShortToast(appContext, "提现异常");
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * 必须为double，并且小数点后两位
     */
    InputFilter amountFilter = new InputFilter() {
        // Allows at most two digits after the decimal point. With "12.34" in the field and one
        // digit typed at the end, len is 2, so sublen is 1 and the filter returns an empty
        // sequence, which blocks the digit. With "12.3", sublen is 0, so the filter returns null
        // and the digit is accepted.
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned spanned, int dstart, int dend) {
            boolean notEmpty = !"".equals(source.toString());//不为空
            if (notEmpty) {
                String[] amount = spanned.toString().split("\\.");
                // Trimming applies only when the existing text already has a dot and the insertion
                // point lies after it; digits typed before the dot are never cut.
                if (amount.length > 1 && dstart > spanned.toString().indexOf(".")) {
                    int len = amount[1].length();
                    // len + 1 - 2 is how far the decimal part would exceed two digits after one
                    // more character.
                    int sublen = len + 1 - 2;
                    if (sublen > 0) {
                        // Keeps the start of the typed text and drops sublen characters from its
                        // end; Math.max stops end - sublen from falling below start.
                        return source.subSequence(start, Math.max(start, end - sublen));
                    }
                }
            }
            // Returning null keeps the typed text unchanged.
            return null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_recandcash);
        // Must follow setContentView, because binding looks the IDs up in the layout set there.
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        // Both dialogs are created before checkBankCard, which calls progressDialog.show.
        loadingDialog = new RechargeErrorDialog(this);
        progressDialog = new LoadingDialog(this);
        tvTabTitle.setText("提现");
        tvWalletRecandcashT1.setText("请选择持卡人本人的银行卡");

        // Taken from the session once here and not refreshed after a withdrawal.
        tvWalletRecandcashT2.setText("钱包余额￥" + UserSession.getInstance(this).getUserInfoBean().getWalletBalance());
        checkBankCard();//检查当前钱包绑定的银行卡
        //对输入的提现金额进行过滤
        edWalletRecandcashMoney.setFilters(new InputFilter[]{amountFilter});
        // The watcher only checks for empty text; range and number checks wait until onClick.
        edWalletRecandcashMoney.addTextChangedListener(new TextWatcher() {
                                                           @Override
                                                           public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                                           }

                                                           @Override
                                                           public void onTextChanged(CharSequence s, int start, int before, int count) {

                                                           }

                                                           @Override
                                                           public void afterTextChanged(Editable s) {
                                                               //当有输入时
                                                               if (!TextUtils.isEmpty(s.toString())) {
                                                                   enableNextButton();
                                                               } else {
                                                                   disableNextButton();
                                                               }
                                                           }
                                                       });
    }

    private void enableNextButton() {
        btnWalletRecandcashNext.setEnabled(true);
        btnWalletRecandcashNext.setBackgroundResource(R.drawable.border_corner_orange_bg);
    }
    private void disableNextButton() {
        btnWalletRecandcashNext.setBackgroundResource(R.drawable.border_corner_gray_bg);
        btnWalletRecandcashNext.setEnabled(false);
    }

    @Override
    protected void initData() {

    }
    /**
     * The dialog is already showing when it is returned, so the caller only needs to dismiss it.
     */
    public Dialog createPwdDialog(Context context) {
        Dialog dialog = new Dialog(context, R.style.loading_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.color.white_FFFFFF);
        window.setContentView(R.layout.dialog_pwd_input);
        dialog.show();

        return dialog;
    }

    @OnClick({R.id.tv_tab_back, R.id.btn_wallet_recandcash_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_tab_back:
                finish();
                break;
            case R.id.btn_wallet_recandcash_next:
                //金额验证
                if (StringUtils.isNumeric(edWalletRecandcashMoney.getText().toString().trim())) {
                    double drawMoney = Double.valueOf(edWalletRecandcashMoney.getText().toString().trim());
                    // Both bounds are inclusive: 0.1 and 50000 pass, while 0.09 and 50000.01 show
                    // a toast and stop before the password dialog.
                    if (0.1 > drawMoney) {
                        Toast.makeText(appContext, "您的提现金额需大于0.1元", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (50000 < drawMoney) {
                        Toast.makeText(appContext, "您的提现金额不能大于50000元", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // toggleSoftInput could also open a closed keyboard, so
                    // hideSoftInputFromWindow follows to close it before the dialog appears.
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    // A new dialog replaces the field on every valid tap; its listener dismisses
                    // it and then starts withdraw with the entered password.
                    payPwdDialog =new PayPasswordDialog(this, new PayPasswordListener() {
                        @Override
                        public void onPasswordEntered(String password) {
                            payPwdDialog.dismiss();
                            withdraw(password);
                        }
                    });
                    imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0); //强制隐藏键盘
                    payPwdDialog.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                    // Positioned at the bottom through showAtLocation, anchored on a freshly
                    // inflated copy of the screen layout.
                    payPwdDialog.showAtLocation(getLayoutInflater().inflate(R.layout.activity_wallet_recandcash, null),
                            Gravity.BOTTOM, 0, 0);

                } else {
                    Toast.makeText(appContext, "金额输入不合法", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }


    private void withdraw(String password) {
        progressDialog.show();
        String urlAPI = ServerConfig.getApiUrl() + "purse/withdraw";
        // The amount goes out as typed text, so "10.50" is sent as "10.50" rather than as the
        // parsed double.
        String amt = edWalletRecandcashMoney.getText().toString();

        Map<String, String> params = ApiRequestParams.buildParams(getApplicationContext());
        // Only the encrypted password is placed in the request parameters.
        params.put("password", DesPayloadEncryptor.encryptPayload(password));
        params.put("amt", amt);

        HttpUtils.post(urlAPI, params, new HttpUtils.HttpCallback<JsonResult>() {

            @Override
            public void onFailure(Request request, Exception e) {
                progressDialog.dismissDialog();
                ToastUtils.showShortToast(appContext, "网络不好，请重新连接网络");
            }

            @Override
            public void onSuccess(JsonResult result) {
                // The event code decides the outcome; known codes get fixed messages and any other
                // code shows the server's msg.
                String errCode = result.getEvent();
                progressDialog.dismissDialog();
                switch (errCode) {
                    case "0000":
                        //提现成功跳转页面
                        Message m = Message.obtain();
                        m.what = 16;
                        handler.sendMessage(m);
                        break;
                    case "6017":
                        Toast.makeText(appContext, "余额不足", Toast.LENGTH_SHORT).show();
                        break;
                    case "6016":
                        Toast.makeText(appContext, "该银行或银行卡暂不支持此业务", Toast.LENGTH_SHORT).show();
                        break;
                    // Shows the server message and opens a fresh password dialog that calls
                    // withdraw again, so the user can retry as often as this code comes back.
                    case "6004":
                        Toast.makeText(appContext, result.getMsg(), Toast.LENGTH_SHORT).show();
                        payPwdDialog = new PayPasswordDialog(WithdrawActivity.this, new PayPasswordListener() {
                            @Override
                            public void onPasswordEntered(String password) {
                                payPwdDialog.dismiss();
                                withdraw(password);
                            }
                        });
                        payPwdDialog.showAtLocation(
                                getLayoutInflater().inflate(R.layout.activity_wallet_recandcash, null),
                                Gravity.BOTTOM, 0, 0);
                        payPwdDialog.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                        break;
                    case "6010":
                        Toast.makeText(appContext, "服务异常", Toast.LENGTH_SHORT).show();
                        break;
                    case "6011":
                        Toast.makeText(appContext, "账号因用户原因暂停使用", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        Toast.makeText(appContext, result.getMsg(), Toast.LENGTH_SHORT).show();
                        break;
                }

            }
        });
    }

    /**
     * 从服务器中查询当前用户的银行卡列表信息
     */
    private void loadMyBankCards() {
        // Starts GetMyBanksTask with the URL first and the parameter map second, the order
        // runInBackground reads them in.
        progressDialog.show();
        Map<String, String> params = ApiRequestParams.buildParams(getApplicationContext());
        String urlAPI = ServerConfig.getApiUrl() + "purse/myBankCards";
        new GetMyBanksTask(this).execute(urlAPI, params);
    }

    /**
     * 验证本人当前钱包号码绑定的银行卡
     */
    private void checkBankCard() {
        progressDialog.show();
        Map<String, String> params = ApiRequestParams.buildParams(getApplicationContext());
        // Checks the card number stored in the session's user info, not a card chosen on this
        // screen.
        params.put("bankCard", UserSession.getInstance(this).getUserInfoBean().getWalletCardNo());
        String urlAPI = ServerConfig.getApiUrl() + "purse/checkBankCard";
        new CheckBankCardTask(this).execute(urlAPI, params);
    }

    /**
     * 获取我的银行卡列表的异步任务
     */
    public class GetMyBanksTask extends BaseAsyncTask<Object, Integer, String, Context> {

        public GetMyBanksTask(Context context) {
            super(context);

        }

        @Override
        protected String runInBackground(Context context, Object... objects) {
            // objects[0] is the URL and objects[1] is the parameter map, as passed to execute.
            String url = objects[0].toString();
            // Stays empty if the request throws an IOException, and that empty string is what gets
            // returned.
            String resultJson = "";
            try {
                Map<String, String> params = (Map<String, String>) objects[1];
                resultJson = HttpUtils2.postForString(WithdrawActivity.this, url, params);
                // Called with the URL after the response body has been read.
                RequestUtils.cancelRequest(objects[0]);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return resultJson;
        }

        @Override
        protected void onTargetPostExecute(Context context, String jsonStrResult) {
            super.onTargetPostExecute(context, jsonStrResult);
            try {
                // Dismissed first, so the progress dialog closes even when the parsing below
                // throws.
                progressDialog.dismissDialog();
                JsonResult jsonResult = JSON.parseObject(jsonStrResult, JsonResult.class);
                if ("0000".equals(jsonResult.getEvent())) {
                    Log.e("GetMyBanksTask", "jsonResult.getData():" + jsonResult.getData());
                    //解析银行信息数组
                    bankCards = JSON.parseArray(JSON.toJSONString(jsonResult.getData()), BankCard.class);
                    Log.i("我的银行卡信息:", bankCards.toString());
                    for (int i = 0; i < bankCards.size(); i++) {
                        // Each label is the bank name followed by the card number masked by
                        // StringUtils.mask with 4.
                        bankCardNames.add(bankCards.get(i).getBankName() + StringUtils.mask(bankCards.get(i).getBankCardNo(), 4));
                    }
                    spBankCard.setItems(bankCardNames);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * 验证本人当前钱包号码绑定的银行卡
     */
    public class CheckBankCardTask extends BaseAsyncTask<Object, Integer, String, Context> {

        public CheckBankCardTask(Context context) {
            super(context);

        }

        @Override
        protected String runInBackground(Context context, Object... objects) {
            // Reads the same argument order as GetMyBanksTask: URL first, then the parameter map.
            String url = objects[0].toString();
            String resultJson = "";
            try {
                Map<String, String> params = (Map<String, String>) objects[1];
                resultJson = HttpUtils2.postForString(WithdrawActivity.this, url, params);
                RequestUtils.cancelRequest(objects[0]);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return resultJson;
        }

        @Override
        protected void onTargetPostExecute(Context context, String jsonStrResult) {
            super.onTargetPostExecute(context, jsonStrResult);

            try {
                progressDialog.dismissDialog();
                JsonResult jsonResult = JSON.parseObject(jsonStrResult, JsonResult.class);
                if ("0000".equals(jsonResult.getEvent())) {
                    // The label uses the bank name from the response but masks the card number
                    // stored in the session.
                    BankCardBean bankCardBean = JSON.parseObject(JSON.toJSONString(jsonResult.getData()), BankCardBean.class);
                    edWalletRecandcashCard.setText(bankCardBean.getBankName() + "(" + StringUtils.mask(UserSession.getInstance(WithdrawActivity.this).getUserInfoBean().getWalletCardNo(), 4) + ")");
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Unlike GetMyBanksTask, this task also tells the user when reading or parsing the
                // card fails.
                ToastUtils.showShortToast(appContext, "银行卡信息获取失败");
            }
        }
    }

    /**
     * Passes the string it receives straight to withdraw as the password.
     */
    private class PasswordCallbackImpl implements OnStringCallback {
        @Override
        public void onResult(String result) {
            withdraw(result);
        }
    }
}
