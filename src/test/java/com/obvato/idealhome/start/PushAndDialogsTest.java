package com.obvato.idealhome.start;

import static com.brabevel.common.LocalServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.obvato.idealhome.R;
import com.obvato.idealhome.Resident;
import com.obvato.idealhome.activity.DialogActivity;
import com.obvato.idealhome.activity.TestMainActivity;
import com.obvato.idealhome.activity.car.upgrade.UpgradeResultPassActivity;
import com.obvato.idealhome.activity.home.BannerWbActivity;
import com.obvato.idealhome.activity.idvalidate.selectSite.VipBasisJurActivity;
import com.obvato.idealhome.application.BaseApplication;
import com.obvato.idealhome.bean.BannerParamBean;
import com.obvato.idealhome.bean.HolidayPurchaseNotifyBean;
import com.obvato.idealhome.dialog.DialogType;
import com.obvato.idealhome.service.PushReceiverService;
import com.obvato.idealhome.utils.PrefsUtils;
import com.obvato.idealhome.utils.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import stub.server.StubServer;

/** Dialogs the server pushes, and push: the polling service and the JPush receiver. */
@RunWith(RobolectricTestRunner.class)
public class PushAndDialogsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;
    private ServiceController<PushReceiverService> service;

    @Before
    public void setUp() throws Exception {
        server = Resident.startServer();
        Resident.logIn(server);
        service = Robolectric.buildService(PushReceiverService.class).create();
    }

    @After
    public void tearDown() throws Exception {
        service.destroy();
        // the worker polls once more after its sleep; wake it so no poll of this test reaches the next one
        service.get().workerThread.interrupt();
        service.get().workerThread.join();
        server.stop();
    }

    /** Waits (the service polls every 6 s) for the next started activity. */
    private Intent nextStarted() throws Exception {
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    private String dialogText(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void pollingShowsLoggedInElsewhereThenExpiredIdentity() throws Exception {
        server.store.startSession(server.store.user(Resident.PHONE), "another-phone");   // the account logs in on another phone
        Intent kicked = nextStarted();
        assertEquals(DialogActivity.class.getName(), kicked.getComponent().getClassName());
        assertEquals("", UserSession.getInstance(app).getSavedToken());
        Activity dialogPage = Robolectric.buildActivity(DialogActivity.class, kicked).setup().get();
        assertEquals("下线通知", dialogText(R.id.tv_dialog_title));
        assertTrue(dialogText(R.id.tv_dialog_content).startsWith("您的账号已在另一台设备登录"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_ok).performClick();
        assertEquals(TestMainActivity.class.getName(), shadowOf(dialogPage).getNextStartedActivity().getComponent().getClassName());

        PrefsUtils.putString(app, "token", "no-such-session");
        Intent expired = nextStarted();
        Robolectric.buildActivity(DialogActivity.class, expired).setup();
        assertEquals("您的身份已经过期，请重新登录。", dialogText(R.id.tv_dialog_content));
    }

    @Test
    public void holidayOfferDialogOpensTheOfferPageWithTheMembersParameters() {
        BannerParamBean param = new BannerParamBean();
        param.setHost("h.example");
        param.setUserId("7");
        param.setUserName("Ann");
        param.setProductId("P9");
        HolidayPurchaseNotifyBean offer = new HolidayPurchaseNotifyBean("节日", "http://offer/page", "买一送一", "", "1", param);
        Intent intent = new Intent(app, DialogActivity.class).putExtra(PushReceiverService.EXTRA_TYPE, 3)
                .putExtra(PushReceiverService.EXTRA_HOLIDAY, offer);
        Activity page = Robolectric.buildActivity(DialogActivity.class, intent).setup().get();
        assertEquals("Ann", dialogText(R.id.tv_name));
        assertEquals("买一送一", dialogText(R.id.tv_content));

        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        Intent banner = shadowOf(page).getNextStartedActivity();
        assertEquals(BannerWbActivity.class.getName(), banner.getComponent().getClassName());
        assertEquals("http://offer/page?token=" + BaseApplication.token + "&host=h.example&villageId=" + BaseApplication.COMUNITYIDID
                + "&userId=7&userName=Ann&productId=P9", banner.getStringExtra("url"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void dialogPageWithoutAKnownTypeCloses() {
        Intent intent = new Intent(app, DialogActivity.class).putExtra(PushReceiverService.EXTRA_TYPE, 2)
                .putExtra(PushReceiverService.EXTRA_DIALOG_TYPE, new DialogType());
        assertTrue(Robolectric.buildActivity(DialogActivity.class, intent).setup().get().isFinishing());
    }

    private void push(String action, String extras) {
        app.sendBroadcast(new Intent(action).putExtra(JPushInterface.EXTRA_EXTRA, extras));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void jpushNotificationsShowOfferAndOpenPages() {
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED,
                "{\"page_type\":\"2050\",\"url\":\"http://offer/2050\",\"content\":\"限时优惠\",\"image\":\"\"}");
        Intent offer = shadowOf(app).getNextStartedActivity();
        assertEquals(DialogActivity.class.getName(), offer.getComponent().getClassName());
        assertEquals(3, offer.getIntExtra(PushReceiverService.EXTRA_TYPE, 0));
        assertEquals("限时优惠", ((HolidayPurchaseNotifyBean) offer.getSerializableExtra(PushReceiverService.EXTRA_HOLIDAY)).getContent());

        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"page_type\":\"7\",\"houseName\":\"1栋101\"}");
        Intent approved = shadowOf(app).getNextStartedActivity();
        assertEquals(VipBasisJurActivity.class.getName(), approved.getComponent().getClassName());
        assertEquals("1栋101", approved.getStringExtra("houseName"));

        // a notification opened while no screen of the app is open starts the main screen
        BaseApplication.activitys.clear();
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"page_type\":\"4\"}");
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(TestMainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("4", opened.getStringExtra("type"));
    }

    @Test
    public void aNoticeAfterAnOpenedOfferPageStillOpensTheDialogPage() {
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"page_type\":\"6\",\"message\":\"京A12345\"}");
        Robolectric.buildActivity(UpgradeResultPassActivity.class, shadowOf(app).getNextStartedActivity()).setup(); // a screen is open
        push(JPushInterface.ACTION_NOTIFICATION_OPENED,
                "{\"page_type\":\"2049\",\"urlType\":\"1\",\"url\":\"http://offer/2049\",\"param\":{\"userId\":\"7\"}}");
        assertEquals(BannerWbActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"page_type\":\"9\",\"content\":\"您的车辆已驶出\"}");
        Intent notice = shadowOf(app).getNextStartedActivity();
        assertEquals(DialogActivity.class.getName(), notice.getComponent().getClassName());
        assertEquals("您的车辆已驶出", ((DialogType) notice.getSerializableExtra(PushReceiverService.EXTRA_DIALOG_TYPE)).getContent());
    }

    @Test
    public void guestReceivesNoPush() {
        UserSession.getInstance(app).clearUserInfo();
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"page_type\":\"2050\",\"url\":\"u\",\"content\":\"c\",\"image\":\"\"}");
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
