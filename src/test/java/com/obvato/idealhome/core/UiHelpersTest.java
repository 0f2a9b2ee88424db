package com.obvato.idealhome.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.Telephony;
import android.widget.ImageView;

import com.obvato.idealhome.utils.ActivityStack;
import com.obvato.idealhome.utils.ImageLoader;
import com.obvato.idealhome.utils.SMSBroadcastReceiver;
import com.obvato.idealhome.utils.TimeUtils;
import com.obvato.idealhome.utils.UiUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Rules of the shared UI helpers: phone format, screen lists, SMS codes, times, photos. */
@RunWith(RobolectricTestRunner.class)
public class UiHelpersTest {

    @Test
    public void phoneNumberRule() {
        assertTrue(UiUtils.isPhoneNumber("13912345678"));
        assertFalse(UiUtils.isPhoneNumber("12912345678"));
        assertFalse(UiUtils.isPhoneNumber("1391234567"));
        assertFalse(UiUtils.isPhoneNumber("139123456789"));
        assertFalse(UiUtils.isPhoneNumber(null));
    }

    @Test
    public void flowListsCloseSeparatelyAndAllTogether() {
        Activity main = Robolectric.setupActivity(Activity.class);
        Activity other = Robolectric.setupActivity(Activity.class);
        Activity extra = Robolectric.setupActivity(Activity.class);
        Activity removed = Robolectric.setupActivity(Activity.class);
        ActivityStack.addActivity(main);
        ActivityStack.addActivity(removed);
        ActivityStack.removeActivity(removed);
        ActivityStack.addOtherActivity(other);
        ActivityStack.addExtraActivity(extra);

        ActivityStack.finishAllActivities();
        assertTrue(main.isFinishing());
        assertFalse(removed.isFinishing() || other.isFinishing() || extra.isFinishing());

        ActivityStack.finishAll();
        assertTrue(other.isFinishing() && extra.isFinishing());
    }

    /** An SMS as the radio delivers it: a 3GPP SMS-DELIVER PDU with a GSM 7-bit body (ASCII letters and digits). */
    private static Intent sms(String body) {
        java.io.ByteArrayOutputStream pdu = new java.io.ByteArrayOutputStream();
        for (int b : new int[]{0x00, 0x04, 0x0D, 0x91, 0x68, 0x31, 0x08, 0x00, 0x00, 0x00, 0xF0, 0, 0, 0x52, 0x10, 0x91, 0x41, 0, 0, 0, body.length()}) {
            pdu.write(b);
        }
        int acc = 0, bits = 0;
        for (char c : body.toCharArray()) {
            acc |= c << bits;
            for (bits += 7; bits >= 8; bits -= 8, acc >>= 8) pdu.write(acc & 0xFF);
        }
        if (bits > 0) pdu.write(acc);
        Intent intent = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
        intent.putExtra("pdus", new Object[]{pdu.toByteArray()});
        intent.putExtra("format", "3gpp");
        return intent;
    }

    @Test
    public void smsCodeIsTheSixDigitRun() {
        final List<String> codes = new ArrayList<>();
        SMSBroadcastReceiver receiver = new SMSBroadcastReceiver();
        receiver.setSmsCodeListener(new SMSBroadcastReceiver.SmsCodeListener() {
            @Override
            public void onSmsCodeReceived(String smsCode) {
                codes.add(smsCode);
            }
        });
        receiver.onReceive(RuntimeEnvironment.getApplication(), sms("Call 13800000000, your code is 482915."));
        receiver.onReceive(RuntimeEnvironment.getApplication(), sms("Order 1234 shipped"));
        assertEquals(1, codes.size());
        assertEquals("482915", codes.get(0));
    }

    @Test
    public void serverTimeShownAsHoursOrEmpty() {
        assertEquals("08:05", TimeUtils.formatTime(TimeUtils.parseTime("2020-01-02 08:05:09"), "HH:mm"));
        assertNull(TimeUtils.parseTime("08:05"));
        assertEquals("", TimeUtils.formatTime(TimeUtils.parseTime(null), "HH:mm"));
    }

    @Test
    public void photoShownAtFrameSizeAndMissingPhotoClears() {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        ImageLoader.displayBitmap(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888), view, 80, 60);
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertEquals(80, shown.getWidth());
        assertEquals(60, shown.getHeight());

        ImageLoader.displayBitmap(null, view, 80, 60);
        assertNull(((BitmapDrawable) view.getDrawable()).getBitmap());
    }
}
