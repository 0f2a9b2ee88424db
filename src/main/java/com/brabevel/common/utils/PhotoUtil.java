package com.brabevel.common.utils;

import android.content.Intent;
import android.net.Uri;

import com.brabevel.common.basepage.BaseActivity;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.TResult;

/**
 * 拍照/选图：页面基类 TakePhotoFragmentActivity 通过 TakePhoto 取得图片，并把图片路径交给 takeSuccess。
 */
public class PhotoUtil {

    /**
     * 图片压缩配置
     */
    public static class CompressConfig {

        private final com.jph.takephoto.compress.CompressConfig config;

        private CompressConfig(com.jph.takephoto.compress.CompressConfig config) {
            this.config = config;
        }

        public static class Builder {

            private final com.jph.takephoto.compress.CompressConfig.Builder builder =
                    new com.jph.takephoto.compress.CompressConfig.Builder();

            /** @param maxSize 最大文件大小（字节） */
            public Builder setMaxSize(int maxSize) {
                builder.setMaxSize(maxSize);
                return this;
            }

            /** @param maxPixel 最长边的最大像素 */
            public Builder setMaxPixel(int maxPixel) {
                builder.setMaxPixel(maxPixel);
                return this;
            }

            public CompressConfig create() {
                return new CompressConfig(builder.create());
            }
        }
    }

    /**
     * getTakePhoto() 返回的拍照/选图操作
     */
    public static class PhotoTaker {

        private final TakePhoto takePhoto;

        private PhotoTaker(TakePhoto takePhoto) {
            this.takePhoto = takePhoto;
        }

        public PhotoTaker enableCompress(CompressConfig config, boolean showCompressDialog) {
            takePhoto.onEnableCompress(config.config, showCompressDialog);
            return this;
        }

        /** 从相册选图 */
        public void pickFromGallery() {
            takePhoto.onPickFromGallery();
        }

        /** 拍照，照片存到 outPutUri */
        public void pickFromCapture(Uri outPutUri) {
            takePhoto.onPickFromCapture(outPutUri);
        }
    }

    /**
     * 可拍照/选图的页面基类，结果回调 takeSuccess(图片路径) 或 takeFail(错误信息)
     */
    public static class TakePhotoFragmentActivity extends BaseActivity implements TakePhoto.TakeResultListener {

        private PhotoTaker takePhoto;

        public PhotoTaker getTakePhoto() {
            if (takePhoto == null) {
                takePhoto = new PhotoTaker(new TakePhotoImpl(this, this));
            }
            return takePhoto;
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            getTakePhoto().takePhoto.onActivityResult(requestCode, resultCode, data);
        }

        @Override
        public void takeSuccess(TResult result) {
            takeSuccess(result.getImage().getCompressPath() != null
                    ? result.getImage().getCompressPath() : result.getImage().getOriginalPath());
        }

        @Override
        public void takeFail(TResult result, String msg) {
            takeFail(msg);
        }

        @Override
        public void takeCancel() {
        }

        public void takeSuccess(String imagePath) {
        }

        public void takeFail(String errorMsg) {
            showToast(errorMsg);
        }
    }
}
