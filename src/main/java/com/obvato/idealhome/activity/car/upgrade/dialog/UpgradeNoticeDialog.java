package com.obvato.idealhome.activity.car.upgrade.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.obvato.idealhome.R;

/**
 * Tells that the car system is online for the house; OK asks to bind the car number again.
 */
public class UpgradeNoticeDialog extends Dialog implements View.OnClickListener {
    public interface OnRebindListener {
        void onRebind();
    }

    private final OnRebindListener listener;

    public UpgradeNoticeDialog(Context context, OnRebindListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_car_notice);
        ((TextView) findViewById(R.id.tv_content)).setText(R.string.car_system_online);
        findViewById(R.id.tv_close).setOnClickListener(this);
        findViewById(R.id.tv_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_ok) {
            listener.onRebind();
        }
        dismiss();
    }
}
