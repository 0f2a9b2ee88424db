package com.brabevel.common.basepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brabevel.common.LocalServer;
import com.brabevel.common.R;
import com.brabevel.common.widget.listview.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pull-to-refresh lists (activity and fragment) paging through LocalServer's /items: first page, pull down to
 * refresh, pull up for the next page, empty answer, server failure with retry, offline.
 */
@RunWith(RobolectricTestRunner.class)
public class PullToRefreshListsTest {

    /** A list page as the app writes one: page 1 on start, pull down reloads it, pull up asks the next one. */
    public static class Reports extends BasePullToListViewWithProgressActivity {
        static String url;
        ArrayAdapter<String> adapter;
        int answers;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
            pullListView.setAdapter(adapter);
            load();
        }

        @Override
        protected boolean isHeaderPullEnabled() {
            return true;
        }

        @Override
        protected boolean isFooterPullEnabled() {
            return true;
        }

        @Override
        protected void resetPaging() {
            super.resetPaging();
            load();
        }

        @Override
        protected void prepareLoadMore() {
            super.prepareLoadMore();
            load();
        }

        private void load() {
            Map<String, String> params = new HashMap<>();
            params.put("page", String.valueOf(currentPage));
            params.put("size", pageSize);
            postRequest(url, params);
        }

        @Override
        protected void onSuccess(String body, String url) {
            super.onSuccess(body, url);
            if (currentPage == FIRST_PAGE) {
                adapter.clear();
            }
            adapter.addAll(body.split(","));
            answers++;
        }

        @Override
        protected void onFailure(String failure, String url) {
            super.onFailure(failure, url);
            answers++;
        }

        @Override
        public void onRefresh() {
            super.onRefresh();
            load();
        }
    }

    /** The same in a fragment; a short page turns pulling up off until a refresh. */
    public static class Items extends ProgressListFragment {
        String url;
        ArrayAdapter<String> adapter;
        final List<String> failures = new ArrayList<>();
        int answers;

        @Override
        protected boolean isPullFromStartEnabled() {
            return true;
        }

        @Override
        protected boolean isPullFromEndEnabled() {
            return loadMoreEnabled;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
            getPullToRefreshListView().setAdapter(adapter);
            reloadData();
        }

        @Override
        protected synchronized void reloadData() {
            super.reloadData();
            load();
        }

        @Override
        protected synchronized void loadNextPage() {
            super.loadNextPage();
            load();
        }

        private void load() {
            Map<String, String> params = new HashMap<>();
            params.put("page", String.valueOf(pageIndex));
            params.put("size", pageSize);
            postRequest(url, params);
        }

        @Override
        protected void onSuccess(String body, String url) {
            if (pageIndex == FIRST_PAGE) {
                adapter.clear();
            }
            String[] items = body.isEmpty() ? new String[0] : body.split(",");
            adapter.addAll(items);
            setLoadMoreEnabled(items.length == Integer.parseInt(pageSize));
            super.onSuccess(body, url);
            updateMode();
            answers++;
        }

        @Override
        protected void onFailure(String failure, String url) {
            failures.add(failure);
            super.onFailure(failure, url);
            answers++;
        }

        @Override
        protected boolean hasData() {
            return !adapter.isEmpty();
        }

        @Override
        public void onRefresh() {
            super.onRefresh();
            reloadData();
        }
    }

    private static Items host(String url) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Items items = new Items();
        items.url = url;
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, items).commitNow();
        return items;
    }

    /**
     * Scrolls the list to its top (dy > 0, refresh) or end (dy < 0, load more) as a user would, then drags a finger
     * that way across it and lets go.
     */
    private static void pull(PullToRefreshListView view, float dy) {
        ListView list = view.getRefreshableView();
        list.setSelection(dy > 0 ? 0 : list.getCount() - 1);
        settle();
        long t = SystemClock.uptimeMillis();
        float y = 200;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
        for (float p : new float[] {y, y + Math.signum(dy) * 20, y + dy}) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, p, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, y + dy, 0));
    }

    /** Runs what the main looper has due within a second: layout and the list's delayed "refresh complete". */
    private static void settle() {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static String items(ArrayAdapter<String> adapter) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            sb.append(i == 0 ? "" : ",").append(adapter.getItem(i));
        }
        return sb.toString();
    }

    private static String range(int from, int to) {
        StringBuilder sb = new StringBuilder();
        for (int i = from; i <= to; i++) {
            sb.append(i == from ? "" : ",").append("item").append(i);
        }
        return sb.toString();
    }

    @Test
    public void activityListLoadsFirstPageRefreshesAndLoadsMore() throws Exception {
        try (LocalServer server = new LocalServer()) {
            Reports.url = server.url("/items?total=25");
            Reports page = Robolectric.setupActivity(Reports.class);
            LocalServer.await(() -> page.answers == 1);
            assertEquals(range(1, 10), items(page.adapter));
            assertEquals(View.GONE, page.getProgressly().getVisibility());

            pull(page.getPullListView(), -300);
            LocalServer.await(() -> page.answers == 2);
            assertEquals(range(1, 20), items(page.adapter));

            pull(page.getPullListView(), 300);
            LocalServer.await(() -> page.answers == 3);
            assertEquals(range(1, 10), items(page.adapter));

            pull(page.getPullListView(), -300);
            LocalServer.await(() -> page.answers == 4);
            assertEquals(range(1, 20), items(page.adapter));
        }
    }

    @Test
    public void activityListShowsRetryOnServerFailureAndRetryReloads() throws Exception {
        try (LocalServer server = new LocalServer()) {
            Reports.url = server.url("/fail");
            Reports page = Robolectric.setupActivity(Reports.class);
            LocalServer.await(() -> page.answers == 1);
            View retry = page.getProgressly().findViewById(R.id.null_layout);
            assertEquals(View.VISIBLE, retry.getVisibility());
            assertEquals("数据加载失败，点击屏幕重试",
                ((TextView) page.getProgressly().findViewById(R.id.null_text)).getText().toString());

            Reports.url = server.url("/items?total=25");
            retry.performClick();
            LocalServer.await(() -> page.answers == 2);
            assertEquals(range(1, 10), items(page.adapter));
            assertEquals(View.GONE, page.getProgressly().getVisibility());
        }
    }

    @Test
    public void fragmentListLoadsFirstPageRefreshesAndLoadsMore() throws Exception {
        try (LocalServer server = new LocalServer()) {
            Items list = host(server.url("/items?total=25"));
            LocalServer.await(() -> list.answers == 1);
            assertEquals(range(1, 10), items(list.adapter));
            assertEquals(View.GONE, list.getProgressly().getVisibility());

            pull(list.getPullToRefreshListView(), -300);
            LocalServer.await(() -> list.answers == 2);
            pull(list.getPullToRefreshListView(), -300);
            LocalServer.await(() -> list.answers == 3);
            assertEquals(range(1, 25), items(list.adapter));

            pull(list.getPullToRefreshListView(), 300);
            LocalServer.await(() -> list.answers == 4);
            assertEquals(range(1, 10), items(list.adapter));
            pull(list.getPullToRefreshListView(), -300);
            LocalServer.await(() -> list.answers == 5);
            assertEquals(range(1, 20), items(list.adapter));
        }
    }

    @Test
    public void shortPageTurnsPullingUpOffUntilRefresh() throws Exception {
        try (LocalServer server = new LocalServer()) {
            Items list = host(server.url("/items?total=15"));
            LocalServer.await(() -> list.answers == 1);
            pull(list.getPullToRefreshListView(), -300);
            LocalServer.await(() -> list.answers == 2);
            assertEquals(range(1, 15), items(list.adapter));

            pull(list.getPullToRefreshListView(), -300);
            assertFalse("pulling up must be off after a short page", list.loading);

            pull(list.getPullToRefreshListView(), 300);
            LocalServer.await(() -> list.answers == 3);
            pull(list.getPullToRefreshListView(), -300);
            LocalServer.await(() -> list.answers == 4);
            assertEquals(range(1, 15), items(list.adapter));
        }
    }

    @Test
    public void emptyAnswerShowsTheEmptyHint() throws Exception {
        try (LocalServer server = new LocalServer()) {
            Items list = host(server.url("/items?total=0"));
            LocalServer.await(() -> list.answers == 1);
            assertEquals(View.VISIBLE, list.getProgressly().getVisibility());
            TextView hint = list.getProgressly().findViewById(R.id.warm_text);
            assertEquals(View.VISIBLE, hint.getVisibility());
            assertEquals("暂无数据", hint.getText().toString());
        }
    }

    @Test
    public void serverFailureShowsRetryAndRetryReloads() throws Exception {
        try (LocalServer server = new LocalServer()) {
            Items list = host(server.url("/fail"));
            LocalServer.await(() -> list.answers == 1);
            assertEquals("[500]", list.failures.toString());
            View retry = list.getProgressly().findViewById(R.id.null_layout);
            assertEquals(View.VISIBLE, retry.getVisibility());
            assertEquals("数据加载失败，点击屏幕重试",
                ((TextView) list.getProgressly().findViewById(R.id.null_text)).getText().toString());

            list.url = server.url("/items?total=25");
            retry.performClick();
            LocalServer.await(() -> list.answers == 2);
            assertEquals(range(1, 10), items(list.adapter));
            assertEquals(View.GONE, list.getProgressly().getVisibility());
        }
    }

    @Test
    public void failedLoadMoreAsksTheSamePageAgain() throws Exception {
        try (LocalServer server = new LocalServer()) {
            Items list = host(server.url("/items?total=25"));
            LocalServer.await(() -> list.answers == 1);
            list.url = server.url("/fail");
            pull(list.getPullToRefreshListView(), -300);
            LocalServer.await(() -> list.answers == 2);

            list.url = server.url("/items?total=25");
            pull(list.getPullToRefreshListView(), -300);
            LocalServer.await(() -> list.answers == 3);
            assertEquals(range(1, 20), items(list.adapter));
        }
    }

    @Test
    public void offlineShowsTheNetworkErrorWithoutAsking() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Shadows.shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
            .setActiveNetworkInfo(null);
        Items list = new Items();
        list.url = "http://127.0.0.1:9/items";
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        assertEquals("[-1]", list.failures.toString());
        assertEquals("网络不给力，点击屏幕重试",
            ((TextView) list.getProgressly().findViewById(R.id.null_text)).getText().toString());
        assertTrue(ShadowToast.showedToast("当前网络已断开，请先检查您的网络设置"));
    }
}
