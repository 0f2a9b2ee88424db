package com.obvato.idealhome.account;

import static com.brabevel.common.LocalServer.await;
import static com.obvato.idealhome.account.Member.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.widget.EditText;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.Requests;
import com.obvato.idealhome.activity.UserLoginActivity;
import com.obvato.idealhome.activity.idvalidate.moreHouseV2.SelectHouseActivity;
import com.obvato.idealhome.activity.idvalidate.register.RegisterActivity;
import com.obvato.idealhome.utils.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stub.server.Store;

/** Job 8: register with an SMS code (the inviter looked up), then the app logs in and starts binding a house. */
@RunWith(RobolectricTestRunner.class)
public class RegisterFlowTest {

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

    /** The register screen, from the login screen a guest gets on the Me tab. */
    private RegisterActivity registerScreen() throws Exception {
        screens.tab(screens.main(), 2);
        screens.next(UserLoginActivity.class).findViewById(R.id.tv_register).performClick();
        return screens.next(RegisterActivity.class);
    }

    private static String text(RegisterActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void type(RegisterActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private void askCode(RegisterActivity screen, String phone) throws Exception {
        type(screen, R.id.et_phone_number, phone);
        click(screen.findViewById(R.id.tx_get_verification_code));
        Requests.settle();
    }

    private void register(RegisterActivity screen, String code, String password) throws Exception {
        type(screen, R.id.et_verification_code, code);
        type(screen, R.id.et_password, password);
        click(screen.findViewById(R.id.next_step));
        Requests.settle();
    }

    @Test
    public void invitedPhoneRegistersLogsInAndGoesOnToBindAHouse() throws Exception {
        RegisterActivity screen = registerScreen();
        askCode(screen, "13900000010");
        String code = member.smsCode("13900000010");
        assertEquals("13800000001", text(screen, R.id.et_invite_person_phone_number));
        assertEquals("Test Resident", text(screen, R.id.tv_show_name));

        register(screen, code, "pass1234");
        await(screen::isFinishing);
        assertEquals("1", screens.started(SelectHouseActivity.class).getStringExtra("type1"));
        Store.User user = member.server.store.user("13900000010");
        assertEquals("pass1234", user.password);
        assertSame(user, member.server.store.session(UserSession.getInstance(app).getSavedToken()));
        Map<String, Object> invite = member.server.store.records("invite").get(member.server.store.records("invite").size() - 1);
        assertEquals("13800000001", invite.get("inviter"));
        assertEquals("139****0010", invite.get("name"));
    }

    @Test
    public void takenPhoneWrongCodeAndSelfInviteAreRefused() throws Exception {
        RegisterActivity screen = registerScreen();
        askCode(screen, "13800000001");
        assertEquals("手机号已被绑定", ShadowToast.getTextOfLatestToast());
        assertEquals("请先获取验证码", member.server.store.checkCode("13800000001", "000000"));

        askCode(screen, "13900000020");
        String code = member.smsCode("13900000020");
        await(() -> ShadowToast.showedToast("验证码已发送"));
        assertEquals("", text(screen, R.id.et_invite_person_phone_number));
        register(screen, code.equals("000000") ? "000001" : "000000", "pass1234");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        type(screen, R.id.et_invite_person_phone_number, "13900000020");
        register(screen, code, "pass1234");
        assertEquals("邀请人手机号不可与注册帐号相同", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertNull(member.server.store.user("13900000020"));
    }
}
