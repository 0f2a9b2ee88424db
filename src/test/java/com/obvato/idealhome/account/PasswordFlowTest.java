package com.obvato.idealhome.account;

import static com.brabevel.common.LocalServer.await;
import static com.obvato.idealhome.account.Member.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.obvato.idealhome.R;
import com.obvato.idealhome.Requests;
import com.obvato.idealhome.activity.TestMainActivity;
import com.obvato.idealhome.activity.UserLoginActivity;
import com.obvato.idealhome.activity.idvalidate.findpassword.FindPasswordActivity;
import com.obvato.idealhome.activity.me.systemsettings.setlandingpassword.ResetLandingPawActivity;
import com.obvato.idealhome.activity.me.systemsettings.setlandingpassword.ResetTheSuccessActivity;
import com.obvato.idealhome.activity.me.systemsettings.setlandingpassword.SetLandingpawActivity;
import com.obvato.idealhome.utils.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** Recover a forgotten password from the login screen, and change it from the settings. */
@RunWith(RobolectricTestRunner.class)
public class PasswordFlowTest {

    private static final String PHONE = "13800000001";

    private final Application app = RuntimeEnvironment.getApplication();
    private final AppScreens screens = new AppScreens();
    private Member member;

    @Before
    public void setUp() throws Exception {
        member = new Member(PHONE);
        UserSession.getInstance(app).clearUserInfo();
    }

    @After
    public void tearDown() throws Exception {
        Requests.settle();
        screens.close();
        Requests.settle();
        member.stop();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The recovery screen, from the login screen a guest gets on the Me tab. */
    private FindPasswordActivity findPasswordScreen() throws Exception {
        screens.tab(screens.main(), 2);
        screens.next(UserLoginActivity.class).findViewById(R.id.tv_home_forgetpwd).performClick();
        return screens.next(FindPasswordActivity.class);
    }

    private void askCode(FindPasswordActivity screen, String phone) throws Exception {
        type(screen, R.id.et_phone_number, phone);
        click(screen.findViewById(R.id.tx_get_verification_code));
    }

    /** The code the server sent, once the screen has said so. */
    private String smsCode() throws Exception {
        String code = member.smsCode(PHONE);
        await(() -> ShadowToast.showedToast("验证码已发送"));
        return code;
    }

    private void checkCode(FindPasswordActivity screen, String code) throws Exception {
        type(screen, R.id.et_verification_code, code);
        click(screen.findViewById(R.id.next_step));
        Requests.settle();
    }

    private void newPassword(ResetLandingPawActivity screen, String first, String second) throws Exception {
        type(screen, R.id.ed_system_paw1, first);
        type(screen, R.id.ed_system_paw2, second);
        click(screen.findViewById(R.id.btn_system_next));
        Requests.settle();
    }

    /** After "done" the login screen comes, where the new password logs in. */
    private void logInAgain(String password) throws Exception {
        click(screens.next(ResetTheSuccessActivity.class).findViewById(R.id.tv_ok));
        Intent login = screens.started(UserLoginActivity.class);
        assertEquals("1", login.getStringExtra("reset_paw"));
        UserLoginActivity screen = screens.open(UserLoginActivity.class, login);
        type(screen, R.id.et_phone_number, PHONE);
        type(screen, R.id.et_password, password);
        screen.findViewById(R.id.next_step).performClick();
        Requests.settle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void forgottenPasswordIsResetWithAnSmsCode() throws Exception {
        FindPasswordActivity find = findPasswordScreen();
        askCode(find, PHONE);
        checkCode(find, smsCode());
        assertTrue(find.isFinishing());
        Intent reset = screens.started(ResetLandingPawActivity.class);
        assertEquals(2, reset.getIntExtra("type", 0));
        newPassword(screens.open(ResetLandingPawActivity.class, reset), "newpass88", "newpass88");
        assertEquals("newpass88", member.user.password);
        logInAgain("newpass88");
    }

    @Test
    public void unknownPhoneWrongCodeMismatchAndLostAccountAreRefused() throws Exception {
        member.server.store.records("lossReport").add(Collections.singletonMap("phone", PHONE));
        FindPasswordActivity find = findPasswordScreen();
        askCode(find, "13900000099");
        await(() -> ShadowToast.showedToast("该账号不存在"));
        askCode(find, PHONE);
        String code = smsCode();
        checkCode(find, code.equals("000000") ? "000001" : "000000");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(find.isFinishing());

        checkCode(find, code);
        ResetLandingPawActivity reset = screens.next(ResetLandingPawActivity.class);
        newPassword(reset, "newpass88", "newpass89");
        assertEquals("您输入的密码不一致，请重新输入", ShadowToast.getTextOfLatestToast());
        newPassword(reset, "newpass88", "newpass88");
        assertEquals("账号处于挂失状态，无法找回密码", ShadowToast.getTextOfLatestToast());
        assertEquals("secret123", member.user.password);
    }

    @Test
    public void passwordChangeWithoutAFreshCodeCheckIsRefused() throws Exception {
        member.logIn(app);
        newPassword(screens.open(ResetLandingPawActivity.class, new Intent(app, ResetLandingPawActivity.class).putExtra("type", 1)), "changed77", "changed77");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("secret123", member.user.password);
    }

    @Test
    public void loggedInUserChangesPasswordFromSettings() throws Exception {
        member.logIn(app);
        TestMainActivity main = screens.main();
        screens.tab(main, 2);
        click(main.findViewById(R.id.i_sys_setting));
        click(screens.next("com.obvato.idealhome.activity.me.systemsettings.SystemSettingsActivity").findViewById(R.id.rl_me_landingpaw));
        SetLandingpawActivity verify = screens.next(SetLandingpawActivity.class);
        click(verify.findViewById(R.id.btn_verificationcode));
        type(verify, R.id.et_me_system_entersecuritycode, smsCode());
        click(verify.findViewById(R.id.btn_me_setting_loginpwd_next));
        Requests.settle();

        ResetLandingPawActivity reset = screens.next(ResetLandingPawActivity.class);
        newPassword(reset, "12345", "12345");
        assertEquals("密码不可以少于六位，请重新输入", ShadowToast.getTextOfLatestToast());
        newPassword(reset, "changed77", "changed77");
        assertEquals("changed77", member.user.password);
        logInAgain("changed77");
    }
}
