package com.brabevel.common.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brabevel.common.R;
import com.brabevel.common.utils.DisplayUtils;
import com.brabevel.common.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：图片自动循环翻页，底部圆点指示当前页，点击回调图片的下标。
 */
public class LooperViewPager extends RelativeLayout implements ViewPager.OnPageChangeListener, Runnable {
    private static final long LOOP_INTERVAL = 3000;

    private ViewPager viewPager;
    private LinearLayout dotLayout;
    private List<String> images = new ArrayList<>();
    private ImageView.ScaleType scaleType;
    private int placeholderRes;
    private OnPagerClickListener pagerClickListener;

    public interface OnPagerClickListener {
        void onShortcutClick(int position);
    }

    public LooperViewPager(Context context) {
        this(context, null);
    }

    public LooperViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.addOnPageChangeListener(this);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dotLayout = new LinearLayout(context);
        LayoutParams dotParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        dotParams.addRule(ALIGN_PARENT_BOTTOM);
        dotParams.addRule(CENTER_HORIZONTAL);
        dotParams.bottomMargin = DisplayUtils.dip2px(context, 8);
        addView(dotLayout, dotParams);
    }

    /**
     * 设置轮播图片
     *
     * @param images         图片地址
     * @param scaleType      图片缩放方式，null 为 FIT_XY
     * @param hideDots       是否隐藏圆点指示器（只有一张图时总是隐藏）
     * @param placeholderRes 加载中的占位图
     */
    public void setImages(List<String> images, ImageView.ScaleType scaleType, boolean hideDots, int placeholderRes) {
        this.images = images;
        this.scaleType = scaleType == null ? ImageView.ScaleType.FIT_XY : scaleType;
        this.placeholderRes = placeholderRes;
        dotLayout.removeAllViews();
        int padding = DisplayUtils.dip2px(getContext(), 3);
        for (int i = 0; i < images.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(padding, 0, padding, 0);
            dot.setImageResource(i == 0 ? R.mipmap.dot_selected : R.mipmap.dot_unselected);
            dotLayout.addView(dot);
        }
        dotLayout.setVisibility(hideDots || images.size() < 2 ? GONE : VISIBLE);
        viewPager.setAdapter(new ImageAdapter());
        // Starting in the middle of the repeated pages lets the user swipe both ways.
        viewPager.setCurrentItem(images.size() > 1 ? images.size() * 1000 : 0, false);
        startLoop();
    }

    public void setOnPagerClickListener(OnPagerClickListener listener) {
        this.pagerClickListener = listener;
    }

    private void startLoop() {
        removeCallbacks(this);
        if (images.size() > 1) {
            postDelayed(this, LOOP_INTERVAL);
        }
    }

    @Override
    public void run() {
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
        postDelayed(this, LOOP_INTERVAL);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Holding the banner pauses the loop; it resumes when the finger is lifted.
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            removeCallbacks(this);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startLoop();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startLoop();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < dotLayout.getChildCount(); i++) {
            ((ImageView) dotLayout.getChildAt(i)).setImageResource(
                    i == position % images.size() ? R.mipmap.dot_selected : R.mipmap.dot_unselected);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private class ImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // More than one image repeats the pages, so the loop can keep going forward.
            return images.size() > 1 ? images.size() * 2000 : images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final int index = position % images.size();
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(scaleType);
            ImageLoader.loadImageWithPlaceholder(getContext(), images.get(index), imageView, placeholderRes);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pagerClickListener != null) {
                        pagerClickListener.onShortcutClick(index);
                    }
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
