package com.obvato.idealhome.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * Draws QR codes and bar codes (zxing), black on white. Each gives null when the content is too long
 * for its format.
 */
public class QrBarcodeUtils {

    /** A QR code with a quiet zone one module wide. */
    public static Bitmap createQrCodeWithMargin(String content, int width, int height) {
        return encode(content, BarcodeFormat.QR_CODE, width, height, ErrorCorrectionLevel.M);
    }

    /** A QR code with the logo over its centre, a fifth of its width; high error correction keeps it readable. */
    public static Bitmap createQrCodeWithLogo(String content, int width, int height, Bitmap logo) {
        Bitmap code = encode(content, BarcodeFormat.QR_CODE, width, height, ErrorCorrectionLevel.H);
        if (code != null && logo != null) {
            int side = width / 5;
            new Canvas(code).drawBitmap(logo, null,
                    new Rect((width - side) / 2, (height - side) / 2, (width + side) / 2, (height + side) / 2), null);
        }
        return code;
    }

    /** A Code 128 bar code of width x height, with the content written under it when withText. */
    public static Bitmap createBarcodeWithText(Context context, String content, int width, int height, boolean withText) {
        Bitmap code = encode(content, BarcodeFormat.CODE_128, width, height, null);
        if (code == null || !withText) {
            return code;
        }
        float textSize = 14 * context.getResources().getDisplayMetrics().scaledDensity;
        Bitmap withLabel = Bitmap.createBitmap(width, height + (int) (textSize * 2), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(withLabel);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(code, 0, 0, null);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSize);
        canvas.drawText(content, (width - paint.measureText(content)) / 2, height + textSize * 1.5f, paint);
        return withLabel;
    }

    private static Bitmap encode(String content, BarcodeFormat format, int width, int height, ErrorCorrectionLevel level) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        if (level != null) {
            hints.put(EncodeHintType.ERROR_CORRECTION, level);
        }
        BitMatrix matrix;
        try {
            matrix = new MultiFormatWriter().encode(content, format, width, height, hints);
        } catch (WriterException e) {
            return null;
        }
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
