package com.brabevel.common.widget.jazzylistview.effects;

import android.view.View;

import com.brabevel.common.widget.jazzylistview.ListTransitionEffect;

/**
 * 默认效果：列表项直接出现，不做动画。
 */
public class DefaultTransitionEffect extends ListTransitionEffect {

    @Override
    public void animate(View item, boolean scrollingDown) {
    }
}
