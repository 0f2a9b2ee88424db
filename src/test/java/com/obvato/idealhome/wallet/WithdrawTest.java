package com.obvato.idealhome.wallet;

import static com.brabevel.common.LocalServer.await;
import static com.obvato.idealhome.account.Member.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.EditText;

import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.wallet.withdraw.WithdrawActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Withdraw to the wallet's card; the balance must cover it, and the bank's side (billing) declines unless the test accepts. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {

    private Wallet wallet;
    private WithdrawActivity screen;

    @Before
    public void setUp() throws Exception {
        wallet = new Wallet("13800000001");
        wallet.active("60.00").logIn();
        screen = wallet.open(WithdrawActivity.class);
        assertEquals("钱包余额￥60.00", wallet.text(screen, R.id.tv_wallet_recandcash_t2));
        await(() -> "中国工商银行(****0001)".equals(wallet.text(screen, R.id.ed_wallet_recandcash_card)));
    }

    @After
    public void tearDown() {
        wallet.stop();
    }

    private void withdraw(String amount, String password) throws Exception {
        ((EditText) screen.findViewById(R.id.ed_wallet_recandcash_money)).setText(amount);
        click(screen.findViewById(R.id.btn_wallet_recandcash_next));
        wallet.password(password);
    }

    @Test
    public void balanceMustCoverItAndTheBankDecides() throws Exception {
        withdraw("100", "246810");
        await(() -> ShadowToast.showedToast("余额不足"));
        withdraw("20", "246810");
        await(() -> ShadowToast.showedToast("银行处理未成功，提现失败"));
        assertEquals("60.00", wallet.user.info.get("walletBalance"));

        wallet.store.putSetting("bank.accept", "1");
        withdraw("20", "246810");
        await(screen::isFinishing);
        assertEquals("40.00", wallet.user.info.get("walletBalance"));
        assertEquals("-20.00", wallet.store.records("walletBill").get(0).get("amt"));
        Activity done = wallet.follow(screen);
        assertEquals("20", wallet.text(done, R.id.tv_me_fozen_res_t2));
        assertEquals("已提交银行处理，两天内提现到账", wallet.text(done, R.id.tv_me_fozen_res_t1));
    }

    @Test
    public void wholeYuanAndTheRightPayPasswordOnly() throws Exception {
        wallet.store.putSetting("bank.accept", "1");
        ((EditText) screen.findViewById(R.id.ed_wallet_recandcash_money)).setText("20.5");
        click(screen.findViewById(R.id.btn_wallet_recandcash_next));
        assertEquals("金额输入不合法", ShadowToast.getTextOfLatestToast());
        withdraw("20", "111111");
        await(() -> ShadowToast.showedToast("支付密码错误，请重新输入"));
        assertFalse(screen.isFinishing());
        assertEquals("60.00", wallet.user.info.get("walletBalance"));
    }
}
