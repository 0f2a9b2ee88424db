/*
 * Shows a centered, title-less notice dialog whose only control is a read-confirmation label. In
 * type 1, a Timer ticks every second on its own thread. Each tick posts a message to uiHandler,
 * which redraws the label with the seconds left. Once the count drops below zero, it stops the
 * timer and makes the label and dialog usable. In type 2 there is no countdown, and clicking the
 * label first calls the registered OnReadListener.
 */
package com.obvato.idealhome.activity.idvalidate.register.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.obvato.idealhome.R;

import java.util.Timer;
import java.util.TimerTask;

public class ReadNoticeDialog extends Dialog {

    private Context context;

    private TextView countdownText;


    /**
     * Only used for type 2, where it is called before dismissal, so it must be set before the
     * label can be clicked in that type.
     */
    private OnReadListener readListener;

    private int type; //type为1时显示倒计时

    Timer countdownTimer;

    /**
     * Each instance counts down from 6. It is only ever decremented in this class.
     */
    public int remainingSeconds = 6;

    public ReadNoticeDialog(Context context, int type) {
        super(context);
        this.context = context;
        this.type = type;
    }


    public void setReadListener(OnReadListener listener) {
        this.readListener = listener;
    }


    /**
     * A TimerTask can be scheduled only once, so each dialog instance runs one countdown. The task
     * runs off the UI thread, so it only decrements the counter and hands the redraw to uiHandler.
     */
    TimerTask countdownTask = new TimerTask() {

        @Override
        public void run() {

            remainingSeconds--;
            Message msg = Message.obtain();
            msg.what = 1;
            uiHandler.sendMessage(msg);
        }
    };

    /**
     * Created with no Looper argument, so it binds to the Looper of the thread that constructs the
     * dialog, normally the UI thread, which is where the label updates must run.
     */
    Handler uiHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {

            switch(msg.what){
                case 1:
                    countdownText.setText(remainingSeconds + "");
                    // Starting from 6 with the first tick at 300 ms, the ticks show 5 down to 0.
                    // The seventh tick, at about 6.3 s, makes the count -1 and unlocks the label.
                    if (remainingSeconds < 0) {
                        countdownTimer.cancel();
                        countdownText.setBackgroundResource(R.drawable.border_corner_blue_bg);
                        countdownText.setText("我已阅读");
                        countdownText.setTextColor(ContextCompat.getColor(context, R.color.white_FFFFFF));
                        countdownText.setEnabled(true);
                        // The dialog was made non-cancelable in initViews, so back-press dismissal
                        // is allowed only after the countdown ends.
                        setCancelable(true);

                    } else {
                        countdownText.setText("我已阅读" + "（" + remainingSeconds + "s" + "）");
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view=null;
        // Types 1 and 2 use this layout, and the view lookups below need it.
        if (type==1 || type==2) {
            view = inflater.inflate(R.layout.dialog_notice_terms, null);
        }

        setContentView(view);

        // Stays false for type 2 as well, so that type closes only through the label.
        setCancelable(false);
        Window mWindow = this.getWindow();
        WindowManager.LayoutParams params = mWindow.getAttributes();
        params.gravity = Gravity.CENTER; //居中显示
        WindowManager mWindowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // Width is the display width in pixels less 100 pixels, not density-scaled.
        params.width = mWindowManager.getDefaultDisplay().getWidth() - 100; //设置宽度
        mWindow.setAttributes(params); //设置属性
        mWindow.setBackgroundDrawableResource(R.drawable.border_corner_white);//设置背景

        countdownText = (TextView) view.findViewById(R.id.tx_countdown);
        countdownText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type==2) {
                    readListener.onConfirm();
                }
                dismissDialog();
            }
        });
         if (type==1){
             countdownTimer = new Timer();
             // First tick after 300 ms, then one every 1000 ms until the handler cancels the
             // timer.
             countdownTimer.schedule(countdownTask, 300, 1000);

        }

    }

    /**
     * Rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5, plus 0.5 is 5.0, cast to 5.
     */
    public static int dp2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    private void dismissDialog() {

        dismiss();
    }

    public interface OnReadListener {
        void onConfirm();
    }

}
