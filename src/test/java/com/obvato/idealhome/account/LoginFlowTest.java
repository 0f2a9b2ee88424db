package com.obvato.idealhome.account;

import static com.brabevel.common.LocalServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.EditText;

import com.obvato.idealhome.R;
import com.obvato.idealhome.Requests;
import com.obvato.idealhome.activity.UserLoginActivity;
import com.obvato.idealhome.utils.PrefsUtils;
import com.obvato.idealhome.utils.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Log in with phone and password, from the Me tab a guest taps. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final AppScreens screens = new AppScreens();
    private Member member;

    @Before
    public void setUp() throws Exception {
        member = new Member("13800000001");
        UserSession.getInstance(app).clearUserInfo();
    }

    @After
    public void tearDown() throws Exception {
        Requests.settle();
        screens.close();
        Requests.settle();
        member.stop();
    }

    private UserLoginActivity loginScreen() throws Exception {
        screens.tab(screens.main(), 2);
        return screens.next(UserLoginActivity.class);
    }

    private void logIn(UserLoginActivity screen, String phone, String password) throws Exception {
        ((EditText) screen.findViewById(R.id.et_phone_number)).setText(phone);
        ((EditText) screen.findViewById(R.id.et_password)).setText(password);
        screen.findViewById(R.id.next_step).performClick();
        Requests.settle();
    }

    @Test
    public void guestLogsInFromTheMeTab() throws Exception {
        UserLoginActivity screen = loginScreen();
        logIn(screen, "13800000001", "secret123");
        assertTrue(screen.isFinishing());
        UserSession session = UserSession.getInstance(app);
        await(() -> "13800000001".equals(session.getUserInfoBean().getPhoneNumber()));
        assertEquals("Test Resident", session.getUserInfoBean().getRealName());
        assertEquals(member.user, member.server.store.session(session.getSavedToken()));
    }

    @Test
    public void wrongPasswordUnknownPhoneAndBadFormatKeepTheScreen() throws Exception {
        UserLoginActivity screen = loginScreen();
        logIn(screen, "13800000001", "secret124");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        logIn(screen, "13900000077", "secret123");
        assertEquals("不合法的用户名或授权", ShadowToast.getTextOfLatestToast());
        logIn(screen, "1380000000", "secret123");
        assertEquals("手机号格式不合法", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertEquals("", PrefsUtils.getString(app, "token"));
    }
}
