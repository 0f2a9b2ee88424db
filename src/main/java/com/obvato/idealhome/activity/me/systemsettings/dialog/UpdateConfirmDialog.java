/*
 * Shows a modal update prompt with an optional reason and OK and cancel buttons that report to a
 * Callback. The constructor only stores the callback and reason. onCreate inflates the layout, and
 * initView then sizes and dims the window, wires both buttons to this dialog's onClick, and shows
 * or hides the reason rows. Cancel dismisses and then notifies. OK notifies first and then
 * dismisses.
 */
package com.obvato.idealhome.activity.me.systemsettings.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.community.callback.Callback;

/**
 * @Description 更新确认对话框
 */
public class UpdateConfirmDialog extends Dialog implements View.OnClickListener {
    private Callback callback;
    private TextView okButton;
    private TextView cancelButton;
    private TextView intoText;
    private TextView reasonText;
    private String reason;

    public UpdateConfirmDialog(Context context, Callback callback, String reason) {
        super(context);
        this.callback = callback;
        this.reason = reason;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm);

        initView();
    }

    private void initView() {
        // Back presses and outside taps do not close the dialog, so one of the two buttons must be
        // used.
        setCancelable(false);
        Window window = getWindow();
        window.setTitle("更新");
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.dimAmount = 0.5f;
        int width = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getWidth();
        // Leaves a 50 px margin on each side. For example, a 1080 px wide display gives a 980 px
        // wide dialog.
        layoutParams.width = width - 2 * 50;
        window.setAttributes(layoutParams);

        window.setBackgroundDrawableResource(R.drawable.border_corner_white_stroke);

        okButton = (TextView) findViewById(R.id.tv_ok);
        cancelButton = (TextView) findViewById(R.id.tv_cancel);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        intoText = (TextView) findViewById(R.id.tv_into);
        reasonText = (TextView) findViewById(R.id.tv_reason);
        // TextUtils.isEmpty treats null and "" alike, and in both cases the intro label and the
        // reason text are hidden together.
        if (TextUtils.isEmpty(reason)) {
            intoText.setVisibility(View.GONE);
            reasonText.setVisibility(View.GONE);
        } else {
            intoText.setVisibility(View.VISIBLE);
            reasonText.setVisibility(View.VISIBLE);
            reasonText.setText(reason);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Cancel dismisses before calling back. OK calls start first, so start runs while the
            // dialog is still showing.
            case R.id.tv_cancel:
                dismiss();
                callback.cancel();
                break;
            case R.id.tv_ok:
                callback.start();
                dismiss();
                break;
        }
    }
}
