package com.obvato.idealhome.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Shows a decoded photo in an ImageView at the given pixel size.
 */
public class ImageLoader {

    /** A null bitmap (file not decodable) clears the view. */
    public static void displayBitmap(Bitmap bitmap, ImageView imageView, int width, int height) {
        imageView.setImageBitmap(bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, width, height, true));
    }
}
