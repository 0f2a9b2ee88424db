package com.obvato.idealhome.view.wheelpicker.core;

/**
 * A wheel view that reports what it shows to a dialog holding it.
 */
public interface WheelPicker {
    void setOnWheelChangeListener(AbstractWheelPicker.OnWheelChangeListener listener);
}
