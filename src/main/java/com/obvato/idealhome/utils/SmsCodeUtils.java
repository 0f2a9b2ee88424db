/*
 * Builds a countdown for a get-verification-code button. For two minutes the button is disabled,
 * shows the seconds left and has a gray background. Then it is enabled again with a blue
 * background and the label 获取验证码.
 */
package com.obvato.idealhome.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.obvato.idealhome.R;

/**
 * 获取验证码工具类
 */

public class SmsCodeUtils {

    private static void  startVerifyCountdown(final TextView textView) {
        // Runs for 120000 ms with a tick every 1000 ms. Each tick shows millisUntilFinished/1000
        // with the fraction dropped, so 119500 ms displays 119.
        CountDownTimer countDownTimer = new CountDownTimer(2 * 60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                textView.setEnabled(false);
                textView.setBackgroundResource(R.drawable.border_corner_gray_bg);
                textView.setText("重新发送(" + millisUntilFinished/1000 + ")");
            }

            @Override
            public void onFinish() {
                // Turns the button back on so the user can ask for another code.
                textView.setEnabled(true);
                textView.setBackgroundResource(R.drawable.border_corner_blue_bg);
                textView.setText("获取验证码");
            }
        };
    }
}
