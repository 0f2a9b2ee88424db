package com.obvato.idealhome.verify;

import static com.brabevel.common.LocalServer.await;
import static com.obvato.idealhome.verify.Applicant.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.idvalidate.relieveReport.ReNewAccountActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.server.Store;

/** After losing the phone, the account moves to a new number with an SMS code and a new password. */
@RunWith(RobolectricTestRunner.class)
public class NewAccountAfterLossTest {

    private static final String NEW_PHONE = "13900000007";
    private Applicant applicant;
    private ReNewAccountActivity form;

    @Before
    public void setUp() throws Exception {
        applicant = new Applicant();
        form = Applicant.open(new Intent(applicant.app, ReNewAccountActivity.class));
    }

    @After
    public void tearDown() {
        applicant.stop();
    }

    private void submit(String phone, String code, String password) {
        ((EditText) form.findViewById(R.id.et_phone_number)).setText(phone);
        ((EditText) form.findViewById(R.id.et_verification_code)).setText(code);
        ((EditText) form.findViewById(R.id.et_password)).setText(password);
        click(form.findViewById(R.id.next_step));
    }

    @Test
    public void theAccountMovesToTheNewNumber() throws Exception {
        ((EditText) form.findViewById(R.id.et_phone_number)).setText(NEW_PHONE);
        click(form.findViewById(R.id.tx_get_verification_code));
        String code = applicant.member.smsCode(NEW_PHONE);
        submit(NEW_PHONE, code, "newpass88");
        await(() -> form.isFinishing());
        assertEquals("解除成功", ShadowToast.getTextOfLatestToast());
        Store store = applicant.member.server.store;
        assertSame(applicant.member.user, store.user(NEW_PHONE));
        assertNull(store.user("13800000001"));
        assertEquals("newpass88", applicant.member.user.password);
    }

    @Test
    public void badInputAndAWrongCodeAreRefused() throws Exception {
        submit("1390000", "123456", "newpass88");
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        submit(NEW_PHONE, "123456", "abc");
        assertEquals("密码要求6-20位且非空格", ShadowToast.getTextOfLatestToast());

        submit(NEW_PHONE, "123456", "newpass88");
        await(() -> "请先获取验证码".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());
        assertTrue(applicant.member.server.store.user("13800000001") != null);
    }
}
