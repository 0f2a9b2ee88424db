/*
 * Callback for a check change on the item at a given position, with its view.
 */
package com.obvato.idealhome.activity.home.infor;

import android.view.View;

public interface OnItemCheckListener {
        void onCheckChanged(int position, boolean isChecked, View view);
    }
