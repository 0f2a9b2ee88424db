/*
 * Shows a non-cancelable password prompt that displays a phone number and returns the entered
 * text. The caller sets the number with setPhoneNumber before showing, and onStart clears the
 * password field and shows the number on every show. Confirm passes the raw text, which may be
 * empty, to the ResultListener and then dismisses. Cancel dismisses without calling the listener.
 */
package com.obvato.idealhome.activity.me.applync.photo;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.me.applync.callback.ResultListener;

public class PasswordDialog extends Dialog implements View.OnClickListener {
    // 电话号码
    private TextView phoneNumberView;
    // 密码
    private EditText passwordInput;
    // 确定+取消
    private TextView okButton, cancelButton;
    // 上下文
    private Context context;
    // 回调
    private ResultListener listener;
    // 电话号码
    private String phoneNumber;

    public PasswordDialog(Context context, ResultListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_me_apply_nc);

        initViews();
    }

    private void initViews(){
        passwordInput = (EditText) findViewById(R.id.et_password);
        okButton = (TextView) findViewById(R.id.tv_ok);
        cancelButton = (TextView) findViewById(R.id.tv_cancel);
        phoneNumberView = (TextView) findViewById(R.id.tv_phone_number);

        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // Not cancelable, so only the two buttons close it.
        this.setCancelable(false);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        // The window is drawn at 90% opacity, and its width is the display width minus 100 pixels.
        lp.alpha = 0.9f;
        WindowManager m = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        lp.width = m.getDefaultDisplay().getWidth() - 100;
        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawableResource(R.drawable.border_corner_white);
    }

    /**
     * Read only in onStart, so a change takes effect on the next show.
     */
    public void setPhoneNumber(String phoneNumber){
        this.phoneNumber = phoneNumber;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 刷新数据
        passwordInput.setText("");
        phoneNumberView.setText(phoneNumber);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_ok:
                // 确定
                listener.onResult(passwordInput.getText().toString());
                dismiss();
                break;
            case R.id.tv_cancel:
                // 取消
                dismiss();
                break;
        }
    }

    private void onPasswordChanged(String password){
    }
}
