/*
 * Asks the user to confirm a delete: tapping tv_ok runs the callback's start() and closes the
 * dialog, while tapping tv_cancel or pressing back only closes it. The layout is set in onCreate,
 * after which initViews binds both buttons and sizes the window to the screen width less 150
 * pixels.
 */
package com.obvato.idealhome.activity.report_trouble;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.community.callback.Callback;

public class ConfirmDeleteDialog extends Dialog implements View.OnClickListener {
    private TextView confirmView;
    private TextView cancelView;
    private Callback uiCall;

    /**
     * Confirm calls the callback without a null check, so a non-null callback is expected here.
     */
    public ConfirmDeleteDialog(Context context, Callback uiCall) {
        super(context);
        this.uiCall = uiCall;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This call must come before setContentView, because Android rejects window features
        // requested after content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_confirm_delete);
        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void initViews() {
        confirmView = (TextView) findViewById(R.id.tv_ok);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        confirmView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        // Back or an outside tap closes the dialog the same way as cancel, without running the
        // callback.
        setCancelable(true);

        //设置窗口尺寸
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.alpha = 0.9f;
        // For example, on a 1080-pixel-wide display the dialog becomes 930 pixels wide.
        lp.width = ((WindowManager) (getContext().getSystemService(Context.WINDOW_SERVICE)))
                .getDefaultDisplay().getWidth() - 150;
        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawableResource(R.drawable.border_corner_white_stroke);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ok: {
                uiCall.start();
                dismiss();
                break;
            }
            case R.id.tv_cancel: {
                dismiss();
                break;
            }
        }
    }
}
