package com.obvato.idealhome.wallet;

import static com.brabevel.common.LocalServer.await;
import static com.obvato.idealhome.account.Member.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.wallet.PaySuccessActivity;
import com.obvato.idealhome.activity.wallet.TransferAccountsActivity;
import com.obvato.idealhome.activity.wallet.dialog.WalletDataHelper;
import com.obvato.idealhome.activity.wallet.main.WalleActiActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.Store;

/** Scan another member's payment code from the wallet home and transfer balance to their wallet. */
@RunWith(RobolectricTestRunner.class)
public class TransferTest {

    private Wallet wallet;
    private Store.User payee;

    @Before
    public void setUp() throws Exception {
        wallet = new Wallet("13800000001");
        wallet.active("30.00").logIn();
        payee = wallet.store.user("13800000002");
    }

    @After
    public void tearDown() {
        wallet.stop();
    }

    /** Wallet home, scan, and the transfer screen the scanned code leads to. */
    private Activity scanFromHome(String code) throws Exception {
        WalleActiActivity home = wallet.open(WalleActiActivity.class);
        click(home.findViewById(R.id.iv_sweep));
        Activity pickup = wallet.follow(home);
        Intent scanner = shadowOf(pickup).getNextStartedActivity();
        shadowOf(pickup).receiveResult(scanner, Activity.RESULT_OK, wallet.scan(scanner, code));
        assertTrue(pickup.isFinishing());
        return wallet.follow(pickup);
    }

    private void transfer(Activity screen, String money, String password) throws Exception {
        ((EditText) screen.findViewById(R.id.et_money)).setText(money);
        click(screen.findViewById(R.id.confirm_remit));
        wallet.password(password);
    }

    @Test
    public void scannedWalletReceivesTheMoney() throws Exception {
        Activity screen = scanFromHome("6227000000000002");
        assertTrue(screen instanceof TransferAccountsActivity);
        await(() -> "Merchant Li".equals(wallet.text(screen, R.id.tv_account_name)));
        assertEquals("138****0002", wallet.text(screen, R.id.tv_phone_number));

        transfer(screen, "12.5", "246810");
        await(screen::isFinishing);
        Intent paid = shadowOf(screen).getNextStartedActivity();
        assertEquals(PaySuccessActivity.class.getName(), paid.getComponent().getClassName());
        assertEquals("12.5", paid.getStringExtra("amount"));
        assertEquals("17.50", wallet.user.info.get("walletBalance"));
        assertEquals("62.50", payee.info.get("walletBalance"));
        assertEquals("-12.50", wallet.store.records("walletBill").get(0).get("amt"));
        assertEquals("+12.50", wallet.store.records("walletBill").get(1).get("amt"));
    }

    @Test
    public void shortBalanceWrongPasswordAndSmallAmountsAreRefused() throws Exception {
        Activity screen = scanFromHome("6227000000000002");
        await(() -> "Merchant Li".equals(wallet.text(screen, R.id.tv_account_name)));
        ((EditText) screen.findViewById(R.id.et_money)).setText("0.05");
        click(screen.findViewById(R.id.confirm_remit));
        assertEquals("您的转账金额需大于0.1元", ShadowToast.getTextOfLatestToast());

        transfer(screen, "30.01", "246810");
        await(() -> ShadowDialog.getLatestDialog() instanceof WalletDataHelper && ShadowDialog.getLatestDialog().isShowing());
        transfer(screen, "10", "111111");
        await(() -> ShadowToast.showedToast("支付密码不正确，请重新输入"));
        assertEquals("30.00", wallet.user.info.get("walletBalance"));
        assertEquals("50.00", payee.info.get("walletBalance"));
    }

    @Test
    public void aTransferSentOfflineStopsLoading() throws Exception {
        Activity screen = scanFromHome("6227000000000002");
        await(() -> "Merchant Li".equals(wallet.text(screen, R.id.tv_account_name)));
        wallet.member.server.stop(); // the device goes offline
        transfer(screen, "10", "246810");
        await(() -> "网络不好，请重新连接网络".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the loading
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aTransferRefusedForAnotherReasonSaysWhy() throws Exception {
        Activity screen = scanFromHome("6227000000000002");
        await(() -> "Merchant Li".equals(wallet.text(screen, R.id.tv_account_name)));
        wallet.store.startSession(wallet.user, "another phone"); // the member logs in there
        transfer(screen, "10", "246810");
        await(() -> ShadowToast.showedToast("登录已失效，请重新登录"));
        assertEquals("30.00", wallet.user.info.get("walletBalance"));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aCodeNoWalletHoldsIsNotAPayee() throws Exception {
        Activity screen = scanFromHome("6222029999999999");
        await(() -> ShadowToast.showedToast("收款账户不存在"));
        assertEquals("", wallet.text(screen, R.id.tv_account_name));
    }
}
