/*
 * Collects a phone number, an SMS code and a password in a centred dialog and hands them to an
 * ActivationListener. onCreate removes the title bar, inflates the layout and calls initViews,
 * which sizes the window and routes both buttons to onClick. Tapping the get-code button asks the
 * listener for a code and starts a two-minute CountDownTimer that disables the button and shows
 * the seconds left until onFinish turns it back on. Submitting cancels that timer, passes the
 * trimmed texts on and closes the dialog, and onStop resets the button so a reused instance starts
 * ready.
 */
package com.obvato.idealhome.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.dialog.confirm.ActivationListener;

public class ActivationDialog extends Dialog implements View.OnClickListener {
    
    private ActivationListener listener;
    private EditText phoneInput;
    private EditText codeInput;
    private EditText pwdInput;
    private TextView getCodeButton;
    private TextView okButton;
    private boolean codeSendable = true;
    private ActivationCountdownTask countdownTask;
    /**
     * Ticks every 1000 ms for 120000 ms in total; onTick and onFinish write to getCodeButton, so
     * the timer may only be started or finished after initViews has assigned it.
     */
    private CountDownTimer codeTimer = new CountDownTimer(120000, 1000) {
        
        @Override
        public void onTick(long millisUntilFinished) {
            
            getCodeButton.setEnabled(false);
            getCodeButton.setBackgroundResource(R.drawable.border_corner_gray_bg);
            // Integer division drops the fraction, so 119800 ms left shows as 重新发送(119), counting
            // down once a second until onFinish replaces the label.
            getCodeButton.setText("重新发送(" + millisUntilFinished / 1000 + ")");
        }
        
        @Override
        public void onFinish() {
            
            // Also called directly from onStop, so it has to stay a plain UI reset: enabled,
            // yellow background, original get-code label.
            getCodeButton.setEnabled(true);
            getCodeButton.setBackgroundResource(R.drawable.border_corner_yellow_bg);
            getCodeButton.setText("获取验证码");
        }
    };
    
    public ActivationDialog(Context context, ActivationListener listener) {
        
        super(context);
        this.listener = listener;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_wallet_v2_jihuo);
        initViews();
    }
    
    private void initViews() {
        
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.dimAmount = 0.5f;
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // Width in pixels is the screen width less 25, e.g. 1080 gives 1055; the params are read
        // from the window, edited and written back so the other existing attributes are kept.
        lp.width = wm.getDefaultDisplay().getWidth() - 25;
        dialogWindow.setAttributes(lp);
        
        phoneInput = (EditText) findViewById(R.id.ed_wallet_v2_dialog_jihuo_phone);
        codeInput = (EditText) findViewById(R.id.ed_wallet_v2_dialog_jihuo_code);
        pwdInput = (EditText) findViewById(R.id.ed_wallet_v2_dialog_jihuo_pwd);
        getCodeButton = (TextView) findViewById(R.id.tv_wallet_v2_dialog_jihuo_get);
        okButton = (TextView) findViewById(R.id.tv_wallet_v2_dialog_jihuo_ok);
        getCodeButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v) {
        
        switch (v.getId()) {
        case R.id.tv_wallet_v2_dialog_jihuo_get:
            // The listener gets the trimmed phone text as it stands, an empty string included, and
            // the timer starts right after, so the button stays locked for two minutes whatever
            // the request's outcome.
            listener.requestCode(phoneInput.getText().toString().trim());
            codeTimer.start();
            break;
        case R.id.tv_wallet_v2_dialog_jihuo_ok:
            // Emptiness is tested on the raw text before trimming, so a field of only spaces
            // passes and arrives at the listener as an empty string; if any field is empty the
            // click does nothing and the dialog stays open.
            if (!TextUtils.isEmpty(phoneInput.getText()) && !TextUtils.isEmpty(codeInput.getText())
                    && !TextUtils.isEmpty(pwdInput.getText())) {
                // Stopping the timer first keeps further ticks from writing to the button of a
                // dialog that is about to be dismissed.
                codeTimer.cancel();
                listener.submitActivation(phoneInput.getText().toString().trim(), codeInput.getText()
                        .toString().trim(), pwdInput.getText().toString().trim());
                ActivationDialog.this.dismiss();
            }
            
            break;
        default:
            break;
        }
    }
    
    @Override
    protected void onStop() {
        
        // Dismissing lands here: cancel stops pending ticks, and since a cancelled CountDownTimer
        // never calls onFinish itself, it is called by hand to restore the enabled yellow get-code
        // button.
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
    
    private void enableOkButton() {
        
        okButton.setEnabled(true);
        okButton.setBackgroundResource(R.drawable.border_corner_yellow_bg);
    }
    
    private void disableOkButton() {
        
        okButton.setBackgroundResource(R.drawable.border_corner_gray_bg);
        okButton.setEnabled(false);
    }
    
    private class ActivationCountdownTask extends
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
                getCodeButton.setText(String.valueOf(countdown));
            }
        }
    }
}
