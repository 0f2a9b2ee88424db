package com.obvato.idealhome.account;

import static com.brabevel.common.LocalServer.await;
import static com.obvato.idealhome.account.Member.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.idvalidate.relieveReport.ReNewAcGuaShiActivity;
import com.obvato.idealhome.activity.idvalidate.relieveReport.RelieveReActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** Lift a loss report (account, name, ID number), then set the new phone and password with an SMS code. */
@RunWith(RobolectricTestRunner.class)
public class LossReportTest {

    private static final String ID_NO = "440305199001011234";
    private static final String NEW_PHONE = "13700000011";

    private final Application app = RuntimeEnvironment.getApplication();
    private Member member;
    private ActivityController<ReNewAcGuaShiActivity> newAccount;

    @Before
    public void setUp() throws Exception {
        member = new Member("13800000001");
        member.user.info.put("idNo", ID_NO);
    }

    @After
    public void tearDown() {
        if (newAccount != null) {
            newAccount.pause().stop().destroy();
        }
        member.stop();
    }

    private void reportLost() {
        member.server.store.records("lossReport").add(Collections.singletonMap("phone", "13800000001"));
    }

    private RelieveReActivity check(String phone, String name, String idNo) {
        RelieveReActivity screen = Robolectric.buildActivity(RelieveReActivity.class, new Intent(app, RelieveReActivity.class)).setup().get();
        ((EditText) screen.findViewById(R.id.et_idvalidate_relieve_account)).setText(phone);
        ((EditText) screen.findViewById(R.id.et_idvalidate_name)).setText(name);
        ((EditText) screen.findViewById(R.id.et_idvalidate_identity_number)).setText(idNo);
        click(screen.findViewById(R.id.btn_wallet_avtivate_check_next));
        return screen;
    }

    /** The new-account screen; its code countdown runs until the screen is destroyed (tearDown). */
    private ReNewAcGuaShiActivity newAccount(Intent next, String code, String password) throws Exception {
        newAccount = Robolectric.buildActivity(ReNewAcGuaShiActivity.class, next).setup();
        ReNewAcGuaShiActivity screen = newAccount.get();
        ((EditText) screen.findViewById(R.id.et_phone_number)).setText(NEW_PHONE);
        click(screen.findViewById(R.id.tx_get_verification_code));
        String issued = member.smsCode(NEW_PHONE);
        await(() -> ShadowToast.showedToast("验证码已发送"));
        ((EditText) screen.findViewById(R.id.et_verification_code)).setText(code == null ? issued : code);
        ((EditText) screen.findViewById(R.id.et_password)).setText(password);
        click(screen.findViewById(R.id.next_step));
        return screen;
    }

    @Test
    public void liftedReportMovesTheAccountToTheNewPhone() throws Exception {
        reportLost();
        RelieveReActivity screen = check("13800000001", "Test Resident", ID_NO);
        await(screen::isFinishing);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ReNewAcGuaShiActivity.class.getName(), next.getComponent().getClassName());

        ReNewAcGuaShiActivity account = newAccount(next, null, "newpass88");
        await(account::isFinishing);
        assertTrue(ShadowToast.showedToast("解除成功"));
        assertSame(member.user, member.server.store.user(NEW_PHONE));
        assertNull(member.server.store.user("13800000001"));
        assertEquals("newpass88", member.user.password);
        assertTrue(member.server.store.records("lossReport").isEmpty());
    }

    @Test
    public void identityMustMatchAReportedAccount() throws Exception {
        check("1380000000", "Test Resident", ID_NO);
        assertEquals("请输入正确的挂失账户", ShadowToast.getTextOfLatestToast());

        RelieveReActivity notLost = check("13800000001", "Test Resident", ID_NO);
        await(() -> ShadowToast.showedToast("该账户未挂失"));
        assertFalse(notLost.isFinishing());

        reportLost();
        RelieveReActivity wrongId = check("13800000001", "Test Resident", "440305199001019999");
        await(() -> ShadowToast.showedToast("姓名或身份证号与挂失账户不符"));
        assertFalse(wrongId.isFinishing());
    }

    @Test
    public void wrongSmsCodeLeavesTheAccountWhereItWas() throws Exception {
        reportLost();
        RelieveReActivity screen = check("13800000001", "Test Resident", ID_NO);
        await(screen::isFinishing);
        Intent next = shadowOf(screen).getNextStartedActivity();

        ReNewAcGuaShiActivity account = newAccount(next, "000000", "newpass88");
        await(() -> ShadowToast.showedToast("验证码错误"));
        assertFalse(account.isFinishing());
        assertSame(member.user, member.server.store.user("13800000001"));
        assertEquals("secret123", member.user.password);
    }
}
