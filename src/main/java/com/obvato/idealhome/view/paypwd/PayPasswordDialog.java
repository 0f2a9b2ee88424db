package com.obvato.idealhome.view.paypwd;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obvato.idealhome.R;

/**
 * A bottom panel with six password boxes and a number pad. The sixth digit hands the password to
 * the listener; the caller dismisses the panel.
 */
public class PayPasswordDialog extends PopupWindow implements View.OnClickListener {

    private static final int LENGTH = 6;
    private final PayPasswordListener listener;
    private final ViewGroup boxes;
    private final StringBuilder password = new StringBuilder();

    public PayPasswordDialog(Context context, PayPasswordListener listener) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_pay_password, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.listener = listener;
        setBackgroundDrawable(new ColorDrawable(0));
        View content = getContentView();
        boxes = (ViewGroup) content.findViewById(R.id.ll_pay_pwd_boxes);
        ViewGroup keypad = (ViewGroup) content.findViewById(R.id.gl_pay_keypad);
        for (int i = 0; i < keypad.getChildCount(); i++) {
            keypad.getChildAt(i).setOnClickListener(this);
        }
        content.findViewById(R.id.iv_pay_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_pay_close) {
            dismiss();
            return;
        }
        if (v.getId() == R.id.btn_pay_delete) {
            if (password.length() > 0) {
                password.deleteCharAt(password.length() - 1);
            }
        } else if (password.length() < LENGTH) {
            password.append(((TextView) v).getText());
        } else {
            return;
        }
        for (int i = 0; i < LENGTH; i++) {
            ((TextView) boxes.getChildAt(i)).setText(i < password.length() ? "●" : "");
        }
        if (password.length() == LENGTH) {
            listener.onPasswordEntered(password.toString());
        }
    }
}
