/*
 * Lists the user's visitor parking-fee records and walks one unpaid record through payment. Each
 * network call posts a parameter map on a BaseAsyncTask and treats the reply event "0000" as
 * success. Tapping a payable row opens a pay-detail popup, and the user then picks a payment
 * method from bankCards. Confirming either asks for a pay password for the wallet entry, or first
 * checks the bank card; that check leads to password or SMS-code entry before submitPayment. The
 * chosen order, card index, payType and password are kept in fields shared between these popups
 * and tasks. EventBus event 64 closes the popups and reloads the list.
 */
package com.obvato.idealhome.activity.open;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.obvato.analytics.Analytics;
import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.wallet.PaySuccessActivity;
import com.obvato.idealhome.activity.wallet.bound.BankCheckActivity;
import com.obvato.idealhome.activity.wallet.callback.OnIndexCallback;
import com.obvato.idealhome.activity.wallet.callback.OnItemCallback;
import com.obvato.idealhome.activity.wallet.popup.PayDetailBankPopup;
import com.obvato.idealhome.activity.wallet.popup.PaymentMethodPopup;
import com.obvato.idealhome.base.BaseActivity;
import com.obvato.idealhome.base.BaseAsyncTask;
import com.obvato.idealhome.bean.BalanceInfo;
import com.obvato.idealhome.bean.BankCard;
import com.obvato.idealhome.bean.BankCardBean;
import com.obvato.idealhome.bean.GetResult;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.bean.OrderInfo;
import com.obvato.idealhome.bean.ParkingRecord;
import com.obvato.idealhome.bean.UserInformationBean;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.dialog.PayCodeDialog;
import com.obvato.idealhome.dialog.confirm.PayCodeListener;
import com.obvato.idealhome.event.DreamLifeEvent;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.DesPayloadEncryptor;
import com.obvato.idealhome.utils.HttpUtils2;
import com.obvato.idealhome.utils.RequestUtils;
import com.obvato.idealhome.utils.StringUtils;
import com.obvato.idealhome.utils.ToastUtils;
import com.obvato.idealhome.utils.UserSession;
import com.obvato.idealhome.view.paypwd.PayPasswordDialog;
import com.obvato.idealhome.view.paypwd.PayPasswordListener;
import com.brabevel.common.widget.LoadingDialog;
import com.tendcloud.tenddata.TCAgent;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 停车费列表
 */
public class CarCostActivity extends BaseActivity {

    /**
     * These bound fields stay non-private because the generated ViewBinder assigns them directly.
     */
    @BindView(R.id.rv_carcost_list)
    RecyclerView rvCarcostList;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;

    /**
     * Shown by loadParkingList and submitPayment, and dismissed in the post-execute of their
     * tasks.
     */
    private LoadingDialog loadingDialog;

    /**
     * 刷新adapter
     */
    private CostAdapter adapter;
    /**
     * 所支付的订单
     */
    OrderInfo payInfo = new OrderInfo();
    private String fee = "0.00";
    /**
     * 停车记录
     */
    private List<ParkingRecord> parkingRecords = new ArrayList<>();

    /**
     * 银行卡信息
     */
    private List<BankCard> bankCards = new ArrayList<>();

    /**
     * 时间日期格式
     */
    private SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
    private SimpleDateFormat dateFormat = new SimpleDateFormat("");
    private SimpleDateFormat timeFormat = new SimpleDateFormat("");

    /**
     * Set when a row's pay popup opens. submitPayment, sendVerifyCode and the BankCheckActivity
     * intent all read it.
     */
    private String orderId;
    /**
     * Position of the record whose popup asked for a payment method; BankCardSelectCallback reads
     * that record back from parkingRecords.
     */
    private int selectedRecordIndex;
    /**
     * Filled by a password dialog right before submitPayment runs, which encrypts it into the
     * request.
     */
    private String payPassword;
    /**
     * Index into bankCards, starting at 0. It picks the card number for card requests and the flag
     * checked when a row is tapped, so it must stay within the current list.
     */
    private int selectedCardIndex;
    PaymentMethodPopup bankCardPopup;
    PayDetailBankPopup payPopup;
    private BalanceInfo balanceInfo;
    /**
     * 1 means the wallet entry (flag "1") and 2 means a bank card (flag "2").
     * PayActionCallback.onReset branches on it, and the 6004 retry uses it to choose the submit
     * type.
     */
    private int payType = 1;
    PayPasswordDialog payPasswordPopup;
    /**
     * Holds the checkBankCard reply; its card type decides between the password path and the
     * SMS-code path.
     */
    private BankCardBean payVerifyInfo = new BankCardBean();
    private PayCodeDialog verifyCodeDialog;
    private String bankCardNumber = "";
    /**
     * When true, checkBankCard, sendVerifyCode and the card-plus-password submit send
     * bankCardNumber instead of the card at selectedCardIndex.
     */
    private boolean useInputCard = false;
    /**
     * Remembers the last method chosen, so a pay popup opened for another row starts with it
     * selected.
     */
    private BankCard selectedCard;
    private UserSession userInfoManager;
    private UserInformationBean.DataBean.UserInfoBean userInfo;
    private View contentView;
    @BindView(R.id.ll_open_car_cost_all)
    LinearLayout linearLayout;

    /**
     * setContentView must run before ButterKnife.bind so the views can be found. The EventBus
     * registration here is undone in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_car_cost);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        TCAgent.onPageStart(appContext, "");
        Analytics.onPageStart(appContext, "");
    }

    @Override
    protected void initViews() {
        // userInfo is dereferenced below and in several callbacks, so the session has to hold a
        // user before this screen opens.
        userInfoManager = UserSession.getInstance(appContext);
        userInfo = userInfoManager.getUserInfoBean();

        // Created before loadParkingList because that method shows the dialog at once.
        loadingDialog = new LoadingDialog(this);
        loadParkingList();
        // Start the record request, then set the title on the bound title view.
        tvTabTitle.setText("");

        rvCarcostList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter reads parkingRecords on every bind, so the list task only has to notify it
        // once new data is in place.
        adapter = new CostAdapter();
        rvCarcostList.setAdapter(adapter);

        // Bank cards are fetched up front because tapping a row does nothing while bankCards is
        // empty.
        loadBankCards();
        // 统计event事件
        Map<String, Object> eventMap = new HashMap<>();
        eventMap.put("pageName", "");
        eventMap.put("mobile", userInfo.getPhoneNumber());
        TCAgent.onEvent(appContext, "", "", eventMap);
        Analytics.onEvent(appContext, "", "", eventMap);

    }


    @Override
    protected void initData() {
    }

    /**
     * Bound both by this annotation and by the generated binder; the only case handled closes the
     * screen.
     */
    @OnClick({R.id.tv_tab_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_tab_back:
                finish();
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    /**
     * 获取停车列表
     */
    private void loadParkingList() {
        loadingDialog.show();
        // Every request starts from ApiRequestParams.buildParams. Each task gets the URL as
        // params[0] and the map as params[1].
        String postUrl = ServerConfig.getApiUrl() + "vistor/vistorParkingList";
        Map<String, String> params = ApiRequestParams.buildParams(getApplicationContext());
        new ParkingListTask(this).execute(postUrl, params);
    }

    /**
     * 提交支付
     *
     * @param type         0:余额支付 1:银行卡+支付密码 其他:银行卡+短信验证码
     * @param verification 短信验证码
     */
    private void submitPayment(int type, String verification) {
        loadingDialog.show();
        Map<String, String> params = ApiRequestParams.buildParams(getApplicationContext());
        params.put("orderid", orderId);
        if (type == 0) {
            params.put("password", DesPayloadEncryptor.encryptPayload(payPassword));
            params.put("type", "1");
        } else if (1 == type) {
            if (useInputCard) {
                params.put("bankCardNo", DesPayloadEncryptor.encryptPayload(bankCardNumber));
            } else {
                // Uses the index chosen in the method popup, so bankCards must still hold that
                // entry.
                params.put("bankCardNo", DesPayloadEncryptor.encryptPayload(bankCards.get(selectedCardIndex).getBankCardNo()));
            }
            params.put("type", "2");
            params.put("password", DesPayloadEncryptor.encryptPayload(payPassword));
        } else {
            params.put("bankCardNo", DesPayloadEncryptor.encryptPayload(bankCards.get(selectedCardIndex).getBankCardNo()));
            params.put("type", "3");
            params.put("verification", verification);
        }
        String postUrl = ServerConfig.getApiUrl() + "shop/pay.do";
        new SubmitPayTask(this).execute(postUrl, params);
    }

    /**
     * 获取余额信息
     */
    private void loadBalance(){
        Map<String, String> params = ApiRequestParams.buildParams(getApplicationContext());
        String postUrl = ServerConfig.getApiUrl() + "purse/balanceInfo";
        new BalanceInfoTask(this).execute(postUrl, params);
    }

    /**
     * 获取所有银行卡
     */
    private void loadBankCards() {
        Map<String, String> params = ApiRequestParams.buildParams(getApplicationContext());
        String postUrl = ServerConfig.getApiUrl() + "purse/myBankCards.do";
        new GetBankCardsTask(this).execute(postUrl, params);
    }

    /**
     * A．验证银行卡是否可用
     */
    private void checkBankCard() {
        // The reply's card type, handled in CheckBankCardTask, decides whether a password or an
        // SMS code is asked for next.
        Map<String, String> params = ApiRequestParams.buildParams(getApplicationContext());
        if (useInputCard) {
            params.put("bankCard", bankCardNumber);
        } else {
            params.put("bankCard", bankCards.get(selectedCardIndex).getBankCardNo());
        }
        String postUrl = ServerConfig.getApiUrl() + "purse/checkBankCard";
        new CheckBankCardTask(this).execute(postUrl, params);
    }

    /**
     * B．获取验证码
     */
    private void sendVerifyCode() {
        // Called from the SMS dialog's request button. The orderId ties the code to the order
        // being paid.
        Map<String, String> params = ApiRequestParams.buildParams(getApplicationContext());
        if (useInputCard) {
            params.put("bankCard", bankCardNumber);
        } else {
            params.put("bankCard", bankCards.get(selectedCardIndex).getBankCardNo());
        }
        params.put("orderId", orderId);
        String postUrl = ServerConfig.getApiUrl() + "unionPay/acp/tokenConsumeSMS";
        new SendVerifyCodeTask(this).execute(postUrl, params);
    }


    /**
     * Delivered on the main thread because it dismisses popups. Of all event values, only 64 is
     * handled; it closes both popups and refetches the records.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDreamLifeEvent(DreamLifeEvent event) {
        switch (event.event) {
            case 64:
                if (payPopup.isShowing()) {
                    payPopup.dismiss();
                }
                if (bankCardPopup.isShowing()) {
                    bankCardPopup.dismiss();
                }
                loadParkingList();
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the bus no longer holds the finished
        // activity.
        EventBus.getDefault().unregister(this);
        TCAgent.onPageEnd(appContext, "");
        Analytics.onPageEnd(appContext, "");
    }


    /**
     * 停车记录等
     */
    public class ParkingListTask extends BaseAsyncTask<Object, Integer, String, Context> {
        public ParkingListTask(Context context) {
            super(context);
        }

        /**
         * Runs the POST off the main thread. An IOException is logged and the empty result goes to
         * post-execute, which never treats it as a success.
         */
        @Override
        protected String runInBackground(Context context, Object... params) {
            Object url = params[0];
            String result = "";
            try {
                result = HttpUtils2.post(CarCostActivity.this, url.toString(), (Map<String, String>) params[1]);
                RequestUtils.logRequest(url);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onTargetPostExecute(Context context, String result) {
            super.onTargetPostExecute(context, result);
            try {
                // The dialog is dismissed before parsing, so it closes even when the reply cannot
                // be parsed.
                loadingDialog.dismissDialog();
                JsonResult jsonResult = JSON.parseObject(result, JsonResult.class);
                String event = jsonResult.getEvent();
                // Any event other than "0000" leaves the current list untouched with no message.
                if ("0000".equals(event)) {
                    GetResult getResult = JSON.parseObject(JSON.toJSONString(jsonResult.getData()), GetResult.class);

                    parkingRecords.clear();
                    // The field is replaced by the parsed list; the adapter reads the field
                    // directly, so it sees the new list after notifyDataSetChanged.
                    parkingRecords = JSON.parseArray(JSON.toJSONString(getResult.getList()), ParkingRecord.class);
                    if (parkingRecords.size() > 0) {
                        Calendar calendar = Calendar.getInstance();
                        for (ParkingRecord parkingRecord : parkingRecords) {
                            // The history text is split on a newline: line one is the entry time
                            // and line two the exit time. For example, "A\nB" gives start "A" and
                            // end "B". Text without a newline becomes the start time, with an
                            // empty end.
                            if (parkingRecord.getParkingHistory().contains("\n")) {
                                parkingRecord.setStartTime(parkingRecord.getParkingHistory().split("\n")[0].replace("", ""));
                                parkingRecord.setEndTime(parkingRecord.getParkingHistory().split("\n")[1].replace("", ""));
                            } else {
                                parkingRecord.setStartTime(parkingRecord.getParkingHistory());
                                parkingRecord.setEndTime("");
                            }
                            if (parkingRecord.getOrderCreateTime() != null) {
                                // A ParseException here jumps to the catch block, which ends the
                                // loop and skips notifyDataSetChanged for the whole batch.
                                calendar.setTime(dateTimeFormat.parse(parkingRecord.getOrderCreateTime()));
                                parkingRecord.setDate(dateFormat.format(calendar.getTime()));
                                parkingRecord.setTime(timeFormat.format(calendar.getTime()));
                            } else {
                                parkingRecord.setDate("");
                                parkingRecord.setTime("");
                            }
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showShortToast(appContext, "您暂无停车费记录");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 提交支付
     */
    public class SubmitPayTask extends BaseAsyncTask<Object, Integer, String, Context> {
        public SubmitPayTask(Context context) {
            super(context);
        }

        @Override
        protected String runInBackground(Context context, Object... params) {
            Object url = params[0];
            String result = "";

            try {
                result = HttpUtils2.post(CarCostActivity.this, url.toString(), (Map<String, String>) params[1]);
                RequestUtils.logRequest(url);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onTargetPostExecute(Context context, String result) {
            // Pay-flow tasks follow the same pattern: the base post-execute runs first, then the
            // JSON reply is parsed.
            super.onTargetPostExecute(context, result);
            try {
                // The pay popup is closed whatever the outcome, before the reply is examined.
                payPopup.dismiss();
                loadingDialog.dismissDialog();
                JsonResult jsonResult = JSON.parseObject(result, JsonResult.class);
                String event = jsonResult.getEvent();
                // On success the paid amount is passed to the success screen, and the list is
                // reloaded so the record shows its new status.
                if ("0000".equals(event)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("amount", payInfo.getFee());
                    openActivity(PaySuccessActivity.class, bundle);
                    loadParkingList();
                } else {
                    if ("6017".equals(event)) {
                        Toast.makeText(CarCostActivity.this, "", Toast.LENGTH_SHORT).show();
                    } else if ("6004".equals(event)) {
                        Toast.makeText(appContext, jsonResult.getMsg(), Toast.LENGTH_SHORT).show();
                        payPasswordPopup = new PayPasswordDialog(CarCostActivity.this, new PayPasswordListener() {
                            @Override
                            public void onPasswordEntered(String password) {
                                payPassword = password;
                                payPasswordPopup.dismiss();
                                submitPayment(2 == payType ? 1 : 0, "");
                            }
                        });
                        payPasswordPopup.showAtLocation(getLayoutInflater().inflate(R.layout.activity_open_car_cost, null), Gravity.BOTTOM, 0, 0);
                        // The pop-up opens with the soft keyboard hidden.
                        payPasswordPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                    } else if ("6016".equals(event)) {
                        Toast.makeText(CarCostActivity.this, "不支持的银行卡或银行", Toast.LENGTH_SHORT).show();
                    } else if ("6015".equals(event)) {
                        Toast.makeText(CarCostActivity.this, "", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(CarCostActivity.this, jsonResult.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showShortToast(appContext, "网络不好，请重新连接网络");
            }
        }
    }

    /**
     * 获取余额信息
     */
    public class BalanceInfoTask extends BaseAsyncTask<Object, Integer, String, Context> {
        public BalanceInfoTask(Context context) {
            super(context);
        }

        @Override
        protected String runInBackground(Context context, Object... params) {
            Object url = params[0];
            String result = "";

            try {
                result = HttpUtils2.post(CarCostActivity.this, url.toString(), (Map<String, String>) params[1]);
                RequestUtils.logRequest(url);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onTargetPostExecute(Context context, String result) {
            super.onTargetPostExecute(context, result);
            try {
                JsonResult jsonResult = JSON.parseObject(result, JsonResult.class);
                String event = jsonResult.getEvent();
                if ("0000".equals(event)) {
                    // Only a "0000" reply replaces balanceInfo; failures keep the previous value.
                    balanceInfo = JSON.parseObject(JSON.toJSONString(jsonResult.getData()), BalanceInfo.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取所有的银行卡
     */
    public class GetBankCardsTask extends BaseAsyncTask<Object, Integer, String, Context> {
        public GetBankCardsTask(Context context) {
            super(context);
        }

        @Override
        protected String runInBackground(Context context, Object... params) {
            Object url = params[0];
            String result = "";

            try {
                result = HttpUtils2.post(CarCostActivity.this, url.toString(), (Map<String, String>) params[1]);
                RequestUtils.logRequest(url);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onTargetPostExecute(Context context, String result) {
            super.onTargetPostExecute(context, result);
            try {
                JsonResult jsonResult = JSON.parseObject(result, JsonResult.class);
                String event = jsonResult.getEvent();
                if ("0000".equals(event)) {
                    // The card list is replaced wholesale, and every card from the server is
                    // marked flag "2".
                    bankCards = JSON.parseArray(JSON.toJSONString(jsonResult.getData()), BankCard.class);
                    for (BankCard bankCard : bankCards) {
                        bankCard.setFlag("2");
                    }

                    // A wallet entry with flag "1" is appended last; its card-number field holds
                    // the wallet balance text. For example, two server cards give a list of three,
                    // with the wallet at index 2.
                    BankCard bankCard = new BankCard();
                    bankCard.setBankCardNo(userInfo.getWalletBalance() + "");
                    bankCard.setBankName("");
                    bankCard.setFlag("1");
                    bankCards.add(bankCard);
                    Log.d("GetBankCardTask", "cardList size:" + bankCards.size());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A．验证银行卡是否可用
     */
    public class CheckBankCardTask extends BaseAsyncTask<Object, Integer, String, Context> {
        public CheckBankCardTask(Context context) {
            super(context);
        }

        @Override
        protected String runInBackground(Context context, Object... params) {
            Object url = params[0];
            String result = "";

            try {
                result = HttpUtils2.post(CarCostActivity.this, url.toString(), (Map<String, String>) params[1]);
                RequestUtils.logRequest(url);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onTargetPostExecute(Context context, String result) {
            super.onTargetPostExecute(context, result);
            try {
                JsonResult jsonResult = JSON.parseObject(result, JsonResult.class);
                String event = jsonResult.getEvent();
                if ("0000".equals(event)) {
                    payVerifyInfo = JSON.parseObject(JSON.toJSONString(jsonResult.getData()), BankCardBean.class);
                    // Card type "1" takes the password path, which leads to submitPayment(1) and
                    // server type "2". Any other type opens the SMS-code dialog, which leads to
                    // submitPayment(2) and server type "3".
                    if ("1".equals(payVerifyInfo.getBardType())) {
                        // 输入支付密码后支付
                        payPasswordPopup = new PayPasswordDialog(CarCostActivity.this, new PayPasswordListener() {
                            @Override
                            public void onPasswordEntered(String password) {
                                payPassword = password;
                                payPasswordPopup.dismiss();
                                submitPayment(1, "");
                            }
                        });
                        payPasswordPopup.showAtLocation(getLayoutInflater().inflate(R.layout.activity_open_car_cost, null), Gravity.BOTTOM, 0, 0);
                        payPasswordPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                    } else {
                        // 输入短信验证码后支付
                        verifyCodeDialog = new PayCodeDialog(CarCostActivity.this, bankCards.get(selectedCardIndex).getPhoneNumber(), new PayCodeListener() {
                            @Override
                            public void requestPayCode() {
                                sendVerifyCode();
                            }

                            @Override
                            public void submitPayCode(String verificationCode) {
                                // An empty code keeps the dialog open and shows a toast instead of
                                // submitting.
                                if (TextUtils.isEmpty(verificationCode)) {
                                    Toast.makeText(appContext, "", Toast.LENGTH_SHORT).show();
                                } else {
                                    verifyCodeDialog.dismiss();
                                    submitPayment(2, verificationCode);
                                }
                            }
                        });
                        verifyCodeDialog.show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showShortToast(appContext, "网络不好，请重新连接网络");
            }
        }
    }


    /**
     * B．获取验证码
     */
    public class SendVerifyCodeTask extends BaseAsyncTask<Object, Integer, String, Context> {
        public SendVerifyCodeTask(Context context) {
            super(context);
        }

        @Override
        protected String runInBackground(Context context, Object... params) {
            Object url = params[0];
            String result = "";

            try {
                result = HttpUtils2.post(CarCostActivity.this, url.toString(), (Map<String, String>) params[1]);
                RequestUtils.logRequest(url);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onTargetPostExecute(Context context, String result) {
            super.onTargetPostExecute(context, result);
            try {
                JsonResult jsonResult = JSON.parseObject(result, JsonResult.class);
                String event = jsonResult.getEvent();
                if ("0000".equals(event)) {
                    String msg = (String) JSON.parse(JSON.toJSONString(jsonResult.getMsg()));

                    // Only a successful send is confirmed; a failed send is silent.
                    Toast.makeText(getApplicationContext(), "验证码发送成功", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Reads the activity's parkingRecords field directly, so the item count and rows follow
     * whichever list object the field currently holds.
     */
    class CostAdapter extends RecyclerView.Adapter<CostAdapter.CostViewHolder> {

        @Override
        public CostViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CostViewHolder(LayoutInflater.from(CarCostActivity.this).inflate(R.layout.item_open_car_cost, parent, false));
        }

        @Override
        public void onBindViewHolder(final CostViewHolder holder, final int position) {
            ParkingRecord parkingRecord = parkingRecords.get(position);
            holder.dayText.setText(parkingRecord.getDate());
            holder.timeText.setText(parkingRecord.getTime());
            holder.nameText.setText(parkingRecord.getName());
            holder.phoneText.setText(parkingRecord.getPhoneNumber());
            // A record with no car number gets fixed text instead of null.
            if (parkingRecord.getCarNumber() == null) {
                holder.carNumberText.setText("");
            } else {
                holder.carNumberText.setText(parkingRecord.getCarNumber());
            }

            holder.payTypeText.setText(parkingRecord.getPayType());
            holder.startTimeText.setText(parkingRecord.getStartTime());
            holder.endTimeText.setText(parkingRecord.getEndTime());
            holder.feeText.setText(parkingRecord.getFee());
            // Status "1" is the payable state that PayItemClickListener requires. A null status
            // disables the view, so it takes no taps.
            if (parkingRecord.getPayStatus() != null) {
                if (parkingRecord.getPayStatus().equals("1")) {
                    holder.payStatusText.setText("");
                    holder.payStatusText.setTextColor(ContextCompat.getColor(appContext, R.color.statisticsColor));
                } else {
                    holder.payStatusText.setText("");
                    holder.payStatusText.setTextColor(ContextCompat.getColor(appContext, R.color.gray_5d5d5d));
                }
                holder.payStatusText.setEnabled(true);
            } else {
                holder.payStatusText.setText("");
                holder.payStatusText.setEnabled(false);
                holder.payStatusText.setTextColor(ContextCompat.getColor(appContext, R.color.statisticsColor));
            }
            // A new listener is built on every bind and captures the position at bind time.
            holder.payStatusText.setOnClickListener(new PayItemClickListener(position));
        }

        @Override
        public int getItemCount() {
            return parkingRecords.size();
        }

        class CostViewHolder extends RecyclerView.ViewHolder {
            TextView dayText, timeText, nameText, phoneText, carNumberText,
                    payTypeText, startTimeText, endTimeText, feeText, payStatusText;

            /**
             * View lookups are done once per holder and reused on each rebind.
             */
            public CostViewHolder(View itemView) {
                super(itemView);
                dayText = (TextView) itemView.findViewById(R.id.tv_day);
                timeText = (TextView) itemView.findViewById(R.id.tv_time);
                nameText = (TextView) itemView.findViewById(R.id.tv_car_cost_name);
                phoneText = (TextView) itemView.findViewById(R.id.tv_car_cost_phone);
                carNumberText = (TextView) itemView.findViewById(R.id.tv_car_cost_carnumber);
                payTypeText = (TextView) itemView.findViewById(R.id.tv_car_cost_pay);
                startTimeText = (TextView) itemView.findViewById(R.id.tv_car_cost_time_in);
                endTimeText = (TextView) itemView.findViewById(R.id.tv_car_cost_time_out);
                feeText = (TextView) itemView.findViewById(R.id.tv_car_cost_count);
                payStatusText = (TextView) itemView.findViewById(R.id.tv_car_cost_payStatus);
            }
        }
    }

    /**
     * Lets a payment start only if the user's wallet status is "2" and the tapped record's status
     * is "1". Otherwise it shows the toast for the wallet status, or does nothing.
     */
    private class PayItemClickListener implements View.OnClickListener {
        private int position;

        public PayItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            String payStatus = userInfo.getWalletStatus();
            if ("2".equals(payStatus)) {
                // 2: 可支付
                ParkingRecord record = parkingRecords.get(position);
                if ("1".equals(record.getPayStatus())) {
                    OrderInfo payInfo = new OrderInfo();
                    payInfo.setOrderNo(record.getOrderNo());
                    payInfo.setFee(record.getFee());
                    // An empty bankCards list, before a successful card load, makes the tap do
                    // nothing. A successful load always appends the wallet entry, so the list then
                    // has at least one item.
                    if (bankCards.size() > 0) {
                        // The order's flag copies the flag of the method currently chosen, so the
                        // popup opens in step with payType.
                        if (bankCards.get(selectedCardIndex).getFlag().equals("1")) {
                            payInfo.setFlag("1");
                        } else {
                            payInfo.setFlag("2");
                        }
                        payInfo.setType("" + userInfo.getWalletBalance() + ")");

                        // orderId and the activity-level payInfo are set before the popup opens.
                        // The later submit, the success screen's amount and BankCheckActivity all
                        // read them.
                        orderId = record.getOrderNo();
                        CarCostActivity.this.payInfo = payInfo;
                        payPopup = new PayDetailBankPopup(CarCostActivity.this, payInfo, new PayActionCallback(), position);
                        payPopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                        // Brings the previous method choice back into the newly created popup.
                        if (selectedCard != null) {
                            payPopup.setSelectedCard(selectedCard);
                        }
                    }
                }
            } else {
                if ("0".equals(payStatus)) {
                    ToastUtils.showShortToast(appContext, "");
                } else if ("1".equals(payStatus)) {
                    ToastUtils.showShortToast(appContext, "");
                } else if ("3".equals(payStatus)) {
                    ToastUtils.showShortToast(appContext, "");
                } else if ("4".equals(payStatus)) {
                    ToastUtils.showShortToast(appContext, "");
                } else if ("5".equals(payStatus)) {
                    ToastUtils.showShortToast(appContext, "钱包禁用状态");
                } else if ("6".equals(payStatus)) {
                    ToastUtils.showShortToast(appContext, "");
                }
            }
        }
    }

    /**
     * Receives actions from PayDetailBankPopup. Confirming branches on payType: 1 asks for a
     * password and submits as type 0, and 2 starts the bank-card check.
     */
    private class PayActionCallback implements OnIndexCallback {

        @Override
        public void onReset() {
            if (1 == payType) {
                payPasswordPopup = new PayPasswordDialog(CarCostActivity.this, new PayPasswordListener() {
                    @Override
                    public void onPasswordEntered(String password) {
                        payPassword = password;
                        payPasswordPopup.dismiss();
                        submitPayment(0, "");
                    }
                });
                payPasswordPopup.showAtLocation(getLayoutInflater().inflate(R.layout.activity_open_car_cost, null), Gravity.BOTTOM, 0, 0);
                payPasswordPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            } else if (2 == payType) {
                checkBankCard();
            }
        }

        @Override
        public void onIndexSelected(int index) {
            // The popup hands back the record position, kept for BankCardSelectCallback. The
            // method list is shown over the bound root layout.
            selectedRecordIndex = index;
            bankCardPopup = new PaymentMethodPopup(CarCostActivity.this, bankCards, new BankCardSelectCallback());
            bankCardPopup.showAtLocation((View) findViewById(R.id.ll_open_car_cost_all), Gravity.BOTTOM, 0, 0);
        }
    }

    private class BankCardSelectCallback implements OnItemCallback {

        @Override
        public void onItemSelected(BankCard card, int index) {
            // Sets the card index and payType from the picked entry's flag. For example, picking
            // the appended wallet entry (flag "1") gives payType 1. A flag other than "1" or "2"
            // leaves payType as it was.
            selectedCardIndex = index;
            if (card.getFlag().equals("1")) {
                payType = 1;
            } else if (card.getFlag().equals("2")) {
                payType = 2;
            }

            ParkingRecord record = parkingRecords.get(selectedRecordIndex);

            OrderInfo payInfo = new OrderInfo();
            payInfo.setOrderNo(record.getOrderNo());
            payInfo.setFee(record.getFee());
            payInfo.setType(card.getBankName() + "(" + StringUtils.takeLast(card.getBankCardNo(), 4) + ")");

            // The choice is stored for later popups and shown at once in the open pay popup.
            selectedCard = card;
            payPopup.setSelectedCard(card);
        }

        @Override
        public void onClear() {
            // Opens BankCheckActivity with type "1", the current orderId and the fee of the order
            // being paid.
            startActivity(new Intent(CarCostActivity.this, BankCheckActivity.class)
                    .putExtra("type", "1")
                    .putExtra("orderId", orderId)
                    .putExtra("", payInfo.getFee()));
        }
    }

}
