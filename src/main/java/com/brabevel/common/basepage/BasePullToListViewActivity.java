/*
 * Builds a pull-to-refresh list screen on top of BaseActivity and keeps the page numbers in step
 * with refresh and load-more gestures. onCreate inflates the layout, finds the
 * PullToRefreshListView, sets its pull mode from the isHeaderPullEnabled and isFooterPullEnabled
 * hooks, and attaches pull, refresh, scroll and touch listeners. A pull-down calls resetPaging and
 * a pull-up calls prepareLoadMore. The request that follows reports through onSuccess or
 * onFailure, which move nextPage forward only after a successful load-more and clear the busy
 * flags after a short delay. Scroll events hide the keyboard when a drag starts, and scroll and
 * touch events are then passed to overridable hooks.
 */
package com.brabevel.common.basepage;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.brabevel.common.R;
import com.brabevel.common.utils.DisplayUtils;
import com.brabevel.common.widget.jazzylistview.JazzyListView;
import com.brabevel.common.widget.jazzylistview.ListTransitionEffect;
import com.brabevel.common.widget.jazzylistview.effects.DefaultTransitionEffect;
import com.brabevel.common.widget.listview.LoadingLayout;
import com.brabevel.common.widget.listview.PullToRefreshBase;
import com.brabevel.common.widget.listview.PullToRefreshListView;

/**
 * 基础的下拉刷新、上拉加载的列表Activity，子类可以继承这个来快速实现一个可以有下拉刷新和上拉加载的列表
 *
 */
public class BasePullToListViewActivity extends BaseActivity implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener,
        PullToRefreshBase.OnPullEventListener {

    private static final String TAG = "BasePullToListViewActivity";
    /**
     * Pages are one-based: currentPage starts here and nextPage starts one above it.
     */
    protected static final int FIRST_PAGE = 1;
    private static final String DEFAULT_PAGE_SIZE = "10";

    /**
     * 下拉刷新、下来更多组件
     */
    protected PullToRefreshListView pullListView;

    /**
     * 当前页码
     */
    protected int currentPage = FIRST_PAGE;

    /**
     * 下一页码
     */
    private int nextPage = 2;

    /**
     * 是否刷新中
     */
    protected boolean refreshing;

    /**
     * 是否载入更多中
     */
    protected boolean loadingMore;

    /**
     * 是否支持上拉更多
     */
    protected boolean loadMoreEnabled = true;

    /**
     * 分页大小
     */
    protected String pageSize = DEFAULT_PAGE_SIZE;

    public PullToRefreshListView getPullListView() {
        return pullListView;
    }

    /**
     * 监听触摸事件，需要就实现
     */
    public boolean onListTouch(View v, MotionEvent event) {
        // Returning false leaves the touch to the list itself; an override returns true only to
        // consume the event.
        return false;
    }

    /**
     * 设置列表的滚动状态改变时的监听器，需要就实现
     */
    public void onListScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                break;
        }
    }

    public void onListScrolled(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * 提供覆盖列表布局id的入口，用于使Activity继承本Activity获得相同的下拉刷新框架，
     * 而UI则不同的情况
     * <p>
     * 记得布局里面得含有一个id为gz_pull_to_listview的PullToRefreshListView
     * </p>
     *
     * @return 布局id
     */
    protected int getLayoutId() {
        // Beyond the id, onCreate and useDefaultTransition cast the list's refreshable view to
        // JazzyListView, so a replacement layout must use that type.
        return R.layout.base_pull_to_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the list is looked up, and the list must exist before
        // initPullMode sets its mode.
        setContentView(getLayoutId());
        pullListView = (PullToRefreshListView) findViewById(R.id.gz_pull_to_listview);
        initPullMode();

        /**不显示加载器的小箭头*/
        pullListView.setShowIndicator(false);

        /**下拉超出后再释放*/
        pullListView.setPullToRefreshOverScrollEnabled(false);

        /***刷新过程中显示列表头部*/
        pullListView.setShowViewWhileRefreshing(true);

        /**监听刷新接口*/
        pullListView.setOnRefreshListener(this);

        /**监听PULL事件*/
        pullListView.setOnPullEventListener(this);

        /**列表滚动事件监听*/
        pullListView.setOnScrollListener(new ScrollListener());

        /**触摸事件监听，因为ScrollListener服务与pull事件，已经继承不了OnTouchListener事件*/
        pullListView.setOnTouchListener(new TouchListener());

        /**根据是否刷新中来决定是否锁住滚动，默认不锁住，让刷新的时候还可以移动列表*/
        pullListView.setDisableScrollingWhileRefreshing(false);

        /**修改foot刷新时的文字内容，限定为向上加载类型*/
        Resources resources = getResources();
        String getPullUpFootTitle = resources.getString(R.string.xlistview_footer_hint_ready);
        String getPullUpFootContent = resources.getString(R.string.xlistview_header_hint_loading);
        // The footer loading layout: its pull and release labels are fixed strings, while its
        // refreshing label comes from resources.
        LoadingLayout end = pullListView.getLoadingLayout(false, true);
        end.setPullLabel("上拉加载更多");
        end.setReleaseLabel("松开加载");
        end.setRefreshingLabel(getPullUpFootContent);

        /**禁止列表的头和尾显示divider*/
        getListView().setHeaderDividersEnabled(false);
        getListView().setFooterDividersEnabled(false);
        ((JazzyListView) this.getListView()).setTransitionEffect(new ListTransitionEffect());
    }

    /**
     * 关于数据载入完毕之后的操作
     *
     * @param cacheKey 缓存key
     */
    protected void onLoadData(String cacheKey) {
    }

    /**
     * Replaces the ListTransitionEffect set in onCreate with DefaultTransitionEffect; it also
     * needs the list to be a JazzyListView.
     */
    public void useDefaultTransition() {
        ((JazzyListView) this.getListView()).setTransitionEffect(new DefaultTransitionEffect());
    }

    /**
     * 获取列表控件，可以直接使用本方法获取，有需要可以覆写
     */
    protected ListView getListView() {
        return pullListView.getRefreshableView();
    }

    /**
     * 是否启用顶部下拉，子类需要启用此功能的话需要重写并返回true
     */
    protected boolean isHeaderPullEnabled() {
        return false;
    }

    /**
     * 是否启用底部上拉，子类需要启用此功能的话需要重写并返回true
     */
    protected boolean isFooterPullEnabled() {
        return false;
    }

    /**
     * 是否启用拉动,默认等于isHeaderPullEnabled || isFooterPullEnabled
     */
    protected final boolean isPullEnabled() {
        return isHeaderPullEnabled() || isFooterPullEnabled();
    }

    /**
     * 应用拉动模式，子类如果要在运行过程中动态改变下拉刷新状态需要先更改isHeaderPullEnabled和isFooterPullEnabled的返回值，然后调用此方法
     */
    protected void applyPullMode() {
        // Reads both hooks again, so a subclass changes what they return first and then calls this
        // to switch modes at runtime.
        setPullMode(isHeaderPullEnabled(), isFooterPullEnabled());
    }

    /**
     * @param headerPullEnabled 是否开启下拉刷新
     * @param footerPullEnabled 是否开启上滑加载
     */
    private void setPullMode(boolean headerPullEnabled, boolean footerPullEnabled) {
        // Both true gives BOTH, footer only gives PULL_FROM_END, header only gives
        // PULL_FROM_START, and neither gives DISABLED.
        if (headerPullEnabled && footerPullEnabled) {
            pullListView.setMode(PullToRefreshBase.Mode.BOTH);
        } else if (footerPullEnabled) {
            pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        } else if (headerPullEnabled) {
            pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            pullListView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
    }

    private void initPullMode() {
        // When neither hook is enabled, this sets DISABLED directly, the same mode applyPullMode
        // would choose.
        if (isPullEnabled()) {
            applyPullMode();
        } else {
            pullListView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
    }

    /**
     * 重置分页标识
     */
    protected void resetPaging() {
        // A refresh starts again at page 1, with page 2 queued as the next load-more, and marks
        // the screen as refreshing.
        currentPage = FIRST_PAGE;
        nextPage = FIRST_PAGE + 1;
        refreshing = true;
        this.getListCacheKey();
    }

    /**
     * 准备刷新数据
     */
    protected void prepareLoadMore() {
        // Moves to the queued page but leaves nextPage alone; only onSuccess moves it forward, so
        // a failed load-more asks for the same page again. Trace: after a refresh, current is 1
        // and next is 2; a pull-up makes current 2, success makes next 3, and the following
        // pull-up asks for page 3.
        currentPage = nextPage;
        loadingMore = true;
    }

    /**
     * 延迟设置列表刷新状态
     */
    protected void completeRefreshDelayed() {
        // After 800 ms, calls setRefreshing, which puts the list into its refreshing state.
        pullListView.postDelayed(new Runnable() {

            @Override
            public void run() {
                pullListView.setRefreshing();
            }
        }, 800);
    }

    /**
     * 完成加载
     */
    protected void completeLoadDelayed() {
        // Both flags stay set for 200 ms after a result, so in that window loadingMore and
        // refreshing still read true; then both clear and the indicator closes.
        pullListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingMore = false;
                refreshing = false;
                pullListView.onRefreshComplete();
            }
        }, 200);
    }

    @Override
    protected void onSuccess(String success, String url) {
        // Counts the page only when this result ended a load-more while load-more is enabled;
        // after a refresh, nextPage stays at 2 as set by resetPaging.
        if (loadingMore && loadMoreEnabled) {
            nextPage = nextPage + 1;
        }
        completeLoadDelayed();
        // onLoadData gets the cache key or null, and runs before the delayed completion clears the
        // flags.
        onLoadData(getListCacheKey());
    }

    @Override
    protected void onFailure(String failure, String url) {
        super.onFailure(failure, url);
        // A failure changes no page numbers; it only schedules the delayed reset of the flags and
        // the indicator.
        completeLoadDelayed();
    }

    /**
     * 是否支持上拉更多
     */
    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
    }

    /**
     * 获取列表的页面KEY，可以子类覆写，并返回null的话，将不缓存
     */
    protected String getPageKey() {
        return null;
    }

    /**
     * 获取列表的缓存KEY值
     */
    private String getListCacheKey() {
        String PageKey = getPageKey();
        // A null or empty page key gives null, meaning no caching; "news" gives "news_ListView".
        return TextUtils.isEmpty(PageKey) ? null : PageKey + "_ListView";
    }

    /**
     * 监听PULL事件，特别是实现向下滑动头部和向上滑动头部的时候，要做一些操作时，可以选择
     */
    @Override
    public void onPullStateChanged(PullToRefreshBase refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
        if (direction == PullToRefreshBase.Mode.PULL_FROM_END) {
            switch (state) {
                default:
                    break;
            }
        }
    }

    @Override
    public void onRefreshStarted(PullToRefreshBase refreshView) {
        /**点击刷新的时候，会进行下拉，此时需要将调节加载相关的参数至为第一页*/
        resetPaging();
    }

    @Override
    public void onLoadMoreStarted(PullToRefreshBase refreshView) {
        /**点击加载更多的时候，会进行上拉，将制成标识设为加载更多*/
        prepareLoadMore();
    }

    /**
     * 滑动监听
     */
    protected class ScrollListener implements AbsListView.OnScrollListener {

        /**
         * 上次的滚动状态
         */
        private int lastScrollState;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

            /**
             * 在滑动列表的过程中进行隐藏键盘处理
             */
            if (scrollState
                    == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                // Only the change into a drag hides the keyboard, so one gesture triggers it once
                // even if TOUCH_SCROLL is reported again.
                if (lastScrollState
                        != AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    View foucusView = view.getRootView().findFocus();
                    if (foucusView != null) {
                        DisplayUtils.hideKeyboard(foucusView.getContext(), foucusView.getWindowToken());
                    }
                }
            }

            // Stored before the hook runs, so the next call can tell whether a drag has just
            // begun.
            lastScrollState = scrollState;

            /**具体的滚动事件由实现类进行处理*/
            onListScrollStateChanged(view, scrollState);
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            onListScrolled(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    /**
     * 触摸监听
     */
    private class TouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The value onListTouch returns decides whether the list still receives the event.
            return onListTouch(v, event);
        }
    }

    @Override
    public void onClick(View v) {

    }

}
