package com.obvato.idealhome.me;

import static com.obvato.idealhome.me.Owner.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.me.systemsettings.paypwd.ForgetPayPwdCheckActivity;
import com.obvato.idealhome.activity.me.systemsettings.paypwd.ResePayPawConfirmActivity;
import com.obvato.idealhome.activity.me.systemsettings.paypwd.ResePayPwdResetActivity;
import com.obvato.idealhome.activity.me.systemsettings.paypwd.ResetPayPwdRemAcitivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Reset a forgotten pay password, and the old "remembered pay password" check; both end in purse/updatePayPassword. */
@RunWith(RobolectricTestRunner.class)
public class PayPasswordTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private Owner owner;

    @Before
    public void setUp() throws Exception {
        owner = new Owner();
        owner.logIn(app);
    }

    @After
    public void tearDown() throws Exception {
        owner.stop();
    }

    /** Types digit by digit, as the pay-password fields react to each one. */
    private static void type(Activity screen, int field, String digits) throws Exception {
        EditText edit = (EditText) screen.findViewById(field);
        for (char digit : digits.toCharArray()) {
            edit.append(String.valueOf(digit));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The new password twice: the reset screen the app opened, then the confirm screen it opens; answers the latter. */
    private Activity newPassword(String first, String second) throws Exception {
        Activity reset = owner.next();
        assertEquals(ResePayPwdResetActivity.class, reset.getClass());
        type(reset, R.id.ed_me_setting_paypwd_newpwd, first);
        Activity confirm = owner.next();
        assertEquals(ResePayPawConfirmActivity.class, confirm.getClass());
        type(confirm, R.id.ed_me_setting_paypwd_newpwd1, second);
        click(confirm.findViewById(R.id.btn_me_paypwd_next));
        return confirm;
    }

    private String payPassword() {
        return owner.server.store.setting("wallet.payPassword." + Owner.PHONE, null);
    }

    @Test
    public void forgottenPasswordIsResetWithRealNameAndIdNumber() throws Exception {
        ForgetPayPwdCheckActivity check = owner.open(ForgetPayPwdCheckActivity.class, new Intent(app, ForgetPayPwdCheckActivity.class));
        ((EditText) check.findViewById(R.id.et_me_fozen_name)).setText(Owner.NAME);
        ((EditText) check.findViewById(R.id.et_me_fozen_num)).setText("440305199001011234");
        click(check.findViewById(R.id.btn_me_fozen_check_next));
        assertEquals("身份信息验证错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).peekNextStartedActivity());

        ((EditText) check.findViewById(R.id.et_me_fozen_num)).setText(Owner.ID_NO);
        click(check.findViewById(R.id.btn_me_fozen_check_next));
        Activity confirm = newPassword("135790", "135790");
        assertEquals("重置支付密码成功", ShadowToast.getTextOfLatestToast());
        assertTrue(confirm.isFinishing());
        assertEquals("135790", payPassword());
    }

    @Test
    public void aPastedNewPasswordGoesOnToTheConfirmation() throws Exception {
        ForgetPayPwdCheckActivity check = owner.open(ForgetPayPwdCheckActivity.class, new Intent(app, ForgetPayPwdCheckActivity.class));
        ((EditText) check.findViewById(R.id.et_me_fozen_name)).setText(Owner.NAME);
        ((EditText) check.findViewById(R.id.et_me_fozen_num)).setText(Owner.ID_NO);
        click(check.findViewById(R.id.btn_me_fozen_check_next));
        Activity reset = owner.next();
        ((EditText) reset.findViewById(R.id.ed_me_setting_paypwd_newpwd)).setText("135790");
        shadowOf(Looper.getMainLooper()).idle();
        Activity confirm = owner.next();
        assertEquals(ResePayPawConfirmActivity.class, confirm.getClass());
        type(confirm, R.id.ed_me_setting_paypwd_newpwd1, "135790");
        click(confirm.findViewById(R.id.btn_me_paypwd_next));
        assertEquals("135790", payPassword());
    }

    @Test
    public void secondEntryMustMatchTheFirst() throws Exception {
        ForgetPayPwdCheckActivity check = owner.open(ForgetPayPwdCheckActivity.class, new Intent(app, ForgetPayPwdCheckActivity.class));
        ((EditText) check.findViewById(R.id.et_me_fozen_name)).setText(Owner.NAME);
        ((EditText) check.findViewById(R.id.et_me_fozen_num)).setText(Owner.ID_NO);
        click(check.findViewById(R.id.btn_me_fozen_check_next));
        newPassword("135790", "135791");
        assertEquals("您两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        assertEquals(Owner.PAY_PASSWORD, payPassword());
    }

    @Test
    public void oldPasswordMustBeTheCurrentOne() throws Exception {
        ResetPayPwdRemAcitivity rem = owner.open(ResetPayPwdRemAcitivity.class, new Intent(app, ResetPayPwdRemAcitivity.class));
        EditText old = (EditText) rem.findViewById(R.id.ed_me_setting_paypwd_oldpwd);
        old.setText("24681");
        click(rem.findViewById(R.id.btn_me_setting_paypwd_rem_next));
        assertEquals("密码不能小于6位", ShadowToast.getTextOfLatestToast());

        old.setText("111111");
        click(rem.findViewById(R.id.btn_me_setting_paypwd_rem_next));
        newPassword("135790", "135790");
        assertEquals("原始支付密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(Owner.PAY_PASSWORD, payPassword());

        rem = owner.open(ResetPayPwdRemAcitivity.class, new Intent(app, ResetPayPwdRemAcitivity.class));
        ((EditText) rem.findViewById(R.id.ed_me_setting_paypwd_oldpwd)).setText(Owner.PAY_PASSWORD);
        click(rem.findViewById(R.id.btn_me_setting_paypwd_rem_next));
        newPassword("135790", "135790");
        assertEquals("135790", payPassword());
    }
}
