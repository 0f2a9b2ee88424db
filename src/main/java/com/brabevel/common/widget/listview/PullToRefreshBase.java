package com.brabevel.common.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 下拉刷新、上拉加载的基类：包住一个可滚动视图，上下各有一个加载布局。
 * 视图在顶部时下拉（或在底部时上拉）超过加载布局的高度再松手，按Mode回调刷新或加载更多。
 */
public abstract class PullToRefreshBase<T extends View> extends FrameLayout {

    /**
     * 拉动距离与手指移动距离之比的倒数
     */
    private static final float FRICTION = 2f;

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean startEnabled() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean endEnabled() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
    }

    public interface OnRefreshListener {

        /**
         * 下拉刷新开始
         */
        void onRefreshStarted(PullToRefreshBase refreshView);

        /**
         * 上拉加载更多开始
         */
        void onLoadMoreStarted(PullToRefreshBase refreshView);
    }

    public interface OnPullEventListener {

        /**
         * 拉动状态变化，direction是拉动的一端（PULL_FROM_START或PULL_FROM_END）
         */
        void onPullStateChanged(PullToRefreshBase refreshView, State state, Mode direction);
    }

    private T refreshableView;
    private LoadingLayout headerLayout;
    private LoadingLayout footerLayout;
    private Mode mode = Mode.PULL_FROM_START;
    private Mode currentMode = Mode.PULL_FROM_START;
    private State state = State.RESET;
    private OnRefreshListener refreshListener;
    private OnPullEventListener pullEventListener;
    private boolean showViewWhileRefreshing = true;
    private boolean disableScrollingWhileRefreshing;
    private boolean dragging;
    private float initialY;
    private int pullOffset;
    private int touchSlop;

    public PullToRefreshBase(Context context) {
        super(context);
        init(context);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshableView = createRefreshableView(context);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        headerLayout = new LoadingLayout(context, false);
        addView(headerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        footerLayout = new LoadingLayout(context, true);
        addView(footerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    protected abstract T createRefreshableView(Context context);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setOnPullEventListener(OnPullEventListener listener) {
        this.pullEventListener = listener;
    }

    /**
     * 取加载布局：只要尾部（start为false、end为true）时是尾部布局，否则是头部布局
     */
    public LoadingLayout getLoadingLayout(boolean start, boolean end) {
        return end && !start ? footerLayout : headerLayout;
    }

    /**
     * 是否显示加载布局上的箭头
     */
    public void setShowIndicator(boolean showIndicator) {
        headerLayout.setShowIndicator(showIndicator);
        footerLayout.setShowIndicator(showIndicator);
    }

    /**
     * 刷新过程中是否停留显示加载布局
     */
    public void setShowViewWhileRefreshing(boolean showViewWhileRefreshing) {
        this.showViewWhileRefreshing = showViewWhileRefreshing;
        applyOffset();
    }

    /**
     * 刷新过程中是否锁住视图，不让滚动
     */
    public void setDisableScrollingWhileRefreshing(boolean disableScrollingWhileRefreshing) {
        this.disableScrollingWhileRefreshing = disableScrollingWhileRefreshing;
    }

    /**
     * 视图滚到边缘后是否显示越界效果
     */
    public void setPullToRefreshOverScrollEnabled(boolean enabled) {
        refreshableView.setOverScrollMode(enabled ? OVER_SCROLL_ALWAYS : OVER_SCROLL_NEVER);
    }

    /**
     * 触摸监听交给里面的视图
     */
    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        refreshableView.setOnTouchListener(listener);
    }

    /**
     * 手动刷新：显示头部并回调刷新
     */
    public final void setRefreshing() {
        if (state != State.REFRESHING) {
            currentMode = Mode.PULL_FROM_START;
            startRefreshing();
        }
    }

    /**
     * 刷新或加载完成，收起加载布局
     */
    public final void onRefreshComplete() {
        pullOffset = 0;
        setState(State.RESET);
        applyOffset();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        applyOffset();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (state == State.REFRESHING) {
            return disableScrollingWhileRefreshing;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            initialY = event.getY();
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) {
            float dy = event.getY() - initialY;
            if (dy > touchSlop && mode.startEnabled() && isReadyForPullStart()) {
                currentMode = Mode.PULL_FROM_START;
                dragging = true;
            } else if (dy < -touchSlop && mode.endEnabled() && isReadyForPullEnd()) {
                currentMode = Mode.PULL_FROM_END;
                dragging = true;
            }
            if (dragging) {
                // 从开始拉动的位置算拉动距离
                initialY = event.getY();
            }
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragging) {
            return state == State.REFRESHING && disableScrollingWhileRefreshing;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                boolean start = currentMode == Mode.PULL_FROM_START;
                float distance = (event.getY() - initialY) / FRICTION;
                pullOffset = (int) (start ? Math.max(0, distance) : Math.min(0, distance));
                applyOffset();
                int threshold = (start ? headerLayout : footerLayout).getHeight();
                setState(Math.abs(pullOffset) >= threshold ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (state == State.RELEASE_TO_REFRESH) {
                    startRefreshing();
                } else {
                    onRefreshComplete();
                }
                break;
        }
        return true;
    }

    private void startRefreshing() {
        setState(State.REFRESHING);
        if (refreshListener != null) {
            if (currentMode == Mode.PULL_FROM_START) {
                refreshListener.onRefreshStarted(this);
            } else {
                refreshListener.onLoadMoreStarted(this);
            }
        }
    }

    private void setState(State state) {
        if (this.state == state) {
            return;
        }
        this.state = state;
        (currentMode == Mode.PULL_FROM_START ? headerLayout : footerLayout).show(state);
        applyOffset();
        if (pullEventListener != null) {
            pullEventListener.onPullStateChanged(this, state, currentMode);
        }
    }

    /**
     * 按拉动距离（刷新中则按加载布局高度）移动视图，加载布局紧贴在它的上方或下方
     */
    private void applyOffset() {
        int offset = pullOffset;
        if (state == State.REFRESHING) {
            offset = !showViewWhileRefreshing ? 0
                    : currentMode == Mode.PULL_FROM_START ? headerLayout.getHeight() : -footerLayout.getHeight();
        }
        refreshableView.setTranslationY(offset);
        headerLayout.setTranslationY(offset - headerLayout.getHeight());
        footerLayout.setTranslationY(offset + footerLayout.getHeight());
    }
}
