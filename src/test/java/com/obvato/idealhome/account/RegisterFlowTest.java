package com.obvato.idealhome.account;

import static com.brabevel.common.LocalServer.await;
import static com.obvato.idealhome.account.Member.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.Requests;
import com.obvato.idealhome.activity.UserLoginActivity;
import com.obvato.idealhome.activity.idvalidate.moreHouseV2.SelectHouseActivity;
import com.obvato.idealhome.activity.idvalidate.register.AddOwnerInfoActivity;
import com.obvato.idealhome.activity.idvalidate.register.RegisterActivity;
import com.obvato.idealhome.activity.idvalidate.register.RegisterSubSuccessActivity;
import com.obvato.idealhome.activity.wallet.main.WalletErrorActivity;
import com.obvato.idealhome.bean.RegisterBean;
import com.obvato.idealhome.utils.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import stub.server.Store;

/**
 * Register with an SMS code (the inviter looked up), then the app logs in and starts binding a house. Also
 * the old register-time entry of a room's owners and family (nothing in the code opens it: run by an Intent).
 */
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
        // the new member's wallet card is still on its way (the wallet page for a wallet not in use says so)
        await(() -> "0".equals(UserSession.getInstance(app).getUserInfoBean().getWalletStatus()));
        TextView wallet = screens.open(WalletErrorActivity.class, new Intent(app, WalletErrorActivity.class)).findViewById(R.id.tv_wallet_activate_error_show);
        assertEquals("别着急，您的凤凰卡还在路上", wallet.getText().toString());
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

    /** An album photo for one side of the ID (0 front, 1 back) in the resident dialog; the screen uploads it at once. */
    private void photo(AddOwnerInfoActivity screen, Dialog dialog, int side) throws Exception {
        click(dialog.findViewById(side == 0 ? R.id.iv_credential_front : R.id.iv_credential_verso));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_from_album));
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        File file = new File(app.getCacheDir(), "id-" + side + ".jpg");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", file);
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Requests.settle();
    }

    @Test
    public void theOldOwnerEntryAppliesForTheResidentsOfTheRoomWithoutAnAccount() throws Exception {
        RegisterBean room = new RegisterBean();
        room.setRoomId("H002");
        Intent intent = new Intent(app, AddOwnerInfoActivity.class).putExtra("register_bean", room).putExtra("type", 1);
        AddOwnerInfoActivity screen = Robolectric.buildActivity(AddOwnerInfoActivity.class, intent).setup().get();
        click(screen.findViewById(R.id.next_step));
        assertEquals("业主资料不能为空", ShadowToast.getTextOfLatestToast());

        ListView owners = screen.findViewById(R.id.lv_owners);
        owners.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        owners.layout(0, 0, 1080, 1920);
        click(owners.findViewById(R.id.iv_plus));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_name)).setText("Test Resident");
        ((EditText) dialog.findViewById(R.id.et_phone_number)).setText("13800000001");
        ((EditText) dialog.findViewById(R.id.et_credential_number)).setText("44030519900101123X");
        photo(screen, dialog, 0);
        photo(screen, dialog, 1);
        click(dialog.findViewById(R.id.tv_ok));
        click(screen.findViewById(R.id.next_step));
        Requests.settle();

        assertEquals(RegisterSubSuccessActivity.class.getName(), shadowOf(screen).getNextStartedActivityForResult().intent.getComponent().getClassName());
        Map<String, Object> application = member.server.store.records("cardApplication").get(0);
        assertEquals("H002", application.get("roomId"));
        Map<?, ?> owner = (Map<?, ?>) ((List<?>) application.get("residents")).get(0);
        assertEquals("Test Resident", owner.get("name"));
        assertTrue(String.valueOf(owner.get("idCardReverseUrl")).startsWith(member.server.url() + "/files/"));
    }
}
