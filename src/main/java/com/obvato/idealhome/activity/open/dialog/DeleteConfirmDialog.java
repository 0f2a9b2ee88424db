package com.obvato.idealhome.activity.open.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.community.callback.Callback;

/**
 * Asks to confirm a deletion. Confirm runs the callback's start and closes; cancel runs its cancel and closes.
 */
public class DeleteConfirmDialog extends Dialog implements View.OnClickListener {

    private Callback callback;

    public DeleteConfirmDialog(Context context, Callback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_delete_confirm);
        findViewById(R.id.tv_ok).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_ok) {
            callback.start();
        } else {
            callback.cancel();
        }
        dismiss();
    }
}
