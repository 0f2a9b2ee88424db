/*
 * Wraps Glide requests that load an image into an ImageView with a placeholder, an error image, a
 * disk cache strategy and, in some variants, a circle or rounded-corner transformation. The short
 * loaders delegate: loadImage and loadImageWithPlaceholder fill in defaults and call
 * loadImageWithPlaceholders, which calls loadImageFull with DiskCacheStrategy.SOURCE. Several
 * variants pass a GlideDrawableImageViewTarget subclass that sets the drawable on the view again
 * after the superclass handles it. Only loadImageWithCache, loadImageFull and loadImageLoading
 * catch exceptions around the request; the transformed loaders let anything thrown while building
 * the request reach the caller.
 */
package com.brabevel.common.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.brabevel.common.R;
import com.brabevel.common.utils.glide.CircleBitmapTransformation;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public final class ImageLoader {
    public static final int CORNER_RADIUS = 30;
    /**
     * Placeholder and error constants name the same resource, so by default a failed load looks
     * the same as a pending one.
     */
    public static final int PLACEHOLDER_IMAGE = R.mipmap.place_holder_image;
    public static final int ERROR_IMAGE = R.mipmap.place_holder_image;

    public static void loadImage(Context context, String url, ImageView imageView) {
        // Both images fall back to the defaults and, through loadImageWithPlaceholders, the cache
        // strategy is SOURCE.
        loadImageWithPlaceholders(context, url, imageView, PLACEHOLDER_IMAGE, ERROR_IMAGE);
    }

    /**
     * Only the placeholder is chosen by the caller; a failure still shows ERROR_IMAGE.
     */
    public static void loadImageWithPlaceholder(Context context, String url, ImageView imageView, int res) {
        loadImageWithPlaceholders(context, url, imageView, res, ERROR_IMAGE);
    }

    /**
     * The caller picks the cache strategy, with default images and Glide's plain ImageView target
     * rather than the custom one used by loadImageFull. Exceptions thrown while building or
     * starting the request are printed, not rethrown.
     */
    public static void loadImageWithCache(Context context, String url, ImageView imageView, DiskCacheStrategy strategy) {

        try {
            Glide.with(context)
                    .load(url)
                    .diskCacheStrategy(strategy)
                    .placeholder(PLACEHOLDER_IMAGE)
                    .error(ERROR_IMAGE)
                    .into(imageView);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadImageWithPlaceholders(Context context, String url,
                                                 ImageView imageView, int placeholderRes, int errorRes) {
        // SOURCE caches only the original downloaded data, so each display size is decoded again
        // from that data rather than read from a cached result.
        loadImageFull(context, DiskCacheStrategy.SOURCE, url, imageView, placeholderRes, errorRes);
    }

    /**
     * Glide 加载外部网络图片
     *
     * @param context
     * @param cache   缓存类型
     * @param url     网络地址
     * @param view    显示控件
     */
    public static void loadImageFull(Context context, DiskCacheStrategy cache, String url,
                                     ImageView view, int placeholderRes, int errorRes) {
        // The try covers only building and starting the request. Failures during loading arrive
        // later in onLoadFailed, which defers to the superclass so the error drawable is shown.
        try {
            Glide.with(context)
                    .load(url)
                    .diskCacheStrategy(cache)
                    .placeholder(placeholderRes)
                    .error(errorRes)
                    .into(new com.bumptech.glide.request.target.GlideDrawableImageViewTarget(view) {
                        @Override
                        public void onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource,
                                      com.bumptech.glide.request.animation.GlideAnimation<? super com.bumptech.glide.load.resource.drawable.GlideDrawable> glideAnimation) {
                            // After the superclass has handled the resource, the drawable is also
                            // set on the view directly when the target still holds a view.
                            super.onResourceReady(resource, glideAnimation);
                            if (getView() != null) {
                                getView().setImageDrawable(resource);
                            }
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示Loading样式图片
     *
     * @param context
     * @param url
     * @param imageView
     */
    public static void loadImageLoading(Context context, String url, ImageView imageView) {

        // One loading drawable serves as placeholder and error image, so a failed load keeps
        // showing it.
        try {
            Glide.with(context)
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(R.drawable.bg_pure_loading)
                    .error(R.drawable.bg_pure_loading)
                    .into(imageView);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示图片样式
     *
     * @param context
     * @param url
     * @param imageView
     */
    public static void loadTransformedImageLoading(Context context, String url, final ImageView imageView, int placeHolderImage, int errorImage) {


        // CropCircleTransformation crops the bitmap to a circle before it is shown.
        // placeHolderImage and errorImage are drawable resource IDs, and exceptions from
        // Glide.with or the builder are not caught.
        Glide
                .with(context)
                .load(url)
                .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(context)})
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(placeHolderImage)
                .error(errorImage)
                .into(new com.bumptech.glide.request.target.GlideDrawableImageViewTarget(imageView) {
                    @Override
                    public void onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource,
                                  com.bumptech.glide.request.animation.GlideAnimation<? super com.bumptech.glide.load.resource.drawable.GlideDrawable> glideAnimation) {
                        super.onResourceReady(resource, glideAnimation);
                        if (getView() != null) {
                            getView().setImageDrawable(resource);
                        }
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                    }
                });
    }

    /**
     * 显示图片样式，占位图与错误图均为 Loading 样式
     *
     * @param context
     * @param url
     * @param imageView
     */
    public static void loadTransformedImage(Context context, String url, final ImageView imageView) {

        // Equivalent to loadTransformedImageLoading with bg_pure_loading passed for both images.
        Glide
                .with(context)
                .load(url)
                .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(context)})
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.bg_pure_loading)
                .error(R.drawable.bg_pure_loading)
                .into(new com.bumptech.glide.request.target.GlideDrawableImageViewTarget(imageView) {
                    @Override
                    public void onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource,
                                  com.bumptech.glide.request.animation.GlideAnimation<? super com.bumptech.glide.load.resource.drawable.GlideDrawable> glideAnimation) {
                        super.onResourceReady(resource, glideAnimation);
                        if (getView() != null) {
                            getView().setImageDrawable(resource);
                        }
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                    }
                });
    }

    /**
     * 加载经 CircleBitmapTransformation 处理的图片
     *
     * @param context     上下文
     * @param remoteUrl   网络地址
     * @param imageView   显示控件
     * @param loadingDraw 占位图
     */
    public static void loadRoundedImageWithMarginAndSize(Context context, String remoteUrl, final ImageView imageView,
                                                         int loadingDraw, int cornerSize, int strokeSize) {

        // cornerSize and strokeSize go straight into the CircleBitmapTransformation constructor.
        // loadingDraw serves as both placeholder and error image.
        Glide
                .with(context)
                .load(remoteUrl)
                .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new CircleBitmapTransformation(context, cornerSize, strokeSize)})
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(loadingDraw)
                .error(loadingDraw)
                .into(new com.bumptech.glide.request.target.GlideDrawableImageViewTarget(imageView) {
                    @Override
                    public void onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource,
                                  com.bumptech.glide.request.animation.GlideAnimation<? super com.bumptech.glide.load.resource.drawable.GlideDrawable> glideAnimation) {
                        super.onResourceReady(resource, glideAnimation);
                        if (getView() != null) {
                            getView().setImageDrawable(resource);
                        }
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                    }
                });
    }

    /**
     * 显示图片样式
     *
     * @param context
     * @param url
     * @param imageView
     */
    public static void loadTransformedImageWithSize(Context context, String url, final ImageView imageView, int imageSize) {

        // imageSize is used only as the placeholder and error drawable resource ID; no size is
        // applied to the request.
        Glide
                .with(context)
                .load(url)
                .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(context)})
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(imageSize)
                .error(imageSize)
                .into(new com.bumptech.glide.request.target.GlideDrawableImageViewTarget(imageView) {
                    @Override
                    public void onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource,
                                  com.bumptech.glide.request.animation.GlideAnimation<? super com.bumptech.glide.load.resource.drawable.GlideDrawable> glideAnimation) {
                        super.onResourceReady(resource, glideAnimation);
                        if (getView() != null) {
                            getView().setImageDrawable(resource);
                        }
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                    }
                });
    }

    /**
     * 加载经 CircleBitmapTransformation 处理的图片
     *
     * @param context
     * @param remoteUrl
     * @param imageView
     */
    public static void loadRoundedImageWithMargin(Context context, String remoteUrl, final ImageView imageView, int loadingDraw,
                                                  int erroringDraw, int cornerSize, int strokeSize) {


        // Same request as loadRoundedImageWithMarginAndSize except that the error image is given
        // separately through erroringDraw.
        Glide
                .with(context)
                .load(remoteUrl)
                .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new CircleBitmapTransformation(context, cornerSize, strokeSize)})
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(loadingDraw)
                .error(erroringDraw)
                .into(new com.bumptech.glide.request.target.GlideDrawableImageViewTarget(imageView) {
                    @Override
                    public void onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource,
                                  com.bumptech.glide.request.animation.GlideAnimation<? super com.bumptech.glide.load.resource.drawable.GlideDrawable> glideAnimation) {
                        super.onResourceReady(resource, glideAnimation);
                        if (getView() != null) {
                            getView().setImageDrawable(resource);
                        }
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                    }
                });
    }

    /**
     * 返回配置图片的request
     * 当前有圆角加载功能
     *
     * @param target
     * @param view
     * @param corner
     */
    public static DrawableRequestBuilder loadRoundedCorners(Object target, ImageView view, int corner) {
        // The context comes from the view, so the request follows that view's context. target is
        // passed to load as given, corner becomes the radius of RoundedCornersTransformation with
        // a margin of 0, and bg_pure_loading is both placeholder and error image. into(view)
        // starts the load here, and the same builder is returned afterwards.
        Context mContext = view.getContext();

        DrawableRequestBuilder request = Glide.with(mContext).load(target);
        request.bitmapTransform(new com.bumptech.glide.load.Transformation[]{new RoundedCornersTransformation(mContext, corner, 0)});

        request.placeholder(R.drawable.bg_pure_loading).error(R.drawable.bg_pure_loading).into(view);
        return request;
    }

}
