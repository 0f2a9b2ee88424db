package com.obvato.idealhome.start;

import static com.brabevel.common.LocalServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.Requests;
import com.obvato.idealhome.Resident;
import com.obvato.idealhome.activity.TestMainActivity;
import com.obvato.idealhome.activity.UserLoginActivity;
import com.obvato.idealhome.activity.idvalidate.moreHouseV2.SelectHouseActivity;
import com.obvato.idealhome.activity.me.door.DoorControlV2Activity;
import com.obvato.idealhome.event.DwellMemRedEvent;
import com.obvato.idealhome.service.PushReceiverService;
import com.obvato.idealhome.utils.LoginManager;
import com.obvato.idealhome.utils.UserSession;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import stub.server.StubServer;

/** The main tabs (update offer and download, red dot, tab gating) and the Me tab. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;
    private ActivityController<TestMainActivity> main;

    @Before
    public void setUp() throws Exception {
        server = Resident.startServer();
    }

    @After
    public void tearDown() {
        if (main != null) {
            main.pause().stop().destroy();
        }
        server.stop();
    }

    /** Logs the seeded resident in with the given role ("1" unverified, "2" under review, "3" verified). */
    private void logIn(String role) throws Exception {
        server.store.user(Resident.PHONE).info.put("role", role);
        new LoginManager(app).login(Resident.PHONE, "secret123");
        await(() -> role.equals(UserSession.getInstance(app).getRole()));
    }

    private TestMainActivity open() throws Exception {
        main = Robolectric.buildActivity(TestMainActivity.class, new Intent(app, TestMainActivity.class)).setup();
        Requests.settle();
        return main.get();
    }

    /** Selects a tab as a tap on its indicator does (Robolectric's TabHost keeps the indicators itself). */
    private void tapTab(TestMainActivity activity, int index) throws Exception {
        activity.tabHost.setCurrentTab(index);
        Requests.settle();
    }

    private View indicator(TestMainActivity activity, String title) {
        return shadowOf(shadowOf(activity.tabHost).getSpecByTag(title)).getIndicatorAsView();
    }

    /** The first started activity of that class (others may come first), or fails. */
    private Intent started(Class<?> screen) {
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (screen.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        throw new AssertionError(screen.getSimpleName() + " not started");
    }

    private String dialogText(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void guestGetsTabsUpdateOfferAndLoginForDoorAndMe() throws Exception {
        TestMainActivity activity = open();
        for (String title : new String[]{"首页", "开门", "我的"}) {
            assertEquals(title, ((TextView) indicator(activity, title).findViewById(R.id.tv_icon)).getText().toString());
        }
        assertEquals(PushReceiverService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // the server's release (seed version.code 2) is newer than the installed build
        assertEquals("确定更新吗？", dialogText(R.id.tv_dialog_title));
        assertEquals("Bug fixes", dialogText(R.id.tv_dialog_content));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_ok).performClick();
        assertEquals("开始下载...", ShadowToast.getTextOfLatestToast());
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());

        tapTab(activity, 1);
        assertEquals(0, activity.tabHost.getCurrentTab());
        started(UserLoginActivity.class);
        tapTab(activity, 2);
        assertEquals(0, activity.tabHost.getCurrentTab());
        started(UserLoginActivity.class);
    }

    @Test
    public void redDotShowsApplicationsWaitingForTheOwnerAndNoOfferForSameVersion() throws Exception {
        Map<String, Object> apply = new LinkedHashMap<>();
        apply.put("houseId", "H1");
        apply.put("ownerPhone", Resident.PHONE);
        apply.put("phone", "13900000009");
        apply.put("status", "0");
        server.store.records("houseApply").add(apply);
        server.store.putSetting("version.code", "0");   // not newer than the installed build
        logIn("3");
        TestMainActivity activity = open();
        assertNull(ShadowDialog.getLatestDialog());
        View redDot = indicator(activity, "我的").findViewById(R.id.red_point_img);
        assertEquals(View.VISIBLE, redDot.getVisibility());

        apply.put("status", "1");
        EventBus.getDefault().post(new DwellMemRedEvent(0, "2"));
        Requests.settle();
        assertEquals(View.GONE, redDot.getVisibility());
    }

    @Test
    public void doorTabAsksUnverifiedUserToVerifyAndTellsPendingOneToWait() throws Exception {
        logIn("1");
        TestMainActivity activity = open();
        tapTab(activity, 1);
        assertEquals(0, activity.tabHost.getCurrentTab());
        assertEquals("功能未开通，请先完成\n住户实名认证", dialogText(R.id.tv_dialog_content));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_ok).performClick();
        assertEquals("2", started(SelectHouseActivity.class).getStringExtra("type1"));

        main.pause().stop().destroy();
        logIn("2");
        activity = open();
        tapTab(activity, 1);
        assertEquals(0, activity.tabHost.getCurrentTab());
        assertEquals("非常抱歉\n\n该功能暂时无法使用\n\n您的资料正在审核中\n\n请耐心等待", dialogText(R.id.tv_dialog_content));
    }

    @Test
    public void meTabShowsProfileAndOpensDoorPermissions() throws Exception {
        logIn("3");
        TestMainActivity activity = open();
        tapTab(activity, 2);
        assertEquals(2, activity.tabHost.getCurrentTab());
        TextView name = activity.findViewById(R.id.tv_user_name);
        assertEquals("Test Resident", name.getText().toString());
        activity.findViewById(R.id.tv_entrance_guard).performClick();
        started(DoorControlV2Activity.class);
    }

    @Test
    public void meTabSendsUnverifiedUserToVerification() throws Exception {
        logIn("1");
        TestMainActivity activity = open();
        tapTab(activity, 2);
        activity.findViewById(R.id.tv_entrance_guard).performClick();
        assertEquals("功能未开通，请先完成\n住户实名认证", dialogText(R.id.tv_dialog_content));
    }
}
