package com.obvato.idealhome.view.picker;

import android.view.View;

/**
 * Callbacks of the pickers in this package.
 */
public class PickerCallbacks {

    /** Told the row the user tapped; the picker stays open until the listener dismisses it. */
    public interface OnItemPickedListener<P, I> {
        void onItemPicked(P picker, View view, int position, I item);
    }
}
