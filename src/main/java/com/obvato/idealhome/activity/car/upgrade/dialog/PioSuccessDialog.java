package com.obvato.idealhome.activity.car.upgrade.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.obvato.idealhome.R;

/**
 * Tells that the notified members were saved; both buttons close it.
 */
public class PioSuccessDialog extends Dialog implements View.OnClickListener {

    public PioSuccessDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_car_notice);
        ((TextView) findViewById(R.id.tv_content)).setText(R.string.car_notice_saved);
        findViewById(R.id.tv_close).setOnClickListener(this);
        findViewById(R.id.tv_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
