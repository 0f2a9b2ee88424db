/*
 * Shows a centered, dimmed dialog that cannot be cancelled, with a next_step button. Tapping the
 * button notifies a NextStepCallback and then closes the dialog. setNextStepCallback must be
 * called before the button is tapped, because onClick calls the callback without checking it.
 */
package com.obvato.idealhome.activity.open.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.obvato.idealhome.R;

public class VisitorCheckinDialog extends Dialog implements View.OnClickListener {

    private NextStepCallback nextStepCallback;
    private Context context;
    public VisitorCheckinDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.next_step:
                // The callback runs before dismiss, so it sees the dialog still showing.
                nextStepCallback.onNextStep();
                dismiss();
                break;
            default:
                break;
        }
    }

    public void setNextStepCallback(NextStepCallback callback) {
        nextStepCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_visitor_checkin_sub);
        initView();
    }

    private void initView() {
        final LayoutInflater inflater = LayoutInflater.from(context);
        // Back presses and outside taps are ignored, leaving next_step as the only exit this class
        // wires up.
        setCancelable(false);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.gravity = Gravity.CENTER;
        p.dimAmount = 0.5f;
        int display_width = ((WindowManager) getContext().getSystemService(Context
                .WINDOW_SERVICE)).getDefaultDisplay().getWidth() - 100;
        // The width is the screen width minus 100 pixels, which leaves a 50-pixel margin on each
        // side when centered.
        p.width = display_width;
        dialogWindow.setAttributes(p);
        dialogWindow.setBackgroundDrawableResource(R.drawable.border_corner_white);
        findViewById(R.id.next_step).setOnClickListener(this);
    }

    private void close() {
        dismiss();
    }
    /**
     * Implemented by the caller to continue after next_step is tapped, and installed through
     * setNextStepCallback.
     */
    public interface NextStepCallback {
        void onNextStep();
    }
}
