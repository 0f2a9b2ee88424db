/*
 * Hosts a PullToRefreshListView and keeps the paging state for it: pageIndex, nextPage, loading
 * and refreshing. Pull-down calls reloadData, which resets to page 1. Pull-up calls loadNextPage,
 * which sets pageIndex to nextPage. onSuccess moves nextPage on after a load-more, and both
 * onSuccess and onFailure schedule finishRefreshDelayed, which clears the flags and ends the
 * refresh animation 200 ms later. Neither paging method sends a request itself. Pull modes come
 * from two overridable flags. Scroll and touch events are forwarded to overridable hooks.
 */
package com.brabevel.common.basepage;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.brabevel.common.R;
import com.brabevel.common.utils.DisplayUtils;
import com.brabevel.common.widget.jazzylistview.effects.DefaultTransitionEffect;
import com.brabevel.common.widget.jazzylistview.JazzyListView;
import com.brabevel.common.widget.listview.LoadingLayout;
import com.brabevel.common.widget.listview.PullToRefreshBase;
import com.brabevel.common.widget.listview.PullToRefreshListView;

public class PullToRefreshListFragment extends BaseNetFragment implements
        View.OnClickListener, PullToRefreshBase.OnRefreshListener, PullToRefreshBase.OnPullEventListener {
	private static final String TAG = "BasePullToListViewFragment";

	/**
	 * Pages are counted from 1.
	 */
	protected static final int FIRST_PAGE = 1;
	private static final String DEFAULT_PAGE_SIZE = "10";
	
	protected PullToRefreshListView listView;
	protected int pageIndex = FIRST_PAGE;
	/**
	 * Kept as a String with the value "10".
	 */
	protected String pageSize = DEFAULT_PAGE_SIZE;

	// 下一次上拉加载的页码，刷新后重置为2
	protected int nextPage = 2;

	protected boolean loadMoreEnabled = true;
	/**
	 * loading is true from loadNextPage until finishRefreshDelayed runs, and refreshing is true
	 * over the same span for reloadData.
	 */
	protected boolean loading;
    protected boolean refreshing;

	private Context appContext;

	/**
	 * Returning false leaves the event unconsumed, so the list still scrolls and pulls normally.
	 */
	public boolean onListTouch(View v, MotionEvent event) {

		return false;
	}

	public void onListScrollStateChanged(AbsListView view, int scrollState) {

		switch (scrollState) {

		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			break;

		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			break;

		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			break;
		}
	}

	public void onListScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	/**
	 * Any layout returned here must contain a PullToRefreshListView with id gz_pull_to_listview,
	 * because onViewCreated casts it.
	 */
	protected int getLayoutId() {

		return R.layout.base_pull_to_list;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		return inflater.inflate(getLayoutId(), container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		listView = (PullToRefreshListView) view.findViewById(R.id.gz_pull_to_listview);
		// Sets the mode from the subclass flags before any listener is attached.
		initMode();
		listView.setShowIndicator(false);
		listView.setPullToRefreshOverScrollEnabled(false);
		listView.setShowViewWhileRefreshing(true);
		listView.setOnRefreshListener(this);
		listView.setOnPullEventListener(this);
		listView.setOnScrollListener(new ScrollListener());
		listView.setOnTouchListener(new TouchListener());

		final Resources resources = getResources();
		resources.getString(R.string.xlistview_footer_hint_ready);
		final String headerLoading = resources.getString(R.string.xlistview_header_hint_loading);

        // These labels are the pull-up texts ("pull up to load more" and "release to load"), and
        // the refreshing label reuses the header loading string.
        LoadingLayout loadingLayout = listView.getLoadingLayout(false, true);
        loadingLayout.setPullLabel("上拉加载更多");
        loadingLayout.setReleaseLabel("松开加载");
        loadingLayout.setRefreshingLabel(headerLoading);
		getListView().setHeaderDividersEnabled(false);
		getListView().setFooterDividersEnabled(false);

		appContext = getActivity().getApplicationContext();

		((JazzyListView) getListView()).setTransitionEffect(new DefaultTransitionEffect());
	}

	protected ListView getListView() {

		return listView.getRefreshableView();
	}

	protected PullToRefreshListView getPullToRefreshListView() {

		return listView;
	}

	protected boolean isPullFromStartEnabled() {

		return false;
	}

	protected boolean isPullFromEndEnabled() {

		return false;
	}

	/**
	 * Final, so subclasses change pull behaviour only through the two flags.
	 */
	protected final boolean isPullEnabled() {

		return isPullFromStartEnabled() || isPullFromEndEnabled();
	}

	/**
	 * Ends any running refresh animation first, then allows pull-down only, which switches pull-up
	 * loading off.
	 */
	protected void resetToTopMode() {
		
		listView.onRefreshComplete();
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
	}

	protected void setBothMode() {

		listView.setMode(PullToRefreshBase.Mode.BOTH);
	}

	protected void updateMode() {
		setPullMode(isPullFromStartEnabled(), isPullFromEndEnabled());
	}

	/**
	 * Both flags give BOTH, only the end flag gives PULL_FROM_END, only the start flag gives
	 * PULL_FROM_START, and neither gives DISABLED.
	 */
	private void setPullMode(final boolean pullFromStartEnabled, final boolean pullFromEndEnabled) {

		if (pullFromStartEnabled && pullFromEndEnabled) {

			listView.setMode(PullToRefreshBase.Mode.BOTH);

		} else if (pullFromEndEnabled) {

			listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

		} else if (pullFromStartEnabled) {

			listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

		} else {

			listView.setMode(PullToRefreshBase.Mode.DISABLED);
		}
	}

	/**
	 * 初始化PULLTOREFRESH模式
	 */
	private void initMode() {

		if (isPullEnabled()) {

			updateMode();

		} else {

			listView.setMode(PullToRefreshBase.Mode.DISABLED);
		}
	}

	/**
	 * Resets paging so the next pull-up asks for page 2. No request is sent here, so a subclass
	 * that fetches data should call super to keep this state right.
	 */
	protected synchronized void reloadData() {

		pageIndex = FIRST_PAGE;
		nextPage = 2;

        refreshing = true;

		getListTag();
	}

	protected synchronized void loadNextPage() {

		// Trace: after a refresh nextPage is 2, so pageIndex becomes 2. A successful load then
		// makes nextPage 3, and the next pull-up asks for page 3.
		pageIndex = nextPage;
		loading = true;
	}

    /**
     * 上拉加载的完成
     */
	protected void finishLoadMoreDelayed() {

		// Ends only the animation after 800 ms and leaves loading and refreshing untouched.
		listView.postDelayed(new Runnable() {

			@Override
			public void run() {

				listView.onRefreshComplete();

			}
		}, 800L);

	}

    /**
     * 刷新或加载的完成，重置状态
     */
    protected void finishRefreshDelayed() {

        listView.postDelayed(new Runnable() {

            @Override
            public void run() {

                // The flags are cleared inside the delayed task, so they stay set for 200 ms after
                // the response arrives.
                loading = false;
                refreshing = false;
                listView.onRefreshComplete();

            }
        }, 200L);
    }

	@Override
	protected void onSuccess(String tag, String message) {

		// nextPage advances only for a load-more success while load-more is enabled, so a refresh
		// success leaves it at 2.
		if (loading && loadMoreEnabled) {

			nextPage++;
		}

        finishRefreshDelayed();

		getListTag();
	}

	protected void setLoadMoreEnabled(boolean loadMoreEnabled) {

		this.loadMoreEnabled = loadMoreEnabled;
	}

	@Override
	protected void onFailure(String tag, String message) {
		// nextPage is not advanced, so the next pull-up asks for the same page again.
		super.onFailure(tag, message);
        finishRefreshDelayed();
	}

	protected String getPageTag() {

        return null;
	}

	/**
	 * A page tag "news" gives "news_ListView", and a null or empty tag gives null.
	 */
	private String getListTag() {

		String tag = getPageTag();

		if (TextUtils.isEmpty(tag)) {

			return null;
		}

		return tag + "_ListView";
	}

	private class ScrollListener implements AbsListView.OnScrollListener {

		private int lastScrollState;

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

			// Hides the soft keyboard once, when a finger drag begins; lastScrollState stops it
			// repeating on later touch-scroll reports.
			if (scrollState == SCROLL_STATE_TOUCH_SCROLL && lastScrollState != SCROLL_STATE_TOUCH_SCROLL) {

				final View focusedView = view.getRootView().findFocus();

				if (focusedView != null) {

					DisplayUtils.hideSoftInput(focusedView.getContext(), focusedView.getWindowToken());
				}
			}

			lastScrollState = scrollState;

			onListScrollStateChanged(view, scrollState);
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			onListScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}

	}

	private class TouchListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			// The hook's return value decides whether the touch is consumed.
			return onListTouch(v, event);
		}

	}

	// 拉动状态变化回调
	@Override
	public void onPullStateChanged(PullToRefreshBase refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {

		if (direction == PullToRefreshBase.Mode.PULL_FROM_END) {

			switch (state) {

			case RELEASE_TO_REFRESH:

				break;

			default:
				break;
			}
		}
	}

	// 下拉刷新回调
	@Override
	public void onRefreshStarted(PullToRefreshBase refreshView) {
		// Pull-down from the top.
		reloadData();
	}

	// 上拉加载更多回调
	@Override
	public void onLoadMoreStarted(PullToRefreshBase refreshView) {
		// Pull-up from the bottom.
		loadNextPage();
	}

	@Override
	public void onClick(View v) {

	}
}
