package com.obvato.idealhome.wallet;

import static com.brabevel.common.LocalServer.await;
import static com.obvato.idealhome.account.Member.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.wallet.HomeLVActivity;
import com.obvato.idealhome.activity.wallet.PayBarcodeActivity;
import com.obvato.idealhome.activity.wallet.RecScanResultActivity;
import com.obvato.idealhome.activity.wallet.bill.BankBillActivity;
import com.obvato.idealhome.activity.wallet.bound.MyBankCardActivity;
import com.obvato.idealhome.activity.wallet.main.WalleActiActivity;
import com.obvato.idealhome.activity.wallet.recharge.RechargeActivity;
import com.obvato.idealhome.activity.wallet.withdraw.WithdrawActivity;
import com.obvato.idealhome.bean.Shop;
import com.obvato.idealhome.fragment.WalleActivateFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The wallet home: balance, shortcuts, the community's privileged shops and a shop's page. */
@RunWith(RobolectricTestRunner.class)
public class WalletHomeTest {

    private Wallet wallet;

    @Before
    public void setUp() throws Exception {
        wallet = new Wallet("13800000001");
        wallet.active("80.00").logIn();
    }

    @After
    public void tearDown() {
        wallet.stop();
    }

    private static ListView shops(View home) throws Exception {
        ListView list = (ListView) home.findViewById(R.id.lv_community_privilege_merchant);
        await(() -> list.getAdapter() != null);
        return list;
    }

    @Test
    public void showsTheBalanceAndTheCommunitysShops() throws Exception {
        WalleActiActivity home = wallet.open(WalleActiActivity.class);
        await(() -> "80.00".equals(wallet.text(home, R.id.tv_wallet_account_balance)));
        ListView list = shops(home.getWindow().getDecorView());
        assertEquals(2, list.getCount());
        assertEquals("邻里超市", ((Shop) list.getItemAtPosition(0)).getShopName());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("钱包支付享9.5折", ((TextView) row.findViewById(R.id.tv_wallet_desc)).getText().toString());
        assertEquals("2024.03.01-2026.12.31", ((TextView) row.findViewById(R.id.tv_wallet_time)).getText().toString());

        list.performItemClick(row, 1, 1);
        Activity shop = wallet.follow(home);
        await(() -> "鲜果铺".equals(wallet.text(shop, R.id.tv_tab_title)));
        assertEquals("钱包支付享9.5折", wallet.text(shop, R.id.tv_wallet_describe));
    }

    @Test
    public void shortcutsOpenTheirScreensAndTheBalancePanelFolds() throws Exception {
        WalleActiActivity home = wallet.open(WalleActiActivity.class);
        int[] shortcuts = {R.id.rl_wallet_fill, R.id.rl_wallet_withdraw, R.id.rl_wallet_bank, R.id.ll_bill, R.id.iv_payment, R.id.iv_sweep};
        Class<?>[] screens = {RechargeActivity.class, WithdrawActivity.class, MyBankCardActivity.class, BankBillActivity.class,
                PayBarcodeActivity.class, RecScanResultActivity.class};
        for (int i = 0; i < shortcuts.length; i++) {
            click(home.findViewById(shortcuts[i]));
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        View panel = home.findViewById(R.id.ll_show_and_hide);
        click(home.findViewById(R.id.ll_wallet_balance));
        assertEquals(View.VISIBLE, panel.getVisibility());
        click(home.findViewById(R.id.ll_wallet_balance));
        assertEquals(View.GONE, panel.getVisibility());

        // without the wallet's card there is no payment code to show
        wallet.user.info.put("walletCardNo", "");
        wallet.logIn();
        click(home.findViewById(R.id.iv_payment));
        assertEquals("未绑定银行卡", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void fragmentTwinShowsTheSameHome() throws Exception {
        FragmentActivity host = wallet.open(FragmentActivity.class);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, WalleActivateFragment.newInstance()).commitNow();
        await(() -> "80.00".equals(wallet.text(host, R.id.tv_wallet_account_balance)));
        ListView list = shops(host.getWindow().getDecorView());
        assertEquals(2, list.getCount());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent shop = shadowOf(host).getNextStartedActivity();
        assertEquals(HomeLVActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("S01", shop.getStringExtra("shopid"));
    }
}
