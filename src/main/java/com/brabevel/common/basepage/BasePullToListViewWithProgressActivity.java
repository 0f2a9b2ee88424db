/*
 * Adds a Progressly status view to the pull-to-refresh list screen and updates it from request
 * results. After the base onCreate, it looks up the view and, if the screen is retryable, listens
 * for its retry click. onSuccess detaches that listener unless keepRefreshClickOnSuccess returns
 * true, then shows the empty-data state. onFailure attaches the listener again when retryable and
 * shows the error text. A retry click switches the view to progress only.
 */
package com.brabevel.common.basepage;

import android.os.Bundle;

import com.brabevel.common.R;
import com.brabevel.common.widget.Progressly;
import com.brabevel.common.widget.listview.PullToRefreshListView;

/**
 * 基础的下拉刷新，上拉加载，以及带加载条机制的列表Activity，子类可以继承这个来快速实现一个可以有下拉刷新和上拉加载和加载条的列表
 *
 */
public class BasePullToListViewWithProgressActivity extends BasePullToListViewActivity implements Progressly.RefreshClickListener {

    /**
     * 进度
     */
    protected Progressly progressly;

    public Progressly getProgressly() {
        return progressly;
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
    @Override
    protected int getLayoutId() {
        // This layout is expected to hold both the list and a Progressly with id progressly.
        return R.layout.base_pull_to_list_with_progress;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base onCreate sets the content view, so the lookup below works only after it.
        super.onCreate(savedInstanceState);
        progressly = (Progressly) findViewById(R.id.progressly);
        if (progressly != null && isRetryable()) {
            /**监听错误界面上的重试按钮*/
            progressly.setOnRefreshClickListener(this);
        }
    }

    /**
     * 请求的返回数据将交由该方法处理
     *
     * @param success 成功内容
     * @param url     请求地址
     */
    @Override
    protected void onSuccess(String success, String url) {
        super.onSuccess(success, url);
        if (!keepRefreshClickOnSuccess()) {
            progressly.setOnRefreshClickListener(null);
        }

        // The first argument is the negation of isEmptyHintEnabled, so with the default true it
        // passes false along with the empty-data text.
        progressly.showProgressWithWarning(!isEmptyHintEnabled(), getEmptyText());
    }

    /**
     * 错误请求后的操作
     *
     * @param failure 错误信息
     * @param url     请求地址
     */
    @Override
    protected void onFailure(String failure, String url) {
        super.onFailure(failure, url);
        if (isRetryable()) {
            progressly.setOnRefreshClickListener(this);
        }
        progressly.showProgressWithWarning(isRetryEnabledOnError(),
                getErrorText());
    }

    /**
     * 是否启用空数据提示
     */
    protected boolean isEmptyHintEnabled() {
        return true;
    }

    /**
     * 错误重试是否启用
     */
    protected boolean isRetryEnabledOnError() {
        return true;
    }

    /**
     * 关于空数据出错时候的提示文字
     */
    protected CharSequence getEmptyText() {
        return getResources().getString(R.string.empty_data);
    }

    /**
     * 获取列表控件
     */
    protected PullToRefreshListView getRefreshListView() {
        return pullListView;
    }

    /**
     * 关于错误的提示文字
     */
    protected CharSequence getErrorText() {
        return getDefaultErrorText();
    }

    /**
     * 获取错误默认提示信息
     */
    protected CharSequence getDefaultErrorText() {
        // Retryable screens get the load-again text, others the plain load-error text.
        return isRetryable() ? getString(R.string.load_again) : getString(R.string.load_error);
    }

    /**
     * 错误后是否可以点击重试，默认为true
     */
    protected boolean isRetryable() {
        return true;
    }

    /**
     * 请求成功后是否保留重试点击监听，默认为false
     */
    protected boolean keepRefreshClickOnSuccess() {
        return false;
    }

    @Override
    public void onRefresh() {
        // Called by Progressly when its retry is clicked; here it only switches the view to its
        // progress state.
        progressly.showProgressOnly();
    }
}
