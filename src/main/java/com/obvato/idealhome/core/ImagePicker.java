package com.obvato.idealhome.core;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.obvato.idealhome.application.BaseApplication;

import java.io.File;

/**
 * 拍照/相册选图，以及把图片压缩（长边不超过 1280 像素）后存入缓存
 */
public class ImagePicker {

    private static final int REQUEST_CAMERA = 100;
    private static final int REQUEST_GALLERY = 101;

    private static final int MAX_SIDE = 1280;

    /**
     * 由页面启动拍照、相册、裁剪
     */
    public interface ImageIntentLauncher {
        void startActivityForResult(Intent intent, int requestCode);

        void startCameraActivity(Intent intent, int requestCode, File file);

        void startCropActivity(Intent intent, int requestCode);
    }

    /**
     * 压缩结果：图片与其缓存文件路径
     */
    public static class CompressedImage {

        private final Bitmap bitmap;
        private final String filePath;

        CompressedImage(Bitmap bitmap, String filePath) {
            this.bitmap = bitmap;
            this.filePath = filePath;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public String getFilePath() {
            return filePath;
        }
    }

    private final ImageIntentLauncher launcher;

    public ImagePicker(ImageIntentLauncher launcher) {
        this.launcher = launcher;
    }

    /**
     * 拍照，照片存入缓存目录的新文件
     */
    public void startCamera() {
        File dir = new File(BaseApplication.getApplicationContext().getCacheDir(), "camera");
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(BaseApplication.getApplicationContext(),
                "com.obvato.idealhome.fileprovider", file));
        launcher.startCameraActivity(intent, REQUEST_CAMERA, file);
    }

    public void startGalleryPick() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        launcher.startActivityForResult(intent, REQUEST_GALLERY);
    }

    public CompressedImage compressImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        return new CompressedImage(bitmap, ImageCache.saveCacheImage(bitmap, null));
    }

    /**
     * 相册返回的 Uri 对应的文件路径
     */
    public static String getPath(Uri uri, Activity activity) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = activity.getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)) : null;
        } finally {
            cursor.close();
        }
    }
}
