/*
 * Shows an activated wallet with its balance, shortcut actions and a list of community merchants.
 * initViews fetches the shop list for the community id stored in preferences, and also the account
 * balance, each by an asynchronous POST whose reply is parsed in onTargetPostExecute. A successful
 * shop reply replaces shops and sends message 1 to handler, which builds the adapter and attaches
 * it to the list. Tapping a list item opens HomeLVActivity with that shop's id. The clickable
 * views all route through one onClick. The activity registers with EventBus in onCreate and
 * unregisters in onDestroy, reloading the balance on event 51.
 */
package com.obvato.idealhome.activity.wallet.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.wallet.HomeLVActivity;
import com.obvato.idealhome.activity.wallet.PayBarcodeActivity;
import com.obvato.idealhome.activity.wallet.RecScanResultActivity;
import com.obvato.idealhome.activity.wallet.bill.BankBillActivity;
import com.obvato.idealhome.activity.wallet.bound.MyBankCardActivity;
import com.obvato.idealhome.activity.wallet.recharge.RechargeActivity;
import com.obvato.idealhome.activity.wallet.withdraw.WithdrawActivity;
import com.obvato.idealhome.adapter.PrivilegeAdapter;
import com.obvato.idealhome.base.BaseActivity;
import com.obvato.idealhome.base.BaseAsyncTask;
import com.obvato.idealhome.bean.BalanceInfo;
import com.obvato.idealhome.bean.GetResult;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.bean.Shop;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.event.DreamLifeEvent;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.HttpUtils2;
import com.obvato.idealhome.utils.ListViewHelper;
import com.obvato.idealhome.utils.PrefsUtils;
import com.obvato.idealhome.utils.RequestUtils;
import com.obvato.idealhome.utils.ToastUtils;
import com.obvato.idealhome.utils.UiUtils;
import com.obvato.idealhome.utils.UserSession;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WalleActiActivity extends BaseActivity {

    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.iv_sweep)
    ImageView ivSweep;
    @BindView(R.id.iv_payment)
    ImageView ivPayment;
    @BindView(R.id.ll_bill)
    LinearLayout llBill;
    @BindView(R.id.tv_wallet_account_balance)
    TextView tvWalletAccountBalance;
    @BindView(R.id.iv_indicate)
    ImageView ivIndicate;
    @BindView(R.id.ll_wallet_balance)
    LinearLayout llWalletBalance;
    @BindView(R.id.rl_wallet_fill)
    RelativeLayout rlWalletFill;
    @BindView(R.id.rl_wallet_withdraw)
    RelativeLayout rlWalletWithdraw;
    @BindView(R.id.rl_wallet_bank)
    RelativeLayout rlWalletBank;
    @BindView(R.id.ll_show_and_hide)
    LinearLayout llShowAndHide;
    @BindView(R.id.lv_community_privilege_merchant)
    ListView lvCommunityPrivilegeMerchant;
    /**
     * A new adapter is created each time message 1 is handled; an existing one is never reused.
     */
    private PrivilegeAdapter adapter;
    /**
     * Starts empty and is replaced, not mutated, by each successful shop reply. The item click
     * listener indexes it by position, so it has to match what the adapter shows.
     */
    private List<Shop> shops = new ArrayList<>();
    /**
     * Holds the last parsed balance reply; only its balance string is displayed.
     */
    private BalanceInfo balanceInfo;

    /**
     * One handler serves all eight click-bound ids. An id with no case in the switch, such as
     * tv_tab_title, does nothing.
     */
    @OnClick({R.id.tv_tab_title, R.id.iv_sweep, R.id.iv_payment, R.id.ll_bill, R.id.ll_wallet_balance,
            R.id.rl_wallet_fill, R.id.rl_wallet_withdraw, R.id.rl_wallet_bank})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_sweep:
                //扫一扫
                startActivity(new Intent(appContext, RecScanResultActivity.class));
                break;
            case R.id.iv_payment:
                //付款码
                if (TextUtils.isEmpty(UserSession.getInstance(this).getUserInfoBean().getWalletCardNo())) {
                    ToastUtils.showShortToast(appContext, "未绑定银行卡");
                } else {
                    startActivity(new Intent(appContext, PayBarcodeActivity.class));
                }
                break;
            case R.id.ll_bill:
                //账单
                startActivity(new Intent(appContext, BankBillActivity.class));
                break;
            case R.id.ll_wallet_balance:
                //钱包余额
                if (balanceHidden) {
                    //显示
                    llShowAndHide.setVisibility(View.VISIBLE);
                    balanceHidden = false;
                    ivIndicate.setImageResource(R.mipmap.qb_sy_sl);
                } else {
                    //隐藏
                    llShowAndHide.setVisibility(View.GONE);
                    balanceHidden = true;
                    ivIndicate.setImageResource(R.mipmap.qb_sy_xl);
                }
                break;

            case R.id.rl_wallet_fill:
                //充值
                startActivity(new Intent(appContext, RechargeActivity.class));
                break;
            case R.id.rl_wallet_withdraw:
                //提现
                startActivity(new Intent(appContext, WithdrawActivity.class));
                break;
            case R.id.rl_wallet_bank:
                //我的银行卡
                startActivity(new Intent(appContext, MyBankCardActivity.class));
                break;
        }
    }

    /**
     * Kept separately from the panel's real visibility; it is flipped only by taps on the balance
     * row.
     */
    private boolean balanceHidden = true;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_walle_activate_yes);
        // Binding has to come after setContentView and before any field is used; it also installs
        // the click listeners.
        ButterKnife.bind(this);
        // Registration here pairs with the unregister call in onDestroy; without it,
        // onDreamLifeEvent would never be delivered.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initViews() {
        // The title is made focusable even in touch mode and asks for focus, so focus starts on
        // the title.
        tvTabTitle.setFocusable(true);
        tvTabTitle.setFocusableInTouchMode(true);
        tvTabTitle.requestFocus();
        // The community id falls back to an empty string, and that value is still sent as the
        // communityid parameter.
        loadShops(PrefsUtils.getString(appContext, "community_id", ""));
        lvCommunityPrivilegeMerchant.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // position indexes shops directly, which relies on the list showing an adapter
                // built from this same list.
                String shopid = shops.get(position).getShopid();
                Intent intent = new Intent(WalleActiActivity.this, HomeLVActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("shopid", shopid);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // The balance request runs independently of the shop request, so either one may finish
        // first.
        loadBalance();
    }

    @Override
    protected void initData() {

    }

    private void loadBalance() {

        Map<String, String> params = ApiRequestParams.buildParams(getApplicationContext());
        String url = ServerConfig.getApiUrl() + "purse/balanceInfo";
        // The url and parameter map travel as varargs and are read back by index 0 and 1 in
        // runInBackground.
        new BalanceTask(this).execute(url, params);
    }

    /**
     * As an inner class, the task posts through WalleActiActivity.this and, on completion, writes
     * balanceInfo and the balance view of the activity.
     */
    public class BalanceTask extends BaseAsyncTask<Object, Integer, String, Context> {

        public BalanceTask(Context context) {
            super(context);
        }

        @Override
        protected String runInBackground(Context context, Object... params) {
            String url = params[0].toString();
            // If the post throws IOException, the empty string is returned, so onTargetPostExecute
            // gets no usable JSON and ends in its catch block.
            String result = "";
            try {
                result = HttpUtils2.post(WalleActiActivity.this, url, (Map<String, String>) params[1]);
                RequestUtils.finish(url);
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
                // Only the event code "0000" counts as success; any other code leaves the balance
                // text unchanged and shows no message.
                if ("0000".equals(jsonResult.getEvent())) {

                    // The data value is serialized back to JSON and parsed again to turn the
                    // generic object into a BalanceInfo.
                    balanceInfo = JSON.parseObject(JSON.toJSONString(jsonResult.getData()), BalanceInfo.class);
                    tvWalletAccountBalance.setText(balanceInfo.getBalance());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A Handler built with no arguments uses the looper of the thread that constructs the
     * activity. Only message what 1 is handled.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 1:
                    // Each handled message rebuilds the adapter from the current shops.
                    // setListViewHeight is applied after setAdapter, so it works on the new items.
                    adapter = new PrivilegeAdapter(appContext);
                    adapter.setPrivileges(shops);
                    lvCommunityPrivilegeMerchant.setAdapter(adapter);
                    ListViewHelper.setListViewHeight(lvCommunityPrivilegeMerchant);

                    break;

            }
        }
    };


    public class ShopListTask extends BaseAsyncTask<Object, Integer, String, Context> {

        public ShopListTask(Context context) {
            super(context);
        }

        @Override
        protected String runInBackground(Context context, Object... params) {
            String url = params[0].toString();
            String result = "";
            try {
                result = HttpUtils2.post(WalleActiActivity.this, url, (Map<String, String>) params[1]);
                RequestUtils.finish(url);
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
                if ("0000".equals(jsonResult.getEvent())) {

                    GetResult getResult = JSON.parseObject(JSON.toJSONString(jsonResult.getData()), GetResult.class);
                    // shops is replaced before the message is sent, so both the handler and later
                    // item clicks see the new list.
                    shops = JSON.parseArray(JSON.toJSONString(getResult.getList()), Shop.class);
                    // Message.obtain takes a message from the pool; what = 1 selects the adapter
                    // rebuild in handler.
                    Message msg = Message.obtain();
                    msg.what = 1;
                    handler.sendMessage(msg);
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Unlike BalanceTask, a failure here also shows the exception message as a toast.
                UiUtils.showToast(context, e.getMessage());
            }
        }
    }

    private void loadShops(String communityid) {
        Map<String, String> params = ApiRequestParams.buildParams(this);
        params.put("communityid", communityid);
        String url = ServerConfig.getApiUrl() + "shop/ShopList";
        new ShopListTask(this).execute(url, params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch looks only at resultCode; requestCode is not checked.
        switch (resultCode) {
            case RESULT_OK:
                // the returned "resultString" is read but not used further
                if (null != data) {
                    Bundle bundle = data.getExtras();
                    String result = bundle.getString("resultString");
                }
                break;
        }
    }


    /**
     * Event 51 comes from the recharge, withdraw and payment result screens: the balance changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDreamLifeEvent(DreamLifeEvent event) {
        // Event codes other than 51 are ignored.
        switch (event.event) {
            case 51:
                loadBalance();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops further events from reaching onDreamLifeEvent while the
        // activity is torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
