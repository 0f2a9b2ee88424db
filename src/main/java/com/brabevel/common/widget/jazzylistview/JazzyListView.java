package com.brabevel.common.widget.jazzylistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 列表项滚入可见区时播放过渡效果的ListView。
 */
public class JazzyListView extends ListView implements AbsListView.OnScrollListener {

    private ListTransitionEffect transitionEffect;
    private OnScrollListener scrollListener;
    private int firstVisible = -1;
    private int lastVisible = -1;

    public JazzyListView(Context context) {
        super(context);
        super.setOnScrollListener(this);
    }

    public JazzyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
    }

    public void setTransitionEffect(ListTransitionEffect transitionEffect) {
        this.transitionEffect = transitionEffect;
    }

    /**
     * 本列表自己监听滚动，外部的监听器由它转发
     */
    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
        if (transitionEffect != null && firstVisible >= 0) {
            // 只给上次之后新进入可见区的列表项做效果
            for (int i = firstVisibleItem; i < Math.min(firstVisible, lastVisibleItem + 1); i++) {
                transitionEffect.animate(getChildAt(i - firstVisibleItem), false);
            }
            for (int i = Math.max(lastVisible + 1, firstVisibleItem); i <= lastVisibleItem; i++) {
                transitionEffect.animate(getChildAt(i - firstVisibleItem), true);
            }
        }
        firstVisible = firstVisibleItem;
        lastVisible = lastVisibleItem;
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
