// Stand-in for yanzhenjie recyclerview-swipe 1.0.x (no registry serves that API): an adapter whose rows are the
// subclass's content view between the menus the list's SwipeMenuCreator makes (hidden until the row is swiped).
package com.yanzhenjie.recyclerview.swipe;

import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class SwipeMenuAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public abstract View onCreateContentView(ViewGroup parent, int viewType);

    public abstract VH onCompatCreateViewHolder(View realContentView, int viewType);

    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View content = onCreateContentView(parent, viewType);
        if (!(parent instanceof SwipeMenuRecyclerView) || ((SwipeMenuRecyclerView) parent).menuCreator == null) {
            return onCompatCreateViewHolder(content, viewType);
        }
        SwipeMenuRecyclerView list = (SwipeMenuRecyclerView) parent;
        SwipeMenu left = new SwipeMenu();
        SwipeMenu right = new SwipeMenu();
        list.menuCreator.onCreateMenu(left, right, viewType);
        SwipeMenuLayout row = new SwipeMenuLayout(parent.getContext(), list);
        row.leftMenu = menuView(row, left, SwipeMenuRecyclerView.LEFT_DIRECTION);
        row.addView(row.leftMenu);
        row.addView(content, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        row.rightMenu = menuView(row, right, SwipeMenuRecyclerView.RIGHT_DIRECTION);
        row.addView(row.rightMenu);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return onCompatCreateViewHolder(row, viewType);
    }

    private static LinearLayout menuView(final SwipeMenuLayout row, SwipeMenu menu, final int direction) {
        LinearLayout buttons = new LinearLayout(row.getContext());
        buttons.setVisibility(View.GONE);
        for (int i = 0; i < menu.items.size(); i++) {
            SwipeMenuItem item = menu.items.get(i);
            TextView button = new TextView(item.context);
            button.setGravity(Gravity.CENTER);
            button.setText(item.text);
            button.setTextColor(item.textColor);
            if (item.textSize > 0) {
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.textSize);
            }
            if (item.background != 0) {
                button.setBackgroundResource(item.background);
            }
            final int menuPosition = i;
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    row.onMenuClick(menuPosition, direction);
                }
            });
            buttons.addView(button, new LinearLayout.LayoutParams(item.width == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : item.width,
                    item.height == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : item.height));
        }
        return buttons;
    }
}
