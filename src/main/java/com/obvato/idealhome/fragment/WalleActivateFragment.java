/*
 * Wallet home screen: it shows the account balance, a balance panel that collapses, entries to the
 * scan, pay, bill, recharge, withdraw and bank-card screens, and a list of merchants for the
 * user's community. onCreateView inflates the layout once, binds the views, then initViews starts
 * two background requests, ShopListTask and BalanceTask. ShopListTask replaces shopList and posts
 * message 1 to shopHandler, which builds the adapter and sizes the list, while BalanceTask writes
 * the balance text directly. Taps on a merchant row read shopList by position, so the rows and
 * that index must both come from the same shopList.
 */
package com.obvato.idealhome.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.obvato.idealhome.application.BaseApplication;
import com.obvato.idealhome.base.BaseAsyncTask;
import com.obvato.idealhome.base.BaseSupportFragment;
import com.obvato.idealhome.bean.BalanceInfo;
import com.obvato.idealhome.bean.GetResult;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.bean.Shop;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.HttpUtils2;
import com.obvato.idealhome.utils.ListViewHelper;
import com.obvato.idealhome.utils.RequestUtils;
import com.obvato.idealhome.utils.ToastUtils;
import com.obvato.idealhome.utils.UiUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements View.OnClickListener so the binder's listeners can forward every tap to the single
 * onClick switch below.
 */
public class WalleActivateFragment extends BaseSupportFragment implements View.OnClickListener {
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.iv_sweep)
    ImageView ivSweep;
    @BindView(R.id.iv_payment)
    ImageView ivPayment;
    @BindView(R.id.ll_bill)
    LinearLayout llBill;
    @BindView(R.id.rl_wallet_bank)
    RelativeLayout llWalletBank;
    @BindView(R.id.ll_show_and_hide)
    LinearLayout llShowAndHide;
    @BindView(R.id.ll_wallet_balance)
    LinearLayout llWalletBalance;
    @BindView(R.id.tv_wallet_account_balance)
    TextView tvWalletAccountBalance;
    @BindView(R.id.iv_indicate)
    ImageView ivIndicate;
    @BindView(R.id.rl_wallet_fill)
    RelativeLayout rlWalletFill;
    @BindView(R.id.rl_wallet_withdraw)
    RelativeLayout rlWalletWithdraw;
    @BindView(R.id.lv_community_privilege_merchant)
    ListView lvCommunityPrivilegeMerchant;

    private PrivilegeAdapter merchantAdapter;
    /**
     * True while llShowAndHide is collapsed; it starts as true and flips on each ll_wallet_balance
     * tap, so the panel's initial visibility in the layout must match it or the first tap shows no
     * change.
     */
    private boolean balanceHidden = true;
    /**
     * Kept across onCreateView calls, so a recreated view hierarchy reuses the layout inflated the
     * first time.
     */
    View rootView;
    private BalanceInfo balanceInfo;
    /**
     * Starts empty and is replaced as a whole by ShopListTask; both the row click listener and the
     * adapter built in shopHandler read this field.
     */
    private List<Shop> shopList = new ArrayList<>();

    public static WalleActivateFragment newInstance() {
        return new WalleActivateFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root element's layout parameters are not resolved
        // against a container.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_walle_activate_yes, null);
        }
        // Binding runs on every call, including when rootView is reused, so the fields point at
        // the current views before initViews reads them.
        ButterKnife.bind(this, rootView);
        initViews();
        return rootView;
    }

    /**
     * Must run after ButterKnife.bind because it uses bound fields; it also reads the community id
     * from the user bean in BaseApplication, so that bean must already be set.
     */
    void initViews(){
        // Makes the title focusable in touch mode and focuses it, so it holds the initial focus
        // ahead of the list rows.
        tvTabTitle.setFocusable(true);
        tvTabTitle.setFocusableInTouchMode(true);
        tvTabTitle.requestFocus();
        // The request is asynchronous; the list fills only when shopHandler later handles message
        // 1.
        loadShopList(BaseApplication.useBean.getUserInfoBean().getCommunityid());
        //跳转列表
        lvCommunityPrivilegeMerchant.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes shopList directly, which lines up with the rows because the
                // adapter is built from this same list; adding a header view to the ListView would
                // shift position against this index.
                String shopid = shopList.get(position).getShopid();
                Intent intent = new Intent(getActivity(), HomeLVActivity.class);
                Bundle bundle = new Bundle();
                // HomeLVActivity receives the shop id under the extra key "shopid".
                bundle.putString("shopid", shopid);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        //请求并显示账户余额
        loadBalance();

    }

    @Override
    @OnClick({R.id.tv_tab_title, R.id.iv_sweep, R.id.iv_payment, R.id.ll_bill, R.id.ll_wallet_balance,R.id.rl_wallet_fill,R.id.rl_wallet_withdraw,R.id.rl_wallet_bank})
    public void onClick(View view) {
        // Each case either opens one screen or toggles the balance panel; ids not listed fall to
        // default and do nothing.
        switch (view.getId()) {
            case R.id.iv_sweep:
                //扫码付款
                startActivity(new Intent(getActivity(), RecScanResultActivity.class));
                break;
            case R.id.iv_payment:
                // The payment screen opens only when the user bean has a wallet card number;
                // TextUtils.isEmpty treats both null and "" as missing, and in that case a toast
                // is shown instead.
                if(TextUtils.isEmpty(BaseApplication.useBean.getUserInfoBean().getWalletCardNo())){
                    ToastUtils.showShortToast(getActivity(),"未绑定银行卡");
                }else {
                    startActivity(new Intent(getActivity(), PayBarcodeActivity.class));
                }
                break;
            case R.id.ll_bill:
                //账单
                startActivity(new Intent(getActivity(), BankBillActivity.class));
                break;
            case R.id.ll_wallet_balance:
                // The panel visibility, the flag and the indicator image change together so that
                // the three stay in step, e.g. the first tap sets VISIBLE, false and qb_sy_sl.
                if (balanceHidden) {
                    llShowAndHide.setVisibility(View.VISIBLE);
                    balanceHidden = false;
                    ivIndicate.setImageResource(R.mipmap.qb_sy_sl);
                } else {
                    llShowAndHide.setVisibility(View.GONE);
                    balanceHidden = true;
                    ivIndicate.setImageResource(R.mipmap.qb_sy_xl);
                }
                break;
            case R.id.rl_wallet_fill:
                //充值
                startActivity(new Intent(getActivity(), RechargeActivity.class));
                break;
            case R.id.rl_wallet_withdraw:
                //提现
                startActivity(new Intent(getActivity(), WithdrawActivity.class));
                break;
            case R.id.rl_wallet_bank:
                //我的银行卡
                startActivity(new Intent(getActivity(), MyBankCardActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 获取小区特权商户列表
     */
    private void loadShopList(String communityid) {
        // 设置参数
        Map<String, String> map = ApiRequestParams.buildParams(getActivity());
        map.put("communityid", communityid);

        // 拼接路径
        String apiUrl = ServerConfig.getApiUrl() + "shop/ShopList";

        // 执行请求
        ShopListTask loadShopListTask = new ShopListTask(getActivity());
        // The request runs through ShopListTask, and its result is handled in that task's
        // onTargetPostExecute.
        loadShopListTask.execute(apiUrl, map);
    }


    /**
     * An inner class, so onTargetPostExecute can replace the enclosing fragment's shopList and
     * post to its shopHandler; execute must receive the URL first and the parameter map second.
     */
    public class ShopListTask extends BaseAsyncTask<Object, Integer, String, Context> {

        public ShopListTask(Context activity) {
            super(activity);
        }

        @Override
        protected String runInBackground(Context ctx, Object... params) {

            // params[0] is the URL and params[1] the parameter map, in the order loadShopList
            // passes them to execute.
            Object url = params[0];
            // If the request throws IOException, this stays empty. onTargetPostExecute then has no
            // usable JSON and ends up in its catch.
            String responseText = "";

            try {
                @SuppressWarnings("unchecked")
                Map<String, String> requestParams = (Map<String, String>) params[1];

                responseText = HttpUtils2.request(getActivity(), url.toString(), requestParams);
                // The URL is logged only after the request returns without throwing.
                RequestUtils.log(url);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return responseText;
        }

        @Override
        protected void onTargetPostExecute(Context ctx, String result) {
            super.onTargetPostExecute(ctx, result);
            try {
                JsonResult data = JSON.parseObject(result, JsonResult.class);
                String event = data.getEvent();
                // Only event "0000" replaces the list and posts the message; any other event
                // leaves shopList and the screen unchanged and shows nothing.
                if ("0000".equals(event)) {
                    // data is serialized back to JSON and parsed again, turning the untyped data
                    // object into a GetResult; its list is then converted the same way into Shop
                    // items.
                    GetResult getResult = JSON.parseObject(JSON.toJSONString(data.getData()), GetResult.class);
                    shopList = JSON.parseArray(JSON.toJSONString(getResult.getList()), Shop.class);
                    // Message.obtain takes a message from the shared pool; what = 1 is the only
                    // value shopHandler acts on.
                    Message message = Message.obtain();
                    message.what = 1;
                    shopHandler.sendMessage(message);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Parse failures are shown to the user as a toast with the exception message,
                // unlike BalanceTask, which only prints them.
                UiUtils.showToast(ctx, e.getMessage());
            }
        }
    }

    /**
     * The no-argument Handler constructor ties it to the Looper of the thread that creates the
     * fragment; handleMessage touches views, so that must be the main thread.
     */
    Handler shopHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // A new adapter is built on each message rather than refreshing an existing
                    // one, so the rows always reflect the current shopList.
                    merchantAdapter = new PrivilegeAdapter(getActivity());
                    merchantAdapter.setPrivileges(shopList);
                    lvCommunityPrivilegeMerchant.setAdapter(merchantAdapter);
                    // setListViewHeight runs after setAdapter so that it works from the new
                    // adapter's rows.
                    ListViewHelper.setListViewHeight(lvCommunityPrivilegeMerchant);
                    break;
            }
        }


    };

    /**
     * 钱包用户账户余额查询
     */
    private void loadBalance() {
        // 设置参数
        Map<String, String> map = ApiRequestParams.buildParams(getActivity().getApplicationContext());

        // 拼接url地址
        String apiUrl = ServerConfig.getApiUrl() + "purse/balanceInfo";

        BalanceTask balanceTask = new BalanceTask(getActivity());
        balanceTask.execute(apiUrl, map);
    }

    /**
     * Uses the same request shape as ShopListTask; on event "0000" the data object becomes a
     * BalanceInfo whose balance text goes straight into tvWalletAccountBalance without a Handler.
     */
    public class BalanceTask extends BaseAsyncTask<Object, Integer, String, Context> {

        public BalanceTask(Context activity) {
            super(activity);
        }

        @Override
        protected String runInBackground(Context ctx, Object... params) {

            Object url = params[0];
            String responseText = "";

            try {
                @SuppressWarnings("unchecked")
                Map<String, String> requestParams = (Map<String, String>) params[1];

                responseText = HttpUtils2.request(getActivity(), url.toString(), requestParams);
                RequestUtils.log(url);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return responseText;
        }

        @Override
        protected void onTargetPostExecute(Context ctx, String result) {
            super.onTargetPostExecute(ctx, result);
            try {
                JsonResult data = JSON.parseObject(result, JsonResult.class);
                String event = data.getEvent();
                if ("0000".equals(event)) {
                    balanceInfo = JSON.parseObject(JSON.toJSONString(data.getData()), BalanceInfo.class);
                    tvWalletAccountBalance.setText(balanceInfo.getBalance());
                }
            } catch (Exception e) {
                // Any failure, including an empty result after an IOException, is only printed, so
                // the balance text keeps its previous value.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is checked, not requestCode, so any activity started from this fragment
        // that returns RESULT_OK reaches this branch.
        switch(resultCode){
            case Activity.RESULT_OK:
                if(data!=null){
                    @SuppressWarnings("unused")
                    String resultString = data.getExtras().getString("resultString");
                }
                break;
            default:
                break;
        }
    }
}
