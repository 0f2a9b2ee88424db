package com.obvato.idealhome.wallet;

import static com.brabevel.common.LocalServer.await;
import static com.obvato.idealhome.account.Member.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.wallet.main.WalleActiActivity;
import com.obvato.idealhome.activity.wallet.recharge.RechargeActivity;
import com.obvato.idealhome.activity.wallet.recharge.RechargeSuccessActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Recharge the wallet from a bank card; the bank's side is billing and declines unless the test accepts. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    private Wallet wallet;
    private WalleActiActivity home;
    private RechargeActivity screen;

    @Before
    public void setUp() throws Exception {
        wallet = new Wallet("13800000001");
        wallet.active("10.00").logIn();
        wallet.bound("6227001234567890", "中国建设银行");
        home = wallet.open(WalleActiActivity.class);
        click(home.findViewById(R.id.rl_wallet_fill));
        screen = (RechargeActivity) wallet.follow(home);
        MaterialSpinner cards = (MaterialSpinner) screen.findViewById(R.id.sp_bank_card);
        await(() -> cards.getItems() != null && cards.getItems().size() == 2);
        assertEquals(Arrays.asList("中国建设银行****7890", "中国工商银行****0001"), cards.getItems());
    }

    @After
    public void tearDown() {
        wallet.stop();
    }

    /** Answers the pay-password pad the amount brought up. */
    private PopupWindow recharge(String amount, String password) throws Exception {
        ((EditText) screen.findViewById(R.id.ed_wallet_recandcash_money)).setText(amount);
        click(screen.findViewById(R.id.btn_wallet_recandcash_next));
        PopupWindow pad = shadowOf(wallet.app).getLatestPopupWindow();
        wallet.password(password);
        return pad;
    }

    @Test
    public void bankDeclinesUntilAcceptedThenTheBalanceGrows() throws Exception {
        recharge("30", "246810");
        await(() -> ShadowToast.showedToast("银行扣款未成功，充值失败"));
        assertEquals("10.00", wallet.user.info.get("walletBalance"));

        wallet.store.putSetting("bank.accept", "1");
        recharge("30", "246810");
        await(screen::isFinishing);
        assertEquals("40.00", wallet.user.info.get("walletBalance"));
        assertEquals("+30.00", wallet.store.records("walletBill").get(0).get("amt"));
        assertEquals("充值 中国建设银行", wallet.store.records("walletBill").get(0).get("desc"));

        Activity done = wallet.follow(screen);
        assertTrue(done instanceof RechargeSuccessActivity);
        assertEquals("30", wallet.text(done, R.id.tv_me_fozen_res_t2));
        click(done.findViewById(R.id.btn_me_fozen_done));
        // the result screen tells the wallet home, which loads the new balance
        await(() -> "40.00".equals(wallet.text(home, R.id.tv_wallet_account_balance)));
    }

    @Test
    public void amountAndPayPasswordAreChecked() throws Exception {
        wallet.store.putSetting("bank.accept", "1");
        EditText money = (EditText) screen.findViewById(R.id.ed_wallet_recandcash_money);
        money.setText("1.23");
        money.append("4");
        assertEquals("1.23", money.getText().toString());
        money.setText("0.05");
        click(screen.findViewById(R.id.btn_wallet_recandcash_next));
        assertEquals("您的充值金额需大于0.1元", ShadowToast.getTextOfLatestToast());
        money.setText("50001");
        click(screen.findViewById(R.id.btn_wallet_recandcash_next));
        assertEquals("您的充值金额不能大于50000元", ShadowToast.getTextOfLatestToast());

        PopupWindow first = recharge("20", "111111");
        await(() -> ShadowToast.showedToast("支付密码错误，请重新输入"));
        // a new pad asks again
        await(() -> shadowOf(wallet.app).getLatestPopupWindow() != first);
        assertFalse(screen.isFinishing());
        assertEquals("10.00", wallet.user.info.get("walletBalance"));
    }

    /** With the cents typed, the whole yuan can still be changed. */
    @Test
    public void yuanCanBeChangedAfterTheCents() {
        EditText money = (EditText) screen.findViewById(R.id.ed_wallet_recandcash_money);
        money.setText("1.23");
        money.getText().insert(0, "2");
        assertEquals("21.23", money.getText().toString());
    }
}
