package com.obvato.idealhome.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.obvato.idealhome.application.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片缓存：压缩为 JPEG 存入应用缓存目录，返回保存的路径；name 为空时按时间命名
 */
public class ImageCache {

    public static String saveCacheImage(String imagePath, String name) {
        return saveCacheImage(BitmapFactory.decodeFile(imagePath), name);
    }

    public static String saveCacheImage(Bitmap bitmap, String name) {
        if (bitmap == null) {
            return null;
        }
        File dir = new File(BaseApplication.getApplicationContext().getCacheDir(), "images");
        dir.mkdirs();
        File file = new File(dir, (name == null ? String.valueOf(System.currentTimeMillis()) : name) + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file.getAbsolutePath();
    }
}
