package com.obvato.idealhome.view.wheelpicker.core;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Base of the wheel pickers: a row of wheels that tells one listener what it shows.
 */
public abstract class AbstractWheelPicker extends LinearLayout implements WheelPicker {

    protected OnWheelChangeListener listener;

    public AbstractWheelPicker(Context context) {
        super(context);
    }

    @Override
    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        this.listener = listener;
    }

    public interface OnWheelChangeListener {
        /** 0 once the wheels are at rest. */
        void onWheelScrollStateChanged(int state);

        void onWheelSelected(int index, String data);
    }
}
