package com.obvato.idealhome.start;

import static com.brabevel.common.LocalServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.obvato.idealhome.R;
import com.obvato.idealhome.Requests;
import com.obvato.idealhome.Resident;
import com.obvato.idealhome.activity.GuidePagesActivity;
import com.obvato.idealhome.activity.NoneNetworkActivity;
import com.obvato.idealhome.activity.StartPageActivity;
import com.obvato.idealhome.activity.TestMainActivity;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.utils.PrefsUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stub.server.StubServer;

/** The launcher's server lookup, the first-run guide pages and the offline retry screen. */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Resident.startServer();
        ServerConfig.HOST_URL = "http://127.0.0.1:1";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The activity the LAUNCHER intent names, started as Android starts it. */
    private void launch() throws Exception {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(StartPageActivity.class.getName(), launcher.getComponent().getClassName());
        Robolectric.buildActivity(StartPageActivity.class, launcher).setup();
    }

    private Class<?> nextScreen() throws Exception {
        Intent next = shadowOf(app).getNextStartedActivity();
        return next == null ? null : Class.forName(next.getComponent().getClassName());
    }

    @Test
    public void firstLaunchLooksUpServerAndOpensGuideOnce() throws Exception {
        launch();
        assertEquals(GuidePagesActivity.class, nextScreen());
        Requests.settle();
        assertEquals(server.url(), ServerConfig.HOST_URL);
        assertEquals(server.url(), PrefsUtils.getString(app, "SERVER"));

        launch();
        assertNull(nextScreen());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(TestMainActivity.class, nextScreen());
    }

    @Test
    public void withoutSavedServerTheLookupAnswerChoosesTheScreen() throws Exception {
        PrefsUtils.putBoolean(app, "HAS_FIRST", true);
        launch();
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(TestMainActivity.class, nextScreen());

        server.stop();
        PrefsUtils.remove(app, "SERVER");
        launch();
        Requests.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // no answer: the offline screen opens to retry
        assertEquals(NoneNetworkActivity.class, nextScreen());
    }

    @Test
    public void lastGuidePageGoesToMainOrOfflineScreen() throws Exception {
        assertEquals(NoneNetworkActivity.class, tapLastGuidePage());
        PrefsUtils.putString(app, "SERVER", server.url());
        assertEquals(TestMainActivity.class, tapLastGuidePage());
    }

    private Class<?> tapLastGuidePage() throws Exception {
        GuidePagesActivity guide = Robolectric.buildActivity(GuidePagesActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.viewpager);
        assertEquals(4, pager.getAdapter().getCount());
        pager.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).hasOnClickListeners()) {
                pager.getChildAt(i).performClick();
            }
        }
        assertTrue(guide.isFinishing());
        return nextScreen();
    }

    @Test
    public void offlineScreenRetriesUntilServerAnswers() throws Exception {
        NoneNetworkActivity offline = Robolectric.buildActivity(NoneNetworkActivity.class).setup().get();
        View refresh = offline.findViewById(R.id.tv_refresh);

        server.stop();
        refresh.performClick();
        assertEquals(View.GONE, refresh.getVisibility());
        Requests.settle();
        assertEquals("获取数据失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, refresh.getVisibility());

        server = Resident.startServer();
        refresh.performClick();
        Requests.settle();
        assertEquals(TestMainActivity.class, nextScreen());
        assertEquals(server.url(), ServerConfig.HOST_URL);
        assertEquals(server.url(), PrefsUtils.getString(app, "SERVER"));
    }
}
