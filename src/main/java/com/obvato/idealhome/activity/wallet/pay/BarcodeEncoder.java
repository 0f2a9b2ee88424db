/*
 * Renders a string as an EAN-13 barcode bitmap. ZXing encodes it into a bit matrix, each set
 * module becomes a black pixel and each clear one white, and any encoding failure is caught and
 * returned as null.
 */
package com.obvato.idealhome.activity.wallet.pay;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

public class BarcodeEncoder {
    // 生成条形码
    public static Bitmap encode(String contents, int desiredWidth, int desiredHeight) {
        Bitmap barcodeBitmap = null;
        // An EAN-13 symbol is 95 modules wide, so requested widths below that are raised to 95.
        desiredWidth = Math.max(95, desiredWidth); //让宽度至少为95

        try {
            BitMatrix bitMatrix = new MultiFormatWriter().encode(contents, BarcodeFormat.EAN_13,
                    desiredWidth, desiredHeight, null);

            // The matrix may differ from the requested size, so its own dimensions size the pixel
            // array, which is filled row by row at index y * width + x.
            int width = bitMatrix.getWidth();
            int height = bitMatrix.getHeight();
            int[] pixels = new int[width * height];

            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * width + x] = Color.BLACK;
                    } else {
                        pixels[y * width + x] = Color.WHITE;
                    }

                }
            }

            barcodeBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            barcodeBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        } catch (Exception e) {
            e.printStackTrace();
            barcodeBitmap = null;
        }

        return barcodeBitmap;
    }

}
