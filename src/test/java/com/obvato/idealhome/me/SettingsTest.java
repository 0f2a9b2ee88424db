package com.obvato.idealhome.me;

import static com.obvato.idealhome.me.Owner.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.Requests;
import com.obvato.idealhome.activity.TestMainActivity;
import com.obvato.idealhome.activity.me.fozen.FozenCheckActivity;
import com.obvato.idealhome.activity.me.systemsettings.SystemSettingsActivity;
import com.obvato.idealhome.activity.me.systemsettings.about.AboutActivity;
import com.obvato.idealhome.activity.me.systemsettings.about.LiabilityWebActivity;
import com.obvato.idealhome.activity.me.systemsettings.about.ServeWebActivity;
import com.obvato.idealhome.activity.me.systemsettings.paypwd.ResetPayPwdActivity;
import com.obvato.idealhome.activity.me.systemsettings.report.ReportCardActivity;
import com.obvato.idealhome.activity.me.systemsettings.report.ReportCardCheckActivity;
import com.obvato.idealhome.activity.me.systemsettings.report.ReportCardOkActivity;
import com.obvato.idealhome.activity.wallet.paypwd.ResetPayPwdRemV2Acitivity;
import com.obvato.idealhome.utils.UserSession;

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
import java.util.Map;

/** Cache, version check, logout; about and its pages; change the pay password; report the account lost; from the Me tab. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private Owner owner;
    private SystemSettingsActivity settings;

    @Before
    public void setUp() throws Exception {
        owner = new Owner();
        owner.logIn(app);
        TestMainActivity main = owner.open(TestMainActivity.class, new Intent(app, TestMainActivity.class));
        main.tabHost.setCurrentTab(2);
        Requests.settle();
        click(main.findViewById(R.id.i_sys_setting));
        settings = owner.next(SystemSettingsActivity.class);
    }

    @After
    public void tearDown() throws Exception {
        owner.stop();
    }

    private String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void cacheIsClearedNewerReleaseOfferedAndUserLoggedOut() throws Exception {
        Files.write(new File(app.getCacheDir(), "page.bin").toPath(), new byte[2048]);
        settings.finish();
        settings = owner.open(SystemSettingsActivity.class, new Intent(app, SystemSettingsActivity.class));
        assertTrue(text(settings, R.id.tv_me_setting_clean_size).matches("当前缓存大小为\\d+\\.\\d\\dKB"));
        click(settings.findViewById(R.id.rl_me_setting_clean));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_me_setting_clean_ok));
        assertEquals("当前缓存大小为0.0Byte", text(settings, R.id.tv_me_setting_clean_size));

        click(settings.findViewById(R.id.ll_me_dwellmessage)); // the seed's release 2 is newer than this build
        assertEquals("Bug fixes", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_reason)).getText().toString());

        String token = UserSession.getInstance(app).getSavedToken();
        click(settings.findViewById(R.id.btn_me_fozen_check_next));
        assertNull(owner.server.store.session(token));
        assertTrue(owner.next(TestMainActivity.class).getIntent().getBooleanExtra("loginOut", false));
    }

    @Test
    public void aVersionAnswerAfterTheSettingsWereLeftOffersNoUpdate() throws Exception {
        settings.findViewById(R.id.ll_me_dwellmessage).performClick(); // the answer comes after the user has gone back
        ShadowDialog.getLatestDialog().cancel();
        settings.onBackPressed();
        Requests.settle();
        assertTrue(settings.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void walletEntriesFollowTheWalletState() throws Exception {
        click(settings.findViewById(R.id.rl_me_guashi));
        assertEquals("您的钱包未激活", ShadowToast.getTextOfLatestToast());

        owner.activate(app);
        click(settings.findViewById(R.id.rl_me_jiedong));
        assertNull(org.robolectric.Shadows.shadowOf(app).peekNextStartedActivity());
        click(settings.findViewById(R.id.rl_me_dongjie));
        assertEquals(1, owner.next(FozenCheckActivity.class).getIntent().getIntExtra("type", 0));
    }

    @Test
    public void aboutOpensTermsAndDisclaimer() throws Exception {
        click(settings.findViewById(R.id.rl_sys_about));
        AboutActivity about = owner.next(AboutActivity.class);
        assertEquals("关于我们", text(about, R.id.tv_tab_title));
        click(about.findViewById(R.id.tv_me_about_server));
        owner.next(ServeWebActivity.class);
        click(about.findViewById(R.id.tv_me_about_liability));
        owner.next(LiabilityWebActivity.class);
    }

    @Test
    public void aVersionAnswerAfterAboutWasLeftOffersNoUpdate() throws Exception {
        click(settings.findViewById(R.id.rl_sys_about));
        AboutActivity about = owner.next(AboutActivity.class);
        about.findViewById(R.id.tv_check_upgrade).performClick(); // the answer comes after the user has gone back
        ShadowDialog.getLatestDialog().cancel();
        about.onBackPressed();
        Requests.settle();
        assertTrue(about.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void payPasswordIsChangedWithTheOldOne() throws Exception {
        click(settings.findViewById(R.id.rl_me_paypwd));
        ResetPayPwdActivity main = owner.next(ResetPayPwdActivity.class);
        assertEquals("138****0001", text(main, R.id.tv_me_setting_paypwd_show));
        click(main.findViewById(R.id.rl_me_setting_paypwd_remember));
        ResetPayPwdRemV2Acitivity change = owner.next(ResetPayPwdRemV2Acitivity.class);
        EditText old = (EditText) change.findViewById(R.id.ed_wallet_paypwd_oldpwd);
        ((EditText) change.findViewById(R.id.ed_wallet_paypwd_newpwd)).setText("135790");
        ((EditText) change.findViewById(R.id.ed_wallet_paypwd_newpwd2)).setText("135790");
        old.setText("111111");
        click(change.findViewById(R.id.btn_me_setting_paypwd_rem_next));
        assertEquals("原始支付密码错误", ShadowToast.getTextOfLatestToast());
        old.setText("135790");
        click(change.findViewById(R.id.btn_me_setting_paypwd_rem_next));
        assertEquals("新密码和原始密码不能一样", ShadowToast.getTextOfLatestToast());

        old.setText(Owner.PAY_PASSWORD);
        click(change.findViewById(R.id.btn_me_setting_paypwd_rem_next));
        assertEquals("重置支付密码成功", ShadowToast.getTextOfLatestToast());
        assertEquals("135790", owner.server.store.setting("wallet.payPassword." + Owner.PHONE, null));
    }

    @Test
    public void accountIsReportedLostWithItsIdNumberAndAReason() throws Exception {
        click(settings.findViewById(R.id.ll_me_thawwallet));
        ReportCardActivity report = owner.next(ReportCardActivity.class);
        ((EditText) report.findViewById(R.id.ed_me_setting_report_account)).setText(Owner.PHONE);
        click(report.findViewById(R.id.btn_me_setting_report_account_next));
        // the app hands the phone on under a key its string table hides (empty in the code), not the "Phome" the next screen reads
        Intent handedOn = org.robolectric.Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(ReportCardCheckActivity.class.getName(), handedOn.getComponent().getClassName());
        assertFalse(handedOn.hasExtra("Phome"));

        ReportCardCheckActivity check = owner.open(ReportCardCheckActivity.class, new Intent(app, ReportCardCheckActivity.class).putExtra("Phome", Owner.PHONE));
        EditText certificate = (EditText) check.findViewById(R.id.ed_me_setting_report_certificate);
        certificate.setText("440305199001011234");
        click(check.findViewById(R.id.btn_me_setting_report_account_next));
        assertEquals("证件号码与账户不符", ShadowToast.getTextOfLatestToast());
        certificate.setText(Owner.ID_NO);
        click(check.findViewById(R.id.btn_me_setting_report_account_next));
        Map<String, Object> loss = owner.server.store.records("lossReport").get(0);
        assertEquals(Owner.PHONE, loss.get("phone"));

        ReportCardOkActivity ok = owner.next(ReportCardOkActivity.class);
        click(ok.findViewById(R.id.btn_me_fozen_done));
        assertEquals("挂失原因必须选择", ShadowToast.getTextOfLatestToast());
        click(ok.findViewById(R.id.cb_money_few));
        click(ok.findViewById(R.id.btn_me_fozen_done));
        assertEquals("钱少了", loss.get("reason"));
        owner.next(TestMainActivity.class);
    }

    @Test
    public void aVolumeKeyLeavesTheLossReasonToBeChosen() throws Exception {
        ReportCardOkActivity ok = owner.open(ReportCardOkActivity.class, new Intent(app, ReportCardOkActivity.class).putExtra("phome", Owner.PHONE));
        ok.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertFalse(ok.isFinishing());
        assertNull(org.robolectric.Shadows.shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void unverifiedAccountCannotBeReportedLost() throws Exception {
        ReportCardCheckActivity check = owner.open(ReportCardCheckActivity.class, new Intent(app, ReportCardCheckActivity.class).putExtra("Phome", "13800000002"));
        ((EditText) check.findViewById(R.id.ed_me_setting_report_certificate)).setText(Owner.ID_NO);
        click(check.findViewById(R.id.btn_me_setting_report_account_next));
        assertEquals("您的账户未审核通过，无法挂失", ShadowToast.getTextOfLatestToast());
        assertEquals(0, owner.server.store.records("lossReport").size());
    }
}
