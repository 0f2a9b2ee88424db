package com.brabevel.common.widget.listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brabevel.common.R;

/**
 * 下拉刷新列表的头部/尾部加载布局：箭头、提示文字和转圈，随拉动状态切换。
 */
public class LoadingLayout extends FrameLayout {

    private TextView indicatorText;
    private ProgressBar progressBar;
    private TextView labelText;
    private String pullLabel;
    private String releaseLabel;
    private String refreshingLabel;
    private boolean showIndicator = true;
    private PullToRefreshBase.State state = PullToRefreshBase.State.RESET;

    public LoadingLayout(Context context, boolean footer) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header, this);
        indicatorText = (TextView) findViewById(R.id.pull_indicator);
        progressBar = (ProgressBar) findViewById(R.id.pull_progress);
        labelText = (TextView) findViewById(R.id.pull_label);
        indicatorText.setText(footer ? "↑" : "↓");
        pullLabel = context.getString(footer ? R.string.xlistview_footer_hint_normal : R.string.xlistview_header_hint_normal);
        releaseLabel = context.getString(footer ? R.string.xlistview_footer_hint_ready : R.string.xlistview_header_hint_ready);
        refreshingLabel = context.getString(R.string.xlistview_header_hint_loading);
        show(state);
    }

    /**
     * 按拉动状态显示箭头、转圈和对应文字
     */
    void show(PullToRefreshBase.State state) {
        this.state = state;
        boolean refreshing = state == PullToRefreshBase.State.REFRESHING;
        boolean release = state == PullToRefreshBase.State.RELEASE_TO_REFRESH;
        indicatorText.setVisibility(showIndicator && !refreshing ? VISIBLE : GONE);
        indicatorText.setRotation(release ? 180 : 0);
        progressBar.setVisibility(refreshing ? VISIBLE : GONE);
        labelText.setText(refreshing ? refreshingLabel : release ? releaseLabel : pullLabel);
    }

    void setShowIndicator(boolean showIndicator) {
        this.showIndicator = showIndicator;
        show(state);
    }

    public void setPullLabel(String pullLabel) {
        this.pullLabel = pullLabel;
        show(state);
    }

    public void setReleaseLabel(String releaseLabel) {
        this.releaseLabel = releaseLabel;
        show(state);
    }

    public void setRefreshingLabel(String refreshingLabel) {
        this.refreshingLabel = refreshingLabel;
        show(state);
    }
}
