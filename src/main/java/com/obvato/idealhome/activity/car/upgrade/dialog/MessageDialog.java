package com.obvato.idealhome.activity.car.upgrade.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.obvato.idealhome.R;

/**
 * Shows a message from the server (set before show()); both buttons close it.
 */
public class MessageDialog extends Dialog implements View.OnClickListener {
    private String message;

    public MessageDialog(Context context) {
        super(context);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_car_notice);
        ((TextView) findViewById(R.id.tv_content)).setText(message);
        findViewById(R.id.tv_close).setOnClickListener(this);
        findViewById(R.id.tv_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
