/*
 * Asks the user to confirm starting a review for one named house in a centered, dimmed dialog. The
 * constructor stores the callback and house name, onCreate inflates the layout, and initViews
 * sizes the window and shows the name. Confirming runs the callback's start before dismissing, and
 * cancelling only dismisses.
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
import com.obvato.idealhome.activity.community.callback.Callback;

/**
 * 开始审核提示框
 */
public class HouseOwnerDialog extends Dialog implements View.OnClickListener {

    private TextView houseNameText ;
    private TextView closeButton, cancelButton;
    private Callback listener;
    private String houseName ;

    public HouseOwnerDialog(Context context, Callback listener, String houseName) {
        super(context);
        this.listener = listener;
        this.houseName = houseName ;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_dwellmessage_owner);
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
        // This dialog subtracts 50 pixels from the screen width, so it is wider than the sibling
        // dialogs, which subtract 100.
        p.width = d.getWidth()-50;
        m.setAttributes(p);

        houseNameText = (TextView) findViewById(R.id.tv_house_name);
        cancelButton = (TextView) findViewById(R.id.tv_dialog_home_audit_cancel);
        cancelButton.setOnClickListener(this);
        closeButton = (TextView) findViewById(R.id.tv_dialog_home_audit_close);
        closeButton.setOnClickListener(this);
        houseNameText.setText(houseName);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_dialog_home_audit_close:
                // start runs before dismiss, so the callback fires while the dialog is still
                // showing. If the callback throws, the dialog stays open.
                listener.start();
                dismiss();
                break;
            case R.id.tv_dialog_home_audit_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }

}
