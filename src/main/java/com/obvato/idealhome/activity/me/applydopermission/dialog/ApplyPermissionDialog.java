/*
 * Shows a centred dialog that the user cannot cancel, with a tip message and a next-step button.
 * Tapping the button dismisses the dialog and then calls the listener's onNextStep. The message
 * must be set with setMessage before the dialog is first shown, because onCreate copies it into
 * the text view only when the dialog is created.
 */
package com.obvato.idealhome.activity.me.applydopermission.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.me.applydopermission.listener.ApplyPermissionListener;

public class ApplyPermissionDialog extends Dialog {

    private Context context;
    private TextView tipText;
    private TextView nextStepButton;
    private ApplyPermissionListener listener;

    private String message;

    /**
     * Keeps the context and listener; the listener is called on every next-step tap, so it must
     * not be null.
     */
    public ApplyPermissionDialog(Context context, ApplyPermissionListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    /**
     * 设置对话框的提示内容
     */
    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_apply_dper_suc);
        initViews();
    }

    private void initViews() {
        this.setCancelable(false);    //设置点击dialog外无反应
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setBackgroundDrawableResource(R.drawable.border_corner_white_stroke);
        lp.gravity = Gravity.CENTER;
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // The dialog is the display width less 100 pixels, so on a 1080-pixel-wide display it is
        // 980 pixels wide.
        lp.width = width - 100;
        dialogWindow.setAttributes(lp);

        tipText = (TextView) findViewById(R.id.tip_content);
        nextStepButton = (TextView) findViewById(R.id.next_step);

        tipText.setText(message);
        nextStepButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener is notified, so onNextStep runs with
                // the dialog already closed.
                dismiss();
                listener.onNextStep();
            }
        });
    }

}
