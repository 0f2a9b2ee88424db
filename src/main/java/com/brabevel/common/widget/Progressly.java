/*
 * A loading, warning and error overlay that inflates progress_linely into itself and switches
 * among three states: a spinner panel with optional text, a warning-text-only state, and an error
 * panel with image, text and an optional button. Both constructors run initViews, which fills the
 * child-view fields that every other method relies on. The state methods set the visibility of
 * this view together with progressLayout, warmText and nullLayout. Taps on the error panel reach
 * onClick, which forwards them to the RefreshClickListener if one is set, unless
 * setOnRefreshAction has replaced those handlers.
 */
package com.brabevel.common.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brabevel.common.R;
import com.brabevel.common.utils.DisplayUtils;
import com.brabevel.common.utils.NetworkUtils;

/**
 * Extends LinearLayout so the inflated layout becomes its child, and serves as its own click
 * listener for the error panel.
 */
public class Progressly extends LinearLayout implements View.OnClickListener {

    /**
     * Optional; it stays null until setOnRefreshClickListener is called, and onClick checks for
     * null.
     */
    private RefreshClickListener refreshClickListener;

    private TextView warmText;
    private TextView nullText;
    private TextView progressText;
    private ImageView nullImage;
    private Button nullButton;
    private ProgressWheel progressWheel;
    private LinearLayout progressLayout;
    private LinearLayout nullLayout;
    /**
     * Kept for the inflater, resource and colour lookups made after construction.
     */
    private Context context;

    public interface RefreshClickListener {
        public void onRefresh();
    }

    public Progressly(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Must run in every constructor, since every other method dereferences the fields it
        // fills.
        initViews();
    }

    public Progressly(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    /**
     * 初始化布局并设置点击事件
     */
    public void initViews() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this view as root attaches the children, so the findViewById calls below
        // search them.
        inflater.inflate(R.layout.progress_linely, this);
        warmText = (TextView) findViewById(R.id.warm_text);
        nullText = (TextView) findViewById(R.id.null_text);
        nullImage = (ImageView) findViewById(R.id.null_image);
        nullButton = (Button) findViewById(R.id.null_btn);
        progressText = (TextView) findViewById(R.id.progress_tv);
        nullLayout = (LinearLayout) findViewById(R.id.null_layout);
        progressLayout = (LinearLayout) findViewById(R.id.progress_lin);
        // The container, text and image all route to onClick, so a tap anywhere on the error panel
        // triggers a refresh; nullButton is not wired here.
        nullLayout.setOnClickListener(this);
        nullText.setOnClickListener(this);
        nullImage.setOnClickListener(this);
        progressWheel = (ProgressWheel) findViewById(R.id.progress_pb);

    }

    /**
     * 设置背景色
     */
    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        // Also colours the inner root from the layout, so it matches this view.
        findViewById(R.id.progress_linely).setBackgroundColor(color);
    }

    /**
     * 设置刷新监听
     */
    public void setOnRefreshClickListener(RefreshClickListener listener) {
        this.refreshClickListener = listener;
    }

    /**
     * 设置显示loading view
     */
    public void setProgressView(boolean progress) {
        if (progress) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * 初始化loading背景色和样式
     */
    public void initProgressLayout() {
        // The panel gets the half-transparent colour while the inner root goes transparent, the
        // reverse of setSemiTransparentBackground.
        progressLayout.setBackgroundColor(ContextCompat.getColor(context, R.color
                .transparent_p50));
        findViewById(R.id.progress_linely).setBackgroundColor(ContextCompat.getColor
                (context, R.color.transparent));
        // These RelativeLayout params assume progressLayout sits in a RelativeLayout; a square of
        // dpToPx(context, 400) on each side is centred there.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx
                (context, 400), DisplayUtils.dpToPx(context, 400));
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        progressLayout.setLayoutParams(params);
    }

    /**
     * 设置loading文案
     */
    public void setLoadingText(String text) {
        progressText.setText(text);
    }

    /**
     * 显示提示文字状态
     */
    public void setProgress(boolean isProgress) {
        // The error panel is hidden in both branches, so an earlier error state does not carry
        // over.
        nullLayout.setVisibility(GONE);
        if (isProgress) {
            setVisibility(VISIBLE);
            // true gives a text-only state: the spinner panel is hidden and warmText is shown.
            progressLayout.setVisibility(GONE);
            warmText.setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * 为true时隐藏loading布局，否则显示
     */
    public void setProgressLayoutVisible(boolean progress) {
        if (progress) {
            progressLayout.setVisibility(GONE);
        } else {
            progressLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * 显示带提示文案的状态
     */
    public void showProgressWithWarning(boolean isProgress, CharSequence txt) {
        setProgress(isProgress);
        // Runs after setProgress, so the load_again case in setWarnTxt can switch to an error
        // panel, which makes this view visible.
        setWarnTxt(txt);
        // Hides the view again, because setWarnTxt's error path sets it VISIBLE even when
        // isProgress is false.
        if (!isProgress) {
            setVisibility(GONE);
        }
    }

    /**
     * 根据文案设置当前状态
     */
    public void setWarnTxt(CharSequence txt) {
        // txt must be non-null. An exact match with the load_again string acts as a failure
        // marker: showNetError runs when NetworkUtils.isNetworkAvailable returns false, and
        // showDataError runs otherwise. Any other text goes to warmText and leaves visibility
        // unchanged.
        if (txt.equals(context.getResources().getString(R.string.load_again))) {
            if (!NetworkUtils.isNetworkAvailable(context)) {
                showNetError();
            } else {
                showDataError();
            }

        } else {
            warmText.setText(txt);
        }
    }

    /**
     * 刷新
     */
    @Override
    public void onClick(View v) {
        // With no listener registered, taps do nothing.
        if (null != refreshClickListener) {
            refreshClickListener.onRefresh();
        }
    }

    /**
     * 设置刷新点击事件
     */
    public void setOnRefreshAction(View.OnClickListener action) {
        // Replaces the three handlers set in initViews, so onClick and any RefreshClickListener
        // stop receiving taps from these views.
        nullLayout.setOnClickListener(action);
        nullText.setOnClickListener(action);
        nullImage.setOnClickListener(action);
    }

    /**
     * 设置背景透明状态
     */
    public void setTransparentBackground() {
        progressLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
        findViewById(R.id.progress_linely).setBackgroundColor(ContextCompat.getColor
                (context, R.color.transparent));
    }

    /**
     * 设置半透明背景
     */
    public void setSemiTransparentBackground() {
        progressLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
        findViewById(R.id.progress_linely).setBackgroundColor(ContextCompat.getColor
                (context, R.color.transparent_p50));
    }

    /**
     * 设置loading
     */
    public void showProgressOnly() {
        // Passing false shows the panel. The end state is the spinner panel visible, warning text
        // and error panel hidden, and this view visible.
        setProgressLayoutVisible(false);
        nullLayout.setVisibility(GONE);
        warmText.setVisibility(GONE);
        setProgressLayoutVisible(false);
        setVisibility(VISIBLE);
    }

    /**
     * 数据错误
     */
    public void showDataError() {
        showErrorView(context.getString(R.string.progress_text_data_error), R.mipmap
                .ic_data_error);
    }

    /**
     * 设置错误文本
     */
    public void setErrorTV(String str) {
        // Uses the same image as showDataError, with caller-supplied text.
        showErrorView(str, R.mipmap.ic_data_error);
    }

    /**
     * 显示网络错误
     */
    public void showNetError() {
        showErrorView(context.getString(R.string.progress_text_net_error), R.mipmap.ic_net_error);
    }

    /**
     * 显示错误视图
     */
    public void showErrorView(String errorText, int imgId) {
        // Shows the error panel without the button; any handler set by showErrorViewWithButton
        // stays attached to the hidden button.
        setVisibility(VISIBLE);
        progressLayout.setVisibility(GONE);
        warmText.setVisibility(GONE);
        nullLayout.setVisibility(VISIBLE);
        nullImage.setVisibility(VISIBLE);
        nullText.setVisibility(VISIBLE);
        nullButton.setVisibility(GONE);
        // imgId is applied as the background rather than the image source, so it is drawn across
        // the ImageView's bounds.
        nullImage.setBackgroundResource(imgId);
        nullText.setText(errorText);
    }

    /**
     * 显示错误视图和按钮
     */
    public void showErrorViewWithButton(String errorText, int imgId, String errorBtn, View
            .OnClickListener
                                                clickListener) {
        // Same steps as showErrorView, except that the button is shown, labelled with errorBtn and
        // given clickListener, separately from the panel's refresh handlers.
        setVisibility(VISIBLE);
        progressLayout.setVisibility(GONE);
        warmText.setVisibility(GONE);
        nullLayout.setVisibility(VISIBLE);
        nullImage.setVisibility(VISIBLE);
        nullText.setVisibility(VISIBLE);
        nullButton.setVisibility(VISIBLE);
        nullImage.setBackgroundResource(imgId);
        nullText.setText(errorText);
        nullButton.setText(errorBtn);
        // A null clickListener clears any earlier handler on the button.
        nullButton.setOnClickListener(clickListener);

    }

}
