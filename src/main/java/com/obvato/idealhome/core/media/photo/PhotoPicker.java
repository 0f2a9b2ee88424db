/*
 * Wraps the TakePhoto library behind PickerActions. The Builder collects the host (an Activity or
 * a Fragment), crop and compression settings, an output Uri and a ResultCallback. build() turns
 * those settings into CropOptions and a CompressConfig before constructing the picker. The
 * constructor binds a TakePhoto instance through TakePhotoInvocationHandler with this picker as
 * its InvokeListener, so permission checks come back through invoke(). Each pick method forwards
 * to TakePhoto with the builder's Uri and crop options, and results return through takeSuccess,
 * takeFail and takeCancel to the ResultCallback. The host must route its onActivityResult into
 * this picker for those results to arrive.
 */
package com.obvato.idealhome.core.media.photo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;

public class PhotoPicker implements PickerActions, TakePhoto.TakeResultListener, InvokeListener
{
    private TakePhoto takePhoto;
    /**
     * Builder kept for the life of the picker; every pick call reads its max count, output Uri or
     * crop options from it.
     */
    private Builder config;
    private Activity activity;
    private Fragment fragment;
    private ResultCallback resultListener;

    /**
     * Expects a builder that has gone through build(), since only build() fills cropOptions and
     * compressConfig; with compression left on, a builder that skipped it would pass a null
     * CompressConfig below.
     */
    public PhotoPicker(Builder config)
    {
        this.config = config;
        this.activity = config.getActivity();
        this.fragment = config.getFragment();
        this.resultListener = config.getResultListener();

        // fromActivity follows whichever of setActivity or setFragment ran last; if neither ran it
        // is false, and a null fragment is bound.
        if (config.fromActivity)
        {
            bindActivity(config.getActivity());
        } else
        {
            bindFragment(config.getFragment());
        }
        // Must follow binding, because takePhoto stays null until bindActivity or bindFragment
        // assigns it.
        takePhoto.setTakePhotoOptions(new TakePhotoOptions.Builder().setCorrectImage(config.isCorrectOrientation()).create());

        // Compression is on by default, so this runs unless setCompress(false) was called.
        if (config.isCompress())
        {
            takePhoto.onEnableCompress(config.getCompressConfig(), config.isShowCompressDialog());
        }
    }

    @Override
    public void pickMultiple()
    {
        // Uses the builder's maxCount, which defaults to 3.
        takePhoto.onPickMultiple(config.maxCount);
    }

    @Override
    public void pickMultipleWithCrop()
    {
        // cropOptions is null unless setCrop(true) was used before build().
        takePhoto.onPickMultipleWithCrop(config.getMaxCount(), config.getCropOptions());
    }

    @Override
    public void pickFromDocuments()
    {
        takePhoto.onPickFromDocuments();
    }

    @Override
    public void pickFromDocumentsWithCrop()
    {
        // outputUri is whatever setOutputUri stored, and is null if it was never called.
        takePhoto.onPickFromDocumentsWithCrop(config.getOutputUri(), config.getCropOptions());
    }

    @Override
    public void pickFromGallery()
    {
        takePhoto.onPickFromGallery();
    }

    @Override
    public void pickFromGalleryWithCrop()
    {
        takePhoto.onPickFromGalleryWithCrop(config.getOutputUri(), config.getCropOptions());
    }

    @Override
    public void pickFromCapture()
    {
        takePhoto.onPickFromCapture(config.getOutputUri());
    }

    @Override
    public void pickFromCaptureWithCrop()
    {
        takePhoto.onPickFromCaptureWithCrop(config.getOutputUri(), config.getCropOptions());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // The host Activity or Fragment must forward its own onActivityResult here; the library
        // then reports the outcome through takeSuccess, takeFail or takeCancel.
        takePhoto.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The null guard means the first binding wins: once the constructor has bound a host, later
     * calls to either bind method do nothing.
     */
    public void bindActivity(Activity activity) {
        if (this.takePhoto == null) {
            // Binds the implementation through the invocation handler with this picker as the
            // InvokeListener, which is why invoke() below is reached for permission checks.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(activity, this));
        }
    }

    public void bindFragment(Fragment fragment) {
        if (this.takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(fragment, this));
        }
    }

    /**
     * 得到照片成功
     */
    @Override
    public void takeSuccess(TResult result) {
        // A builder without setResultListener makes every result callback throw here.
        if (resultListener == null)
            throw new NullPointerException("mChannelResultListener cannot be null!");
        resultListener.onSuccess(result);
    }

    /**
     * 得到照片失败
     */
    @Override
    public void takeFail(TResult result, String msg) {
        if (resultListener == null)
            throw new NullPointerException("mChannelResultListener cannot be null!");
        resultListener.onFail(result, msg);
    }

    /**
     * 取消
     */
    @Override
    public void takeCancel() {
        if (resultListener == null)
            throw new NullPointerException("mChannelResultListener cannot be null!");
        resultListener.onCancel();
    }

    /**
     * 请求权限回调
     */
    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam param)
    {
        PermissionManager.TPermissionType type;
        // The same host that was bound is used, following whichever setter ran last.
        if (config.isFromActivity()) {
            type = PermissionManager.checkPermission(TContextWrap.of(activity), param.getMethod());
        } else {
            type = PermissionManager.checkPermission(TContextWrap.of(fragment), param.getMethod());
        }
        // WAIT is passed to onWait together with the InvokeParam, so the caller holds the pending
        // call while the permission request is outstanding.
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.resultListener.onWait(param);
        }
        return type;
    }

    /**
     * 结果监听器
     */
    public interface ResultCallback
    {
        void onWait(InvokeParam invokeParam);

        /**
         * 结果成功
         *
         * @param result 结果对象
         */
        void onSuccess(TResult result);

        /**
         * 结果不成功
         *
         * @param result result
         * @param message message
         */
        void onFail(TResult result, String message);

        /**
         * 取消
         */
        void onCancel();
    }


    /**
     * 图片选择器
     */
    public static class Builder
    {
        private Activity activity;
        private Fragment fragment;
        private boolean fromActivity;
        private CropOptions cropOptions;//剪切
        private CompressConfig compressConfig;//配置
        private PhotoPicker.ResultCallback resultListener;//监听器
        private Uri outputUri; //图片路径

        /**
         * Off by default, so cropOptions stays null unless this is enabled.
         */
        private boolean crop = false;//是否裁剪
        private boolean withOwnCrop = false;//自带剪切工具  设为true为本地裁剪
        private boolean outputSize = true;//裁剪尺寸
        private int width = 800;//剪切默认宽
        private int height = 800;//剪切默认高

        private boolean compress = true;//是否压缩
        /**
         * 1024 * 100 = 102400, passed unchanged to CompressConfig.setMaxSize.
         */
        private int maxFileSize = 1024 * 100;//压缩最大文件大小
        private int maxPixel = 800;//压缩最大像素值


        private int maxCount = 3;

        private boolean correctOrientation = true;
        private boolean showCompressDialog = false;//是否显示压缩时的加载进度

        public Activity getActivity() {
            return activity;
        }

        /**
         * Also marks the builder as Activity-hosted; a later setFragment switches it back.
         */
        public PhotoPicker.Builder setActivity(Activity activity) {
            this.activity = activity;
            this.fromActivity = true;
            return this;
        }

        public Fragment getFragment() {
            return fragment;
        }

        public PhotoPicker.Builder setFragment(Fragment fragment) {
            this.fragment = fragment;
            this.fromActivity = false;
            return this;
        }

        public boolean isFromActivity() {
            return fromActivity;
        }

        public boolean isCrop() {
            return crop;
        }

        public PhotoPicker.Builder setCrop(boolean crop) {
            this.crop = crop;
            return this;
        }

        public boolean isWithOwnCrop() {
            return withOwnCrop;
        }

        public PhotoPicker.Builder setWithOwnCrop(boolean withOwnCrop) {
            this.withOwnCrop = withOwnCrop;
            return this;
        }

        public boolean isOutputSize() {
            return outputSize;
        }

        public PhotoPicker.Builder setOutputSize(boolean outputSize) {
            this.outputSize = outputSize;
            return this;
        }

        public int getWidth() {
            return width;
        }

        public PhotoPicker.Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public int getHeight() {
            return height;
        }

        public PhotoPicker.Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public boolean isCompress() {
            return compress;
        }

        public PhotoPicker.Builder setCompress(boolean compress) {
            this.compress = compress;
            return this;
        }

        public int getMaxFileSize() {
            return maxFileSize;
        }

        public PhotoPicker.Builder setMaxFileSize(int maxFileSize) {
            this.maxFileSize = maxFileSize;
            return this;
        }

        public int getMaxPixel() {
            return maxPixel;
        }

        public PhotoPicker.Builder setMaxPixel(int maxPixel) {
            this.maxPixel = maxPixel;
            return this;
        }

        public CropOptions getCropOptions() {
            return cropOptions;
        }

        public PhotoPicker.Builder setCropOptions(CropOptions cropOptions) {
            this.cropOptions = cropOptions;
            return this;
        }

        public CompressConfig getCompressConfig() {
            return compressConfig;
        }

        public PhotoPicker.Builder setCompressConfig(CompressConfig compressConfig) {
            this.compressConfig = compressConfig;
            return this;
        }

        public int getMaxCount() {
            return maxCount;
        }

        public PhotoPicker.Builder setMaxCount(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        public boolean isCorrectOrientation() {
            return correctOrientation;
        }

        public PhotoPicker.Builder setCorrectOrientation(boolean correctOrientation) {
            this.correctOrientation = correctOrientation;
            return this;
        }

        public boolean isShowCompressDialog() {
            return showCompressDialog;
        }

        public PhotoPicker.Builder setShowCompressDialog(boolean showCompressDialog) {
            this.showCompressDialog = showCompressDialog;
            return this;
        }

        public PhotoPicker.ResultCallback getResultListener() {
            return resultListener;
        }

        public PhotoPicker.Builder setResultListener(PhotoPicker.ResultCallback resultListener) {
            this.resultListener = resultListener;
            return this;
        }

        public Uri getOutputUri() {
            return outputUri;
        }

        public PhotoPicker.Builder setOutputUri(Uri outputUri) {
            this.outputUri = outputUri;
            return this;
        }

        /**
         * Recomputes both configs from the plain fields every time, overwriting anything passed
         * earlier to setCropOptions or setCompressConfig.
         */
        public PhotoPicker build() {
            //剪切配置
            CropOptions cropOptions = buildCropOptions(this);
            this.setCropOptions(cropOptions);

            //压缩配置
            CompressConfig compressConfig = buildCompressConfig(this);
            this.setCompressConfig(compressConfig);

            return new PhotoPicker(this);
        }

        /**
         * 创建剪切配置
         */
        private CropOptions buildCropOptions(PhotoPicker.Builder config) {
            CropOptions cropOptions = null;
            if (config.crop) {
                int height = config.getHeight();
                int width = config.getWidth();
                boolean withWonCrop = config.withOwnCrop;
                CropOptions.Builder builder = new CropOptions.Builder();
                // outputSize true requests an exact output size (800 x 800 by default); false uses
                // width and height only as an aspect ratio, so the defaults give 1:1.
                if (config.outputSize) {
                    builder.setOutputX(width).setOutputY(height);
                } else {
                    builder.setAspectX(width).setAspectY(height);
                }
                builder.setWithOwnCrop(withWonCrop);
                cropOptions = builder.create();
            }
            return cropOptions;
        }

        /**
         * 创建压缩配置
         */
        private CompressConfig buildCompressConfig(PhotoPicker.Builder config) {
            CompressConfig compressConfig = null;
            // With compression off this returns null; the constructor then skips onEnableCompress,
            // because it checks the same flag.
            if(config.compress){
                int maxFileSize = config.getMaxFileSize();
                int maxPixel = config.getMaxPixel();
                CompressConfig.Builder builder = new CompressConfig.Builder();
                compressConfig = builder.setMaxSize(maxFileSize).setMaxPixel(maxPixel).create();
            }
            return compressConfig;
        }

    }
}
