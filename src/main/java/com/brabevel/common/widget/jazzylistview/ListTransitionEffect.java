package com.brabevel.common.widget.jazzylistview;

import android.view.View;

/**
 * 列表项滚入时的过渡效果：淡入并从滚动方向滑入。子类覆写animate换成别的效果。
 */
public class ListTransitionEffect {

    private static final int DURATION = 300;

    /**
     * @param item          新滚入的列表项
     * @param scrollingDown 向下滚动时为true（列表项从底部进入）
     */
    public void animate(View item, boolean scrollingDown) {
        item.setAlpha(0f);
        item.setTranslationY(scrollingDown ? item.getHeight() / 2f : -item.getHeight() / 2f);
        item.animate().alpha(1f).translationY(0f).setDuration(DURATION).start();
    }
}
