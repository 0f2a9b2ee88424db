package com.obvato.idealhome.view;

import android.content.res.Resources;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves a 10 dp gap below each item of a list.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space = (int) (10 * Resources.getSystem().getDisplayMetrics().density);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = space;
    }
}
