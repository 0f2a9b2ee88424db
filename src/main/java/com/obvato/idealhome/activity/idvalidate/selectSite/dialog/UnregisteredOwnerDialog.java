/*
 * Shows a centered, dimmed notice that the given owner is not on file with property management. It
 * reuses the status-matching dialog's layout but always shows this one fixed message. The
 * constructor stores the owner name and a CloseListener, and onCreate builds the views and inserts
 * the name into the text. Pressing close only calls the listener, so dismissing the dialog is left
 * to it.
 */
package com.obvato.idealhome.activity.idvalidate.selectSite.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.obvato.idealhome.R;

public class UnregisteredOwnerDialog extends Dialog implements View.OnClickListener {

    private TextView messageView;
    private TextView detailView;
    private TextView closeButton;

    private String note;
    private String ownerName;
    private CloseListener listener;

    public UnregisteredOwnerDialog(Context context, String ownerName ,CloseListener l) {
        super(context);
        this.ownerName = ownerName;
        listener = l;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_idvalidata_matching);
        initViews();
    }

    private void initViews() {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.dimAmount = 0.5f;
        // Nearly full screen width, leaving a margin of 100px
        lp.width = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() - 100;
        dialogWindow.setAttributes(lp);

        messageView = (TextView) findViewById(R.id.tv_text1);
        detailView = (TextView) findViewById(R.id.tv_text2);
        // The name is concatenated as-is, so a null owner name appears as the text null inside the
        // brackets.
        messageView.setText("业主[" + ownerName + "]并未在物业备案，请您带齐房产资料和个人身份证到物业办理业主认证。");
        closeButton = (TextView) findViewById(R.id.tv_dialog_home_audit_close);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dialog_home_audit_close:
                // There is no dismiss here, so if onClose does not dismiss the dialog, it stays
                // open.
                listener.onClose();
                break;
        }
    }
}
