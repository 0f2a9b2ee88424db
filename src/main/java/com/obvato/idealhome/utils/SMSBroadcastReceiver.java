package com.obvato.idealhome.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads incoming SMS and hands the first six-digit verification code it finds to the listener.
 */
public class SMSBroadcastReceiver extends BroadcastReceiver {

    private static final Pattern CODE = Pattern.compile("(?<!\\d)\\d{6}(?!\\d)");

    private SmsCodeListener smsCodeListener;

    public interface SmsCodeListener {
        void onSmsCodeReceived(String smsCode);
    }

    public void setSmsCodeListener(SmsCodeListener listener) {
        smsCodeListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        for (SmsMessage message : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
            Matcher matcher = CODE.matcher(message.getMessageBody());
            if (matcher.find() && smsCodeListener != null) {
                smsCodeListener.onSmsCodeReceived(matcher.group());
                return;
            }
        }
    }
}
