package com.obvato.idealhome.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.Requests;
import com.obvato.idealhome.Resident;
import com.obvato.idealhome.activity.TestMainActivity;
import com.obvato.idealhome.activity.home.BannerWbActivity;
import com.obvato.idealhome.fragment.HomeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;

import stub.server.StubServer;

/** A banner of the home tab opens its page, whose script may call the app back. */
@RunWith(RobolectricTestRunner.class)
public class BannerPageTest {

    private StubServer server;
    private ActivityController<TestMainActivity> main;

    @Before
    public void setUp() throws Exception {
        server = Resident.startServer();
        Resident.logIn(server);
        main = HomeTab.openMain();
    }

    @After
    public void tearDown() {
        main.pause().stop().destroy();
        server.stop();
    }

    private BannerWbActivity openBanner(int index) throws Exception {
        HomeFragment home = HomeTab.home(main.get());
        home.onShortcutClick(index);
        Requests.settle();
        Intent intent = HomeTab.started(BannerWbActivity.class);
        return Robolectric.buildActivity(BannerWbActivity.class, intent).setup().get();
    }

    private static void callApp(BannerWbActivity page, String json) throws Exception {
        WebView web = (WebView) ((LinearLayout) page.findViewById(R.id.ll_container)).getChildAt(0);
        Object bridge = shadowOf(web).getJavascriptInterface("android");
        Method call = bridge.getClass().getMethod("callNativeFHH", String.class);
        call.setAccessible(true);
        call.invoke(bridge, json);
    }

    @Test
    public void bannerOpensItsPageWithTitle() throws Exception {
        BannerWbActivity page = openBanner(0);
        assertEquals("春季社区活动", ((TextView) page.findViewById(R.id.tv_tab_title)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_title_bar).getVisibility());
        WebView web = (WebView) ((LinearLayout) page.findViewById(R.id.ll_container)).getChildAt(0);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(server.url() + "/files/"));
        assertEquals(1, server.store.records("adClick").size());
    }

    @Test
    public void pageAskedToHideTitleBarHasNone() throws Exception {
        BannerWbActivity page = openBanner(1); // seeded with hide = 1
        assertEquals(View.GONE, page.findViewById(R.id.ll_title_bar).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.v_bar).getVisibility());
    }

    @Test
    public void scriptClosesPageOnlyWhenItAsksTo() throws Exception {
        BannerWbActivity page = openBanner(0);
        callApp(page, "{\"actionId\":\"9\",\"popself\":\"no\"}");
        assertFalse(page.isFinishing());
        callApp(page, "{\"actionId\":\"9\",\"popself\":\"yes\"}");
        assertTrue(page.isFinishing());
    }
}
