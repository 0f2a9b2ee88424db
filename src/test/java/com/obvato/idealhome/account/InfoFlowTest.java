package com.obvato.idealhome.account;

import static com.brabevel.common.LocalServer.await;
import static com.obvato.idealhome.account.Member.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.Requests;
import com.obvato.idealhome.activity.TestMainActivity;
import com.obvato.idealhome.activity.me.info.InfoEntranceActivity;
import com.obvato.idealhome.activity.me.info.ReplaceMPNSuccessActivity;
import com.obvato.idealhome.activity.me.info.ReplaceMobPhoneNumActivity;
import com.obvato.idealhome.activity.me.info.TipPhoneNumberActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;

/** Edit avatar and birthday, and change the bound phone, from the name on the Me tab. */
@RunWith(RobolectricTestRunner.class)
public class InfoFlowTest {

    private static final String ID_NO = "440305199001011234";
    private static final String NEW_PHONE = "13700000022";

    private final Application app = RuntimeEnvironment.getApplication();
    private final AppScreens screens = new AppScreens();
    private Member member;

    @Before
    public void setUp() throws Exception {
        member = new Member("13800000001");
        member.user.info.put("idNo", ID_NO);
        member.logIn(app);
    }

    @After
    public void tearDown() throws Exception {
        Requests.settle();
        screens.close();
        Requests.settle();
        member.stop();
    }

    private InfoEntranceActivity infoScreen() throws Exception {
        TestMainActivity main = screens.main();
        screens.tab(main, 2);
        click(main.findViewById(R.id.tv_user_name));
        return screens.next(InfoEntranceActivity.class);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Opens the birthday picker, turns its year wheel by that many years (forward) and confirms. */
    private void pickBirthday(InfoEntranceActivity screen, int years) throws Exception {
        click(screen.findViewById(R.id.ll_birthday));
        Dialog dialog = ShadowDialog.getLatestDialog();
        View yearWheel = ((ViewGroup) ((ViewGroup) dialog.findViewById(R.id.ll_picker_wheels)).getChildAt(0)).getChildAt(0);
        float item = screen.getResources().getDimensionPixelSize(R.dimen.TextSizeLarge) + screen.getResources().getDimensionPixelSize(R.dimen.ItemSpaceLarge);
        yearWheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        yearWheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, -years * item, 0));
        yearWheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, -years * item, 0));
        dialog.findViewById(R.id.tv_picker_confirm).performClick();
        Requests.settle();
    }

    @Test
    public void birthdayAndAvatarAreSaved() throws Exception {
        InfoEntranceActivity screen = infoScreen();
        assertEquals("138****0001", text(screen, R.id.et_phone_number));
        assertEquals("Test Resident", text(screen, R.id.et_reality_name));
        assertEquals("**************1234", text(screen, R.id.et_credential_number));

        Calendar today = Calendar.getInstance();
        pickBirthday(screen, 1990 - today.get(Calendar.YEAR));
        String birthday = String.format("1990-%02d-%02d", today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
        assertEquals(birthday, member.user.info.get("birthday"));
        assertEquals(birthday, text(screen, R.id.et_birthday));

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        click(screen.findViewById(R.id.iv_avatar));
        click(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_from_album));
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File photo = new File(app.getCacheDir(), "me.jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xff, (byte) 0xd8, 9, 9, 9});
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Requests.settle();
        String avatar = String.valueOf(member.user.info.get("avator"));
        assertTrue(avatar, avatar.startsWith(member.server.url() + "/files/"));
    }

    @Test
    public void futureBirthdayIsRefused() throws Exception {
        InfoEntranceActivity screen = infoScreen();
        pickBirthday(screen, 2);
        assertEquals("时间选择不合法", ShadowToast.getTextOfLatestToast());
        assertEquals("", member.user.info.get("birthday"));
    }

    private ReplaceMobPhoneNumActivity replaceScreen() throws Exception {
        click(infoScreen().findViewById(R.id.ll_phone_number));
        TipPhoneNumberActivity tip = screens.next(TipPhoneNumberActivity.class);
        assertEquals("13800000001", text(tip, R.id.tv_phone_number));
        click(tip.findViewById(R.id.next_step));
        return screens.next(ReplaceMobPhoneNumActivity.class);
    }

    private void change(ReplaceMobPhoneNumActivity screen, String phone, String code, String idNo) throws Exception {
        ((EditText) screen.findViewById(R.id.et_phone_number)).setText(phone);
        ((EditText) screen.findViewById(R.id.et_verification_code)).setText(code);
        ((EditText) screen.findViewById(R.id.et_credential_number)).setText(idNo);
        click(screen.findViewById(R.id.next_step));
        Requests.settle();
    }

    private String askCode(ReplaceMobPhoneNumActivity screen, String phone) throws Exception {
        ((EditText) screen.findViewById(R.id.et_phone_number)).setText(phone);
        click(screen.findViewById(R.id.tx_get_verification_code));
        if (phone.equals(member.user.phone)) {
            return null;
        }
        String code = member.smsCode(phone);
        await(() -> ShadowToast.showedToast("验证码已发送"));
        return code;
    }

    @Test
    public void boundPhoneChangesWithSmsCodeAndIdNumber() throws Exception {
        ReplaceMobPhoneNumActivity screen = replaceScreen();
        change(screen, NEW_PHONE, askCode(screen, NEW_PHONE), ID_NO);
        assertTrue(screen.isFinishing());
        screens.started(ReplaceMPNSuccessActivity.class);
        assertSame(member.user, member.server.store.user(NEW_PHONE));
        assertNull(member.server.store.user("13800000001"));
    }

    @Test
    public void samePhoneTakenPhoneWrongIdNumberAndWrongCodeAreRefused() throws Exception {
        ReplaceMobPhoneNumActivity screen = replaceScreen();
        askCode(screen, "13800000001");
        assertEquals("手机号已被绑定", ShadowToast.getTextOfLatestToast());
        change(screen, "13800000002", "123456", ID_NO);
        assertEquals("手机号已被绑定", ShadowToast.getTextOfLatestToast());
        String code = askCode(screen, NEW_PHONE);
        change(screen, NEW_PHONE, code, "440305199001019999");
        assertEquals("证件号码与账户不符", ShadowToast.getTextOfLatestToast());
        change(screen, NEW_PHONE, code.equals("000000") ? "000001" : "000000", ID_NO);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertEquals("13800000001", member.user.phone);
    }
}
