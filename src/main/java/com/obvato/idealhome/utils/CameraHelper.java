package com.obvato.idealhome.utils;

import android.app.Activity;
import android.hardware.Camera;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * Sizes for the ID-card camera screens: the screen (landscape, long side as width), the preview
 * surface (the whole screen) and the camera preview size chosen to fit it.
 */
public class CameraHelper {

    public int screenWidth;
    public int screenHeight;
    public int surfaceWidth;
    public int surfaceHeight;
    public int previewWidth;
    public int previewHeight;

    public CameraHelper(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        screenWidth = Math.max(metrics.widthPixels, metrics.heightPixels);
        screenHeight = Math.min(metrics.widthPixels, metrics.heightPixels);
        surfaceWidth = screenWidth;
        surfaceHeight = screenHeight;
    }

    /** Full screen: hides the status and navigation bars until the user swipes them back. */
    public void initDecorView(View decorView) {
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Picks the camera's preview size whose shape is nearest the surface's, the largest of those,
     * and makes the surface that shape within the screen.
     */
    public void adaptPreviewSize(Camera camera) {
        float surfaceRatio = (float) surfaceWidth / surfaceHeight;
        Camera.Size best = null;
        for (Camera.Size size : camera.getParameters().getSupportedPreviewSizes()) {
            float diff = Math.abs((float) size.width / size.height - surfaceRatio);
            float bestDiff = best == null ? Float.MAX_VALUE : Math.abs((float) best.width / best.height - surfaceRatio);
            if (diff < bestDiff - 0.01f || (Math.abs(diff - bestDiff) <= 0.01f && size.width > best.width)) {
                best = size;
            }
        }
        previewWidth = best.width;
        previewHeight = best.height;
        surfaceWidth = Math.min(screenWidth, screenHeight * previewWidth / previewHeight);
        surfaceHeight = surfaceWidth * previewHeight / previewWidth;
    }
}
