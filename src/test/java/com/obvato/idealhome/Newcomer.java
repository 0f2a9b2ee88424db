package com.obvato.idealhome;

import static com.brabevel.common.LocalServer.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.ixdavo.TalkActivity;
import com.ixdavo.smarthome.service.SmarthomeService;
import com.ixdavo.smarthome.util.AppContextHelper;
import com.obvato.idealhome.activity.TestMainActivity;
import com.obvato.idealhome.utils.SipManager;
import com.obvato.idealhome.utils.UserSession;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stub.server.StubServer;

/**
 * Test helper: the app from its LAUNCHER on a first run against the stub server as seeded: the guide pages, the main
 * tabs, the seeded member 13800000001 logging in from the door tab, then verifying as the owner the property
 * registered on 幸福小区3栋1单元503 (H002) through the door tab's "功能未开通" dialog, the address pickers and the
 * identity form, and going back to the main tabs from the success screen. Nothing is set by hand.
 */
public final class Newcomer {

    public final Application app = RuntimeEnvironment.getApplication();
    public final StubServer server;
    public ActivityController<TestMainActivity> main;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    public Newcomer() throws Exception {
        this(null);
    }

    /**
     * intercom: the binder of the intercom service (SmarthomeService) that Android would create for the app's
     * bindService; Robolectric creates none, so without one the service is not there to bind.
     */
    public Newcomer(IBinder intercom) throws Exception {
        server = Resident.startServer();
        ComponentName service = new ComponentName(app, SmarthomeService.class);
        if (intercom == null) {
            shadowOf(app).declareComponentUnbindable(service);
        } else {
            shadowOf(app).setComponentNameAndServiceForBindService(service, intercom);
        }
    }

    /** Launcher, guide, main tabs, login and verification; answers the main screen on its door tab. */
    public TestMainActivity verified() throws Exception {
        return verified("13800000001", "Test Resident", 0, 0, 0, 0, 0, 1); // 广东省 深圳市 南山区 粤海街道 幸福小区, the second room: 3栋1单元503
    }

    /**
     * The same as the member of that phone and name the property registered on a room, picked by its rows in the
     * pickers (province, city, district, street, community, room).
     */
    public TestMainActivity verified(String phone, String name, int... rows) throws Exception {
        Activity guide = next(launch());
        ViewPager pages = guide.findViewById(R.id.viewpager);
        pages.setCurrentItem(pages.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i).hasOnClickListeners()) {
                pages.getChildAt(i).performClick();
            }
        }
        main = Robolectric.buildActivity(TestMainActivity.class, started(TestMainActivity.class.getName())).setup();
        Requests.settle();

        tab(1);
        Activity login = next(started("com.obvato.idealhome.activity.UserLoginActivity"));
        ((EditText) login.findViewById(R.id.et_phone_number)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText("secret123");
        click(login.findViewById(R.id.next_step));
        await(() -> "1".equals(UserSession.getInstance(app).getVerifyStatus()));

        tab(1);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_ok));
        Activity form = next(started("com.obvato.idealhome.activity.idvalidate.moreHouseV2.SelectHouseActivity"));
        click(form.findViewById(R.id.ll_select_site_shengshi));
        Activity picker = next(started(null));
        for (int level = 0; level < 6; level++) {
            ((ListView) picker.findViewById(R.id.lv_idvaldata_select_city)).performItemClick(null, rows[level], rows[level]);
            shadowOf(Looper.getMainLooper()).idle();
            if (level < 5) {
                picker = next(started(null));
            }
        }
        ((EditText) form.findViewById(R.id.et_idvalidata_name)).setText(name);
        click(form.findViewById(R.id.next_know));
        Activity identity = next(started("com.obvato.idealhome.activity.Register.UserMessageActivity"));
        click(identity.findViewById(R.id.btn_confirm));
        Activity success = next(started("com.obvato.idealhome.activity.idvalidate.selectSite.AuditSucceActivity"));
        await(() -> "3".equals(UserSession.getInstance(app).getVerifyStatus()));
        click(success.findViewById(R.id.tv_go_use));
        main.newIntent(started(TestMainActivity.class.getName()));
        tab(1);
        return main.get();
    }

    /** The LAUNCHER activity started as Android starts it; answers the intent of the screen it goes on to. */
    public Intent launch() throws Exception {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        next(launcher);
        Requests.settle();
        return started(null);
    }

    /** Taps a main tab (0 home, 1 door, 2 me) as its indicator does, and lets the requests it sends finish. */
    public void tab(int index) throws Exception {
        main.get().tabHost.setCurrentTab(index);
        Requests.settle();
    }

    /** Waits for a screen to be started (of that class, others started before it passed over; null: any screen). */
    public Intent started(String screen) throws Exception {
        Intent[] found = new Intent[1];
        await(() -> {
            for (Intent i; found[0] == null && (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && (screen == null || screen.equals(i.getComponent().getClassName()))) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Opens the screen the intent names as Android would. */
    public <T extends Activity> T next(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        Requests.settle();
        return controller.get();
    }

    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Closes the screens, last first, and stops the server. */
    public void stop() throws Exception {
        Requests.settle();
        if (main != null) {
            main.pause().stop().destroy();
        }
        for (int i = opened.size() - 1; i >= 0; i--) {
            if (!opened.get(i).get().isDestroyed()) {
                opened.get(i).pause().stop().destroy();
            }
        }
        TalkActivity.closeTalk();
        AppContextHelper.releaseAppContextHelper();
        SipManager.getInstance().setCommunityList(null);
        server.stop();
    }
}
