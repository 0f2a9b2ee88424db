/*
 * Tells the user that a submission succeeded, showing the given name in a centered, dimmed dialog
 * with a single button that closes it. The constructor only stores the name, and onCreate inflates
 * the layout before initViews sizes the window and fills in the text.
 */
package com.obvato.idealhome.activity.me.dwellmessage.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.obvato.idealhome.R;

/**
 * 提交成功提示框
 */
public class SubmitSucceedDialog extends Dialog implements View.OnClickListener {

    private TextView nameText;
    private TextView closeButton;
    private String name;

    public SubmitSucceedDialog(Context context, String name) {
        super(context);
        this.name = name;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_dwellmessage_submit_succeed);
        initViews();
    }

    private void initViews() {

        Window m = getWindow();
        WindowManager.LayoutParams p = m.getAttributes();
        p.gravity = Gravity.CENTER;
        //背景昏暗度0-1，0为全透明，1为全黑
        p.dimAmount = 0.5f;

        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display d = windowManager.getDefaultDisplay();
        // The width is the screen width minus 100 pixels, the same inset the other notice dialogs
        // here use.
        p.width = d.getWidth() - 100;
        m.setAttributes(p);

        nameText = (TextView) findViewById(R.id.tv_submit_succeed_name);
        closeButton = (TextView) findViewById(R.id.tv_dialog_home_audit_close);
        closeButton.setOnClickListener(this);
        nameText.setText(name);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // No callback is involved, so pressing this button does nothing beyond dismissing the
            // dialog.
            case R.id.tv_dialog_home_audit_close:
                dismiss();
                break;
            default:

                break;
        }
    }
}
