package com.obvato.idealhome.view.wheelpicker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.me.info.listener.TextResultListener;
import com.obvato.idealhome.view.wheelpicker.core.AbstractWheelPicker;
import com.obvato.idealhome.view.wheelpicker.core.WheelPicker;

/**
 * A bottom dialog around a wheel picker given through setContentView. Confirm closes it and hands
 * the picker's last value to the listener as it is.
 */
public class WheelPickerDialog extends Dialog implements View.OnClickListener {

    private final TextResultListener listener;
    private final ViewGroup container;
    private String value;

    public WheelPickerDialog(Context context, TextResultListener listener) {
        super(context);
        this.listener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(R.layout.dialog_wheel_picker);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        container = (ViewGroup) findViewById(R.id.ll_picker_wheels);
        findViewById(R.id.tv_picker_cancel).setOnClickListener(this);
        findViewById(R.id.tv_picker_confirm).setOnClickListener(this);
    }

    /** Puts the picker in place of the previous one. */
    @Override
    public void setContentView(View view) {
        container.removeAllViews();
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (view instanceof WheelPicker) {
            ((WheelPicker) view).setOnWheelChangeListener(new AbstractWheelPicker.OnWheelChangeListener() {
                @Override
                public void onWheelScrollStateChanged(int state) {
                }

                @Override
                public void onWheelSelected(int index, String data) {
                    value = data;
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.tv_picker_confirm) {
            listener.onResult(value);
        }
    }
}
