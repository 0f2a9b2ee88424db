package com.obvato.idealhome.wallet;

import static com.brabevel.common.LocalServer.await;
import static com.obvato.idealhome.account.Member.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.wallet.ActivateWalletActivity;
import com.obvato.idealhome.activity.wallet.main.WalleActiActivity;
import com.obvato.idealhome.activity.wallet.main.WalletNoActivateActivity;
import com.obvato.idealhome.fragment.WalletNoActivateFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Activate the wallet once its card has come (SMS code + pay password); the page for a wallet not yet activated. */
@RunWith(RobolectricTestRunner.class)
public class ActivateWalletTest {

    private Wallet wallet;

    @Before
    public void setUp() throws Exception {
        wallet = new Wallet("13800000001");
        wallet.logIn();
    }

    @After
    public void tearDown() {
        wallet.stop();
    }

    private ActivateWalletActivity activation() throws Exception {
        WalletNoActivateActivity page = wallet.open(WalletNoActivateActivity.class);
        click(page.findViewById(R.id.btn_wallet_activate_no_go));
        return (ActivateWalletActivity) wallet.follow(page);
    }

    private void fill(ActivateWalletActivity screen, String code, String password) {
        ((EditText) screen.findViewById(R.id.et_wallte_activate_yard_code)).setText(code);
        ((EditText) screen.findViewById(R.id.et_wallte_activate_pwd)).setText(password);
    }

    @Test
    public void smsCodeAndPayPasswordActivateTheWallet() throws Exception {
        ActivateWalletActivity screen = activation();
        assertEquals("13800000001", wallet.text(screen, R.id.tv_wallet_activate_phone));
        click(screen.findViewById(R.id.btu_wallte_activate_yard_code));
        String code = wallet.member.smsCode("13800000001");
        assertFalse(screen.findViewById(R.id.btu_wallte_activate_yard_code).isEnabled());
        assertFalse(screen.findViewById(R.id.btn_wallet_avtivate_check_next).isEnabled());

        fill(screen, code, "112233");
        assertTrue(screen.findViewById(R.id.btn_wallet_avtivate_check_next).isEnabled());
        click(screen.findViewById(R.id.btn_wallet_avtivate_check_next));
        await(screen::isFinishing);
        assertEquals(WalleActiActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("激活成功", ShadowToast.getTextOfLatestToast());
        assertEquals("2", wallet.user.info.get("walletStatus"));
        assertEquals("112233", wallet.store.setting("wallet.payPassword.13800000001", null));
    }

    @Test
    public void noCodeOrAShortPasswordLeaveTheWalletInactive() throws Exception {
        ActivateWalletActivity screen = activation();
        fill(screen, "123456", "112233");
        click(screen.findViewById(R.id.btn_wallet_avtivate_check_next));
        wallet.settle(0);
        click(screen.findViewById(R.id.btu_wallte_activate_yard_code));
        fill(screen, wallet.member.smsCode("13800000001"), "1122");
        click(screen.findViewById(R.id.btn_wallet_avtivate_check_next));
        wallet.settle(1);
        assertFalse(screen.isFinishing());
        assertEquals("1", wallet.user.info.get("walletStatus"));
        assertEquals("246810", wallet.store.setting("wallet.payPassword.13800000001", null));
    }

    /** The fragment twin of the page for a wallet not yet activated shows the same activation button. */
    @Test
    public void pagesForAWalletNotInUse() throws Exception {
        FragmentActivity host = wallet.open(FragmentActivity.class);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, WalletNoActivateFragment.newInstance()).commitNow();
        click(host.findViewById(R.id.btn_wallet_activate_no_go));
        assertEquals(ActivateWalletActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
