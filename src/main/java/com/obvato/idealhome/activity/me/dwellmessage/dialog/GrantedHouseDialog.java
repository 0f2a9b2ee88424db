package com.obvato.idealhome.activity.me.dwellmessage.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.community.callback.Callback;

/**
 * 房屋已授权提示框：确定时通知 listener
 */
public class GrantedHouseDialog extends Dialog implements View.OnClickListener {

    private Callback listener;

    public GrantedHouseDialog(Context context, Callback listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_dwellmessage_granted);
        findViewById(R.id.tv_dialog_home_audit_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        listener.start();
        dismiss();
    }
}
