package com.obvato.idealhome.home;

import static com.brabevel.common.LocalServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.Requests;
import com.obvato.idealhome.Resident;
import com.obvato.idealhome.activity.TestMainActivity;
import com.obvato.idealhome.activity.home.BannerWbActivity;
import com.obvato.idealhome.activity.home.equityV2.MemberEquityV2Activity;
import com.obvato.idealhome.activity.home.infor.InforActivity;
import com.obvato.idealhome.activity.home.infor.InforDetailsActivity;
import com.obvato.idealhome.activity.home.infor.InformationAdapter;
import com.obvato.idealhome.bean.InformationBean;
import com.obvato.idealhome.fragment.HomeFragment;
import com.obvato.idealhome.utils.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stub.server.StubServer;

/** The message centre from the home tab — read (marked on the server first), open its page, delete. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    private StubServer server;
    private ActivityController<TestMainActivity> main;
    private HomeFragment home;
    private ActivityController<InforActivity> inbox;

    @Before
    public void setUp() throws Exception {
        server = Resident.startServer();
        Resident.logIn(server);
        main = HomeTab.openMain();
        home = HomeTab.home(main.get());
    }

    @After
    public void tearDown() {
        main.pause().stop().destroy();
        server.stop();
    }

    private ListView openInbox() throws Exception {
        home.getView().findViewById(R.id.msg_layout).performClick();
        inbox = Robolectric.buildActivity(InforActivity.class, HomeTab.started(InforActivity.class)).setup();
        ListView list = inbox.get().findViewById(R.id.lv_information_centre);
        await(() -> list.getAdapter() != null);
        return list;
    }

    private Map<String, Object> message(String id) {
        for (Map<String, Object> message : server.store.records("message")) {
            if (id.equals(message.get("id"))) {
                return message;
            }
        }
        return null;
    }

    /** A tap on a view bound by ButterKnife, which takes the next tap only after the main looper ran. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tap(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void unreadMessageIsMarkedReadThenOpensWithItsPage() throws Exception {
        ListView list = openInbox();
        assertEquals(3, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("社区活动", ((TextView) row.findViewById(R.id.tv_details)).getText().toString()); // newest first

        tap(list, 1);
        await(() -> shadowOf(HomeTab.app()).peekNextStartedActivity() != null); // once the server marked it read
        assertEquals("1", message("2").get("status"));
        Intent details = HomeTab.started(InforDetailsActivity.class);
        assertEquals("1", details.getStringExtra("urlType"));
        assertEquals("c001", details.getStringExtra("host"));

        InforDetailsActivity page = Robolectric.buildActivity(InforDetailsActivity.class, details).setup().get();
        assertEquals("社区活动", ((TextView) page.findViewById(R.id.tv_biaoti)).getText().toString());
        click(page.findViewById(R.id.tv_neirou));
        String url = HomeTab.started(BannerWbActivity.class).getStringExtra("url");
        assertTrue(url, url.startsWith(message("2").get("url") + "?token=" + UserSession.getInstance(HomeTab.app()).getSavedToken()));
        assertTrue(url, url.endsWith("&host=c001&villageId=C001&userId=1&userName=Test Resident&productId=7"));
        assertEquals("0", message("1").get("status"));
    }

    @Test
    public void rowsMadeBeforeTheListTurnsToEditModeShowTheirCheckboxes() throws Exception {
        ListView list = openInbox();
        InformationAdapter adapter = (InformationAdapter) list.getAdapter();
        View row = adapter.getView(0, null, list);
        assertEquals(View.INVISIBLE, row.findViewById(R.id.cb_check).getVisibility());
        List<InformationBean> messages = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            messages.add((InformationBean) adapter.getItem(i));
        }
        adapter.updateData(messages, 2);
        assertEquals(View.VISIBLE, adapter.getView(0, row, list).findViewById(R.id.cb_check).getVisibility());
    }

    @Test
    public void messageStillOpensAfterTheRightsPageWasOpenedOverTheList() throws Exception {
        ListView list = openInbox();
        // a message's page can open the rights (BannerWbActivity's JS); the member comes back from them
        ActivityController<MemberEquityV2Activity> rights = Robolectric.buildActivity(MemberEquityV2Activity.class).setup();
        Requests.settle();
        rights.pause().stop().destroy();
        shadowOf(HomeTab.app()).clearNextStartedActivities();

        tap(list, 1);
        await(() -> shadowOf(HomeTab.app()).peekNextStartedActivity() != null);
        HomeTab.started(InforDetailsActivity.class);
    }

    @Test
    public void messageGoneFromServerDoesNotOpen() throws Exception {
        ListView list = openInbox();
        server.store.records("message").remove(message("3"));
        tap(list, 0);
        for (int i = 0; i < 10; i++) {
            Requests.settle();
            Thread.sleep(20);
        }
        assertEquals(null, shadowOf(HomeTab.app()).getNextStartedActivity());
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the loading
    }

    @Test
    public void unreadMessageTappedOfflineStopsLoading() throws Exception {
        ListView list = openInbox();
        server.stop(); // the device goes offline
        tap(list, 1);
        await(() -> "网络不好，请重新连接网络".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the loading
        assertEquals(null, shadowOf(HomeTab.app()).getNextStartedActivity());
    }

    @Test
    public void deletingAllClearsListAndHomeRedDot() throws Exception {
        ListView list = openInbox();
        assertEquals(View.VISIBLE, home.getView().findViewById(R.id.iv_message_red).getVisibility());
        InforActivity activity = inbox.get();
        click(activity.findViewById(R.id.tv_tab_right));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_below_select).getVisibility());
        assertEquals(false, activity.findViewById(R.id.rl_cancel).isEnabled());
        tap(list, 2);
        assertTrue(activity.findViewById(R.id.rl_cancel).isEnabled());
        click(activity.findViewById(R.id.rl_check_all));
        assertEquals("取消", ((TextView) activity.findViewById(R.id.text_quanxuan)).getText().toString());
        click(activity.findViewById(R.id.rl_cancel));
        await(() -> list.getAdapter().getCount() == 0);
        List<Map<String, Object>> left = server.store.records("message");
        assertEquals(0, left.size());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_new_information).getVisibility());

        click(activity.findViewById(R.id.tv_tab_right)); // nothing left to edit
        assertEquals("您没有动态，未能编辑", ShadowToast.getTextOfLatestToast());
        click(activity.findViewById(R.id.tv_tab_back)); // tells the home tab to look again
        Requests.settle();
        assertEquals(View.GONE, home.getView().findViewById(R.id.iv_message_red).getVisibility());
    }

    @Test
    public void pullToRefreshOfflineSaysSoWithoutCrashing() throws Exception {
        openInbox();
        server.stop(); // the device goes offline
        SwipeRefreshLayout refresh = inbox.get().findViewById(R.id.srl_refresh);
        Throwable[] crash = new Throwable[1];
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        try {
            refresh.setRefreshing(true); // what the pull shows, then it calls the screen's listener
            java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
            await(() -> crash[0] != null || !refresh.isRefreshing());
            Thread.sleep(200); // a crash on the request's thread lands
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertNull(crash[0]);
        assertFalse(refresh.isRefreshing());
        assertEquals("网络不好，请重新连接网络", ShadowToast.getTextOfLatestToast());
    }
}
