package com.obvato.idealhome.utils;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.Environment;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves the region of interest (the card frame) of a camera preview frame (NV21) as a JPEG in
 * the ID-capture image folder, named after the given tag: wtimage/roi_<tag>.jpg.
 */
public class RoiImageProcessor {

    public RoiImageProcessor(byte[] data, int width, int height, int left, int top, int right, int bottom, String tag) {
        YuvImage image = new YuvImage(data, ImageFormat.NV21, width, height, null);
        String path = Environment.getExternalStorageDirectory() + "/wtimage/roi_" + tag + ".jpg";
        try (FileOutputStream out = new FileOutputStream(path)) {
            image.compressToJpeg(new Rect(left, top, right, bottom), 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
