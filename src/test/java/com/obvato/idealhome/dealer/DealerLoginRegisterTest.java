package com.obvato.idealhome.dealer;

import static com.brabevel.common.LocalServer.await;
import static com.obvato.idealhome.account.Member.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.obvato.idealhome.R;
import com.obvato.idealhome.account.Member;
import com.obvato.idealhome.activity.dealer.DealerLoginActivity;
import com.obvato.idealhome.activity.dealer.DealerMainActivity;
import com.obvato.idealhome.activity.dealer.DealerRegActivity;
import com.obvato.idealhome.application.BaseApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The separate merchant login (sets the dealer token) and merchant registration with an SMS code. */
@RunWith(RobolectricTestRunner.class)
public class DealerLoginRegisterTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private Member member;

    @Before
    public void setUp() throws Exception {
        member = new Member("13800000002");
        BaseApplication.dealer_token = "";
    }

    @After
    public void tearDown() {
        member.stop();
    }

    private DealerLoginActivity login(String phone, String password) {
        DealerLoginActivity screen = Robolectric.buildActivity(DealerLoginActivity.class, new Intent(app, DealerLoginActivity.class)).setup().get();
        ((EditText) screen.findViewById(R.id.et_dealer_phone_number)).setText(phone);
        ((EditText) screen.findViewById(R.id.et_dealer_password)).setText(password);
        click(screen.findViewById(R.id.dealer_next_step));
        return screen;
    }

    @Test
    public void merchantLogsInWithItsPasswordOnly() throws Exception {
        DealerLoginActivity wrong = login("13800000002", "wrong999");
        DealerLoginActivity resident = login("13800000001", "secret123");
        DealerLoginActivity screen = login("13800000002", "secret123");
        // the tasks run one after another, so the first two have answered once the third has
        await(screen::isFinishing);
        assertFalse(wrong.isFinishing());
        assertFalse(resident.isFinishing());
        assertEquals(member.user, member.server.store.session(BaseApplication.dealer_token));
        assertEquals(DealerMainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aShortNumberEnablesLoginButIsRefusedOnTap() {
        DealerLoginActivity screen = login("13800000", "secret123");
        assertTrue(screen.findViewById(R.id.dealer_next_step).isEnabled());
        assertEquals("手机号格式不合法", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void newMerchantRegistersWithTheSmsCode() throws Exception {
        DealerLoginActivity login = Robolectric.buildActivity(DealerLoginActivity.class, new Intent(app, DealerLoginActivity.class)).setup().get();
        click(login.findViewById(R.id.tv_dealer_register));
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(DealerRegActivity.class.getName(), next.getComponent().getClassName());
        DealerRegActivity screen = Robolectric.buildActivity(DealerRegActivity.class, next).setup().get();
        String phone = "13700000009";
        ((EditText) screen.findViewById(R.id.et_phone_number)).setText(phone);
        click(screen.findViewById(R.id.tx_get_verification_code));
        String code = member.smsCode(phone);
        // ToastUtils shows every message on one Toast: wait for the send answer before the next message
        await(() -> ShadowToast.showedToast("验证码已发送"));
        ((EditText) screen.findViewById(R.id.et_password)).setText("abc12");
        ((EditText) screen.findViewById(R.id.et_verification_code)).setText(code.equals("000000") ? "111111" : "000000");
        click(screen.findViewById(R.id.next_step));
        assertEquals("密码要求6-20位且非空格", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.et_password)).setText("abc123");
        click(screen.findViewById(R.id.next_step));
        await(() -> ShadowToast.showedToast("验证码错误"));
        ((EditText) screen.findViewById(R.id.et_verification_code)).setText(code);
        click(screen.findViewById(R.id.next_step));
        await(() -> member.server.store.user(phone) != null);
        assertEquals("0", member.server.store.user(phone).info.get("dealerStatus"));

        click(screen.findViewById(R.id.next_step));
        await(() -> ShadowToast.showedToast("手机号已被绑定"));
        click(screen.findViewById(R.id.tv_tab_back));
        assertTrue(screen.isFinishing());
    }
}
