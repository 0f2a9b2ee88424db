/*
 * Shows a centered, dimmed dialog that displays the reason string given to the constructor. The
 * close text, the close image and any key press all end the dialog the same way. The current
 * user's role is read from BaseApplication.useBean at that moment: role "3" only dismisses, and
 * any other role first calls listener.onCancel and then dismisses. The listener must therefore be
 * non-null whenever the user's role is not "3".
 */
package com.obvato.idealhome.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.application.BaseApplication;
import com.obvato.idealhome.dialog.confirm.CancelListener;

public class AuditNoHomeDialog extends Dialog implements View.OnClickListener {

    private TextView closeTextView;
    private ImageView closeImageView;
    private CancelListener listener;
    private TextView reasonTextView;

    private String reason;

    public AuditNoHomeDialog(Context context, CancelListener listener, String reason) {
        super(context);
        this.listener = listener;
        this.reason = reason;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, because Android rejects window
        // features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_audit_no_home);
        // Must follow setContentView, since the views it looks up come from that layout.
        initViews();
    }

    private void initViews() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        // Dims the content behind the dialog to half strength.
        params.dimAmount = 0.5f;

        WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // Leaves 100 px of total margin; for example, a display 1080 px wide gives a dialog 980 px
        // wide.
        params.width = manager.getDefaultDisplay().getWidth() - 100;
        window.setAttributes(params);

        closeTextView = (TextView) findViewById(R.id.tv_dialog_home_audit_no_close);
        closeTextView.setOnClickListener(this);

        closeImageView = (ImageView) findViewById(R.id.iv_close_dialog);
        closeImageView.setOnClickListener(this);

        reasonTextView = (TextView) findViewById(R.id.tv_reason);
        // The reason is shown as given; a null reason shows no text.
        reasonTextView.setText(reason);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dialog_home_audit_no_close:
                // The role is looked up on each click, so a role change while the dialog is open
                // is honored.
                if ("3".equals(BaseApplication.useBean.getUserInfoBean().getRole())) {
                    dismiss();
                } else {
                    listener.onCancel();
                    dismiss();
                }
                break;

            case R.id.iv_close_dialog:
                if ("3".equals(BaseApplication.useBean.getUserInfoBean().getRole())) {
                    dismiss();
                } else {
                    listener.onCancel();
                    dismiss();
                }
                break;

            default:
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Runs for every key, not only Back, and closes the dialog before the default key handling
        // runs.
        if ("3".equals(BaseApplication.useBean.getUserInfoBean().getRole())) {
            dismiss();
        } else {
            listener.onCancel();
            dismiss();
        }
        return super.onKeyDown(keyCode, event);
    }
}
