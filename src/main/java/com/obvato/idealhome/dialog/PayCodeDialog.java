/*
 * Shows a centred payment-verification dialog that tells the user a code went to the given phone,
 * takes the typed code and passes it to a PayCodeListener. onCreate drops the title bar, inflates
 * the layout and calls initViews, which sizes the window, fills in the message and routes the
 * close, resend and confirm views to onClick. Resend asks the listener for a new code and starts a
 * two-minute timer that locks the button and shows the seconds left. Confirm cancels the timer,
 * submits the trimmed code and closes, while close only dismisses; onStop then returns the button
 * to its ready state.
 */
package com.obvato.idealhome.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.dialog.confirm.PayCodeListener;

public class PayCodeDialog extends Dialog implements View.OnClickListener {
    
    private PayCodeListener listener;
    private ImageView closeButton;
    private EditText codeInput;
    private TextView payCodeText;
    private TextView getCodeButton;
    private TextView okButton;
    private boolean codeSendable = true;
    private PayCodeCountdownTask countdownTask;
    private String phone;
    /**
     * Same 120 s in 1 s steps as the label format below, e.g. 59400 ms left shows 重新发送(59);
     * onFinish restores the orange get-code style.
     */
    private CountDownTimer codeTimer = new CountDownTimer(120000, 1000) {
        
        @Override
        public void onTick(long millisUntilFinished) {
            
            getCodeButton.setEnabled(false);
            getCodeButton.setBackgroundResource(R.drawable.border_corner_gray_bg);
            getCodeButton.setText("重新发送(" + millisUntilFinished / 1000 + ")");
        }
        
        @Override
        public void onFinish() {
            
            getCodeButton.setEnabled(true);
            getCodeButton.setBackgroundResource(R.drawable.border_corner_orange_bg);
            getCodeButton.setText("获取验证码");
        }
    };
    
    /**
     * phone is only displayed in the message; requestPayCode carries no number, so which phone
     * receives a resend is up to the listener.
     */
    public PayCodeDialog(Context context, String phone, PayCodeListener listener) {
        
        super(context);
        this.listener = listener;
        this.phone = phone;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_wallet_v2_pay_code);
        initViews();
    }
    
    private void initViews() {
        
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.dimAmount = 0.5f;
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // Screen width less 20 pixels, e.g. 720 gives 700, a slightly smaller margin than the
        // activation dialog's 25.
        lp.width = wm.getDefaultDisplay().getWidth() - 20;
        dialogWindow.setAttributes(lp);
        
        closeButton = (ImageView) findViewById(R.id.iv_wallet_v2_dialog_pay_code_close);
        payCodeText = (TextView) findViewById(R.id.tv_wallet_v2_dialog_pay_code_text);
        codeInput = (EditText) findViewById(R.id.et_wallet_v2_dialog_pay_code_input);
        getCodeButton = (TextView) findViewById(R.id.tv_wallet_v2_dialog_pay_code_get);
        okButton = (TextView) findViewById(R.id.iv_wallet_v2_dialog_pay_code_ok);
        getCodeButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // The phone is shown exactly as passed to the constructor; a null phone would print as the
        // text null through string concatenation.
        payCodeText.setText("为了保障您的资金安全，该笔交易需要短信验证，验证码已发送至手机:"+ phone );
    }
    
    @Override
    public void onClick(View v) {
        
        switch (v.getId()) {
        case R.id.tv_wallet_v2_dialog_pay_code_get:
            // The lock-out timer starts immediately after the request, without waiting for any
            // result from the listener.
            listener.requestPayCode();
            codeTimer.start();
            break;
        case R.id.iv_wallet_v2_dialog_pay_code_ok:
            // No emptiness check guards this branch, so an empty input reaches submitPayCode as an
            // empty string.
            codeTimer.cancel();
            listener.submitPayCode(codeInput.getText().toString().trim());
            PayCodeDialog.this.dismiss();
            break;
        case R.id.iv_wallet_v2_dialog_pay_code_close:
            // Closing hands nothing to the listener; onStop still runs on dismiss and resets the
            // timer and button.
            PayCodeDialog.this.dismiss();
            break;
        default:
            break;
        }
    }
    
    @Override
    protected void onStop() {
        
        // cancel never triggers onFinish, so it is invoked by hand to bring back the enabled
        // orange get-code button before the dialog is shown again.
        codeTimer.cancel();
        codeTimer.onFinish();
        super.onStop();
    }
    
    private void enableGetCodeButton() {
        
        getCodeButton.setEnabled(true);
        getCodeButton.setBackgroundResource(R.drawable.border_corner_blue_bg);
    }
    
    private void disableGetCodeButton() {
        
        getCodeButton.setEnabled(false);
        getCodeButton.setBackgroundResource(R.drawable.border_corner_gray_bg);
    }
    
    
    private class PayCodeCountdownTask extends
            AsyncTask<Integer, Integer, String> {
        
        @Override
        protected String doInBackground(Integer... params) {
            
            return countDown(params);
        }
        
        @Override
        protected void onPostExecute(String result) {
            
            onCountdownDone(result);
        }
        
        @Override
        protected void onProgressUpdate(Integer... values) {
            
            showCountdown(values);
        }
        
        @Override
        protected void onPreExecute() {
            
            codeSendable = false;
            disableGetCodeButton();
        }
        
        protected String countDown(Integer... params) {
            
            if (!isCancelled()) {
                for (int i = params[0]; i >= 0; i--) {
                    try {
                        publishProgress(i);
                        Thread.sleep(1000);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        break;
                    }
                }
                return "SUCCESS";
            } else {
                return "CANCEL";
            }
        }
        
        protected void onCountdownDone(String result) {
            
            codeSendable = true;
            enableGetCodeButton();
        }
        
        @Override
        protected void onCancelled() {
            
            super.onCancelled();
            enableGetCodeButton();
        }
        
        protected void showCountdown(Integer... values) {
            
            int countdown = values[0];
            if (countdown == 0) {
                getCodeButton.setText("重新发送");
            } else {
                getCodeButton.setText("重发(" + String.valueOf(countdown) + ")");
            }
        }
    }
}
