package com.obvato.idealhome.wallet;

import static com.brabevel.common.LocalServer.await;
import static com.obvato.idealhome.account.Member.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.wallet.ExpectActivity;
import com.obvato.idealhome.activity.wallet.bound.AddBankNumActivity;
import com.obvato.idealhome.activity.wallet.bound.AddBankVerifyActivity;
import com.obvato.idealhome.activity.wallet.bound.BankServerActivity;
import com.obvato.idealhome.activity.wallet.pay.GeneratorBarcodeActivity;
import com.obvato.idealhome.activity.wallet.v2.WalletJieshaoActivity;
import com.obvato.idealhome.bean.BankInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The old bind-card steps and the other old wallet screens, which nothing opens any more. */
@RunWith(RobolectricTestRunner.class)
public class OldScreensTest {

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

    /** Card number, bank and phone, then the pay password (wrong once: the screen stays), from the first step's manifest entry. */
    @Test
    public void oldBindStepsBindTheCardOnceTheBankAccepts() throws Exception {
        Activity number = wallet.open(AddBankNumActivity.class);
        ((EditText) number.findViewById(R.id.et_wallet_bank_name)).setText("Test Resident");
        ((EditText) number.findViewById(R.id.et_wallet_bank_number)).setText("6227001234567890");
        click(number.findViewById(R.id.btn_wallet_bank_check_next));
        Activity phone = wallet.follow(number);
        MaterialSpinner banks = (MaterialSpinner) phone.findViewById(R.id.ms_wallet_bank_type);
        await(() -> banks.getItems() != null && banks.getItems().size() == 2);
        assertEquals("中国建设银行", ((BankInfo) banks.getItems().get(1)).getBankName());
        banks.getListView().performItemClick(null, 0, 0); // the drop-down leaves out the item showing: its first row is item 1
        ((EditText) phone.findViewById(R.id.et_wallet_bank_number)).setText("13800000001");
        ((CheckBox) phone.findViewById(R.id.cb_select)).setChecked(true);
        click(phone.findViewById(R.id.btn_wallet_check_next));

        Activity submit = wallet.follow(phone);
        assertEquals("中国建设银行", wallet.text(submit, R.id.tv_wallet_bank_card_name));
        assertEquals("6227001234567890", wallet.text(submit, R.id.et_wallet_bank_number));
        ((EditText) submit.findViewById(R.id.et_wallet_bank_pay_pwd)).setText("135790");
        ((CheckBox) submit.findViewById(R.id.cb_select)).setChecked(true);
        wallet.store.putSetting("bank.accept", "1");
        click(submit.findViewById(R.id.btn_wallet_bank_check_next));
        wallet.settle(0);
        assertFalse(submit.isFinishing());
        assertTrue(wallet.store.records("bankCard").isEmpty());
        ((EditText) submit.findViewById(R.id.et_wallet_bank_pay_pwd)).setText("246810");
        click(submit.findViewById(R.id.btn_wallet_bank_check_next));
        wallet.settle(0);
        assertTrue(submit.isFinishing());
        assertEquals("6227001234567890", wallet.store.records("bankCard").get(0).get("bankCardNo"));
    }

    @Test
    public void oldCodeStepNeverPassesItsCheck() throws Exception {
        AddBankVerifyActivity screen = wallet.open(AddBankVerifyActivity.class);
        assertEquals("138****0001", wallet.text(screen, R.id.tv_wallet_bank_003_phone));
        click(screen.findViewById(R.id.btn_wallet_bank_verify));
        ((EditText) screen.findViewById(R.id.et_wallte_bank_verify_yard)).setText(wallet.member.smsCode("13800000001"));
        click(screen.findViewById(R.id.btn_wallet_bank_check_done));
        wallet.settle(1);
        assertTrue(ShadowToast.showedToast("验证码输入错误"));
        assertTrue(wallet.store.records("bankCard").isEmpty());
    }

    @Test
    public void oldCardServiceSendsNoLogin() throws Exception {
        wallet.bound("6227001234567890", "中国建设银行");
        Intent intent = new Intent(wallet.app, BankServerActivity.class).putExtra("name", "中国建设银行").putExtra("number", "6227001234567890");
        Activity screen = wallet.open(BankServerActivity.class, intent);
        assertEquals("中国建设银行", wallet.text(screen, R.id.tv_wallet_bank_card_name));
        click(screen.findViewById(R.id.tv_tab_right));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_relieve_bound));
        await(() -> ShadowToast.showedToast("登录已失效，请重新登录"));
        assertEquals(1, wallet.store.records("bankCard").size());
    }

    @Test
    public void infoScreensOpen() {
        assertEquals("敬请期待", wallet.text(wallet.open(ExpectActivity.class), R.id.tv_tab_title));
        assertEquals("钱包介绍", wallet.text(wallet.open(WalletJieshaoActivity.class), R.id.tv_tab_title));
        assertFalse(wallet.open(GeneratorBarcodeActivity.class).isFinishing());
    }
}
