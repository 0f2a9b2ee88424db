package com.obvato.idealhome.activity.car.upgrade.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.obvato.idealhome.R;

/**
 * Asks to submit the car without a parking certificate; OK hands on to the listener.
 */
public class ConfirmDialog2 extends Dialog implements View.OnClickListener {
    public interface ConfirmListener {
        void onConfirm();
    }

    private final ConfirmListener listener;

    public ConfirmDialog2(Context context, ConfirmListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_car_notice);
        ((TextView) findViewById(R.id.tv_content)).setText(R.string.car_no_certificate);
        findViewById(R.id.tv_close).setOnClickListener(this);
        findViewById(R.id.tv_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_ok) {
            listener.onConfirm();
        }
        dismiss();
    }
}
