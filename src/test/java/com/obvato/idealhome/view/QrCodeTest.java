package com.obvato.idealhome.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.wallet.MipcaActivityCaptureActivity;
import com.obvato.idealhome.utils.QrBarcodeUtils;
import com.obvato.idealhome.view.scan.decoding.InactivityTimer;
import com.obvato.idealhome.view.scan.image.BitmapLuminanceSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.Collections;

/** Codes drawn by QrBarcodeUtils read back with zxing, as the scanner reads a picked image. */
@RunWith(RobolectricTestRunner.class)
public class QrCodeTest {

    private final Activity activity = Robolectric.setupActivity(Activity.class);

    /** The scanner's path for an image: grey levels, binarised, read as a QR code with UTF-8 text. */
    private static Result readQr(Bitmap bitmap) throws Exception {
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new BitmapLuminanceSource(bitmap))),
                Collections.singletonMap(DecodeHintType.CHARACTER_SET, "UTF8"));
    }

    @Test
    public void qrCodeReadsBackToItsText() throws Exception {
        String text = "https://share.example/invite?code=券码8842";
        Bitmap code = QrBarcodeUtils.createQrCodeWithMargin(text, 300, 300);
        assertEquals(300, code.getWidth());
        assertEquals(text, readQr(code).getText());
    }

    @Test
    public void barcodeReadsBackAsCode128AndTextAddsRoomBelow() throws Exception {
        Bitmap code = QrBarcodeUtils.createBarcodeWithText(activity, "6222021234567890", 600, 120, false);
        Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new BitmapLuminanceSource(code))),
                Collections.singletonMap(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.CODE_128)));
        assertEquals("6222021234567890", result.getText());
        assertTrue(QrBarcodeUtils.createBarcodeWithText(activity, "6222021234567890", 600, 120, true).getHeight() > 120);
    }

    @Test
    public void contentTooLongForAQrCodeGivesNoBitmap() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 3000; i++) {
            text.append("码");
        }
        assertNull(QrBarcodeUtils.createQrCodeWithMargin(text.toString(), 300, 300));
    }

    @Test
    public void scannerClosesAfterFiveIdleMinutesCountedFromTheLastScan() {
        InactivityTimer timer = new InactivityTimer(activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        timer.onActivity();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void scannerBackButtonClosesIt() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        MipcaActivityCaptureActivity scanner = Robolectric.setupActivity(MipcaActivityCaptureActivity.class);
        scanner.findViewById(R.id.button_back).performClick();
        assertTrue(scanner.isFinishing());
    }
}
