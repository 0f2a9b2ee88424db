// Stand-in for yanzhenjie recyclerview-swipe 1.0.x (no registry serves that API): a tap on a menu button.
package com.yanzhenjie.recyclerview.swipe;

public interface OnSwipeMenuItemClickListener {

    /** @param direction SwipeMenuRecyclerView.LEFT_DIRECTION or RIGHT_DIRECTION */
    void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction);
}
