package com.brabevel.common.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.f_2;
import com.bumptech.glide.l;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.brabevel.common.R;
import com.brabevel.common.utils.glide.CircleBitmapTransformation;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Methods wrapped in try print and swallow exceptions from building the request. The transformed
 * and rounded variants have no try, so exceptions reach the caller.
 */
public final class ImageLoader {
    public static final int CORNER_RADIUS = 30;
    /**
     * PLACEHOLDER_IMAGE and ERROR_IMAGE are the same mipmap, so loading and failure look alike.
     */
    public static final int PLACEHOLDER_IMAGE = R.mipmap.place_holder_image;
    public static final int ERROR_IMAGE = R.mipmap.place_holder_image;

    public static void loadImage(Context context, String url, ImageView imageView) {
        // Goes through loadImageFull with the shared place_holder_image in both positions and
        // DiskCacheStrategy.SOURCE.
        loadImageWithPlaceholders(context, url, imageView, PLACEHOLDER_IMAGE, ERROR_IMAGE);
    }

    public static void loadImageWithPlaceholder(Context context, String url, ImageView imageView, int res) {
        loadImageWithPlaceholders(context, url, imageView, res, ERROR_IMAGE);
    }

    /**
     * Same default images as loadImage, but with a caller-chosen cache strategy and no custom
     * target.
     */
    public static void loadImageWithCache(Context context, String url, ImageView imageView, DiskCacheStrategy strategy) {

        try {
            l.c(context)
                    .a(url)
                    .a(strategy)
                    .d(PLACEHOLDER_IMAGE)
                    .j(ERROR_IMAGE)
                    .a(imageView);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always DiskCacheStrategy.SOURCE, which in Glide caches the original downloaded data rather
     * than transformed results.
     */
    public static void loadImageWithPlaceholders(Context context, String url,
                                                 ImageView imageView, int placeholderRes, int errorRes) {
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
        try {
            l.c(context)
                    .a(url)
                    .a(cache)
                    .d(placeholderRes)
                    .j(errorRes)
                    .b(new com.bumptech.glide.g.b.e(view) {
                        // After the superclass handles the resource, the drawable is set again
                        // only when the view accessor returns non-null, so setImageDrawable never
                        // runs on null.
                        @Override
                        public void a(com.bumptech.glide.load.resource.b.b_2 resource,
                                      com.bumptech.glide.g.a.c<? super com.bumptech.glide.load.resource.b.b_2> glideAnimation) {
                            super.a(resource, glideAnimation);
                            if (a() != null) {
                                a().setImageDrawable(resource);
                            }
                        }

                        // Failure handling is left to the superclass, with no extra logging.
                        @Override
                        public void a(Exception e, Drawable errorDrawable) {
                            super.a(e, errorDrawable);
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

        try {
            l.c(context)
                    .a(url)
                    .a(DiskCacheStrategy.SOURCE)
                    .d(R.drawable.bg_pure_loading)
                    .j(R.drawable.bg_pure_loading)
                    .a(imageView);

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


        // Not inside try, so any exception while building the request propagates to the caller.
        l
                .c(context)
                .a(url)
                .a(new com.bumptech.glide.load.f[]{new jp.wasabeef.glide.transformations.d(context)})
                .a(DiskCacheStrategy.SOURCE)
                .d(placeHolderImage)
                .j(errorImage)
                .b(new com.bumptech.glide.g.b.e(imageView) {
                    @Override
                    public void a(com.bumptech.glide.load.resource.b.b_2 resource,
                                  com.bumptech.glide.g.a.c<? super com.bumptech.glide.load.resource.b.b_2> glideAnimation) {
                        super.a(resource, glideAnimation);
                        if (a() != null) {
                            a().setImageDrawable(resource);
                        }
                    }

                    @Override
                    public void a(Exception e, Drawable errorDrawable) {
                        super.a(e, errorDrawable);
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

        // Both image positions use bg_pure_loading, so a failed load keeps the loading look.
        l
                .c(context)
                .a(url)
                .a(new com.bumptech.glide.load.f[]{new jp.wasabeef.glide.transformations.d(context)})
                .a(DiskCacheStrategy.SOURCE)
                .d(R.drawable.bg_pure_loading)
                .j(R.drawable.bg_pure_loading)
                .b(new com.bumptech.glide.g.b.e(imageView) {
                    @Override
                    public void a(com.bumptech.glide.load.resource.b.b_2 resource,
                                  com.bumptech.glide.g.a.c<? super com.bumptech.glide.load.resource.b.b_2> glideAnimation) {
                        super.a(resource, glideAnimation);
                        if (a() != null) {
                            a().setImageDrawable(resource);
                        }
                    }

                    @Override
                    public void a(Exception e, Drawable errorDrawable) {
                        super.a(e, errorDrawable);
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

        // loadingDraw fills both positions that loadImageFull gives to placeholderRes and
        // errorRes. cornerSize and strokeSize go only to CircleBitmapTransformation.
        l
                .c(context)
                .a(remoteUrl)
                .a(new com.bumptech.glide.load.f[]{new CircleBitmapTransformation(context, cornerSize, strokeSize)})
                .a(DiskCacheStrategy.SOURCE)
                .d(loadingDraw)
                .j(loadingDraw)
                .b(new com.bumptech.glide.g.b.e(imageView) {
                    @Override
                    public void a(com.bumptech.glide.load.resource.b.b_2 resource,
                                  com.bumptech.glide.g.a.c<? super com.bumptech.glide.load.resource.b.b_2> glideAnimation) {
                        super.a(resource, glideAnimation);
                        if (a() != null) {
                            a().setImageDrawable(resource);
                        }
                    }

                    @Override
                    public void a(Exception e, Drawable errorDrawable) {
                        super.a(e, errorDrawable);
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

        // imageSize is passed in the two positions that loadImageFull fills with the resource ids
        // placeholderRes and errorRes.
        l
                .c(context)
                .a(url)
                .a(new com.bumptech.glide.load.f[]{new jp.wasabeef.glide.transformations.d(context)})
                .a(DiskCacheStrategy.SOURCE)
                .d(imageSize)
                .j(imageSize)
                .b(new com.bumptech.glide.g.b.e(imageView) {
                    @Override
                    public void a(com.bumptech.glide.load.resource.b.b_2 resource,
                                  com.bumptech.glide.g.a.c<? super com.bumptech.glide.load.resource.b.b_2> glideAnimation) {
                        super.a(resource, glideAnimation);
                        if (a() != null) {
                            a().setImageDrawable(resource);
                        }
                    }

                    @Override
                    public void a(Exception e, Drawable errorDrawable) {
                        super.a(e, errorDrawable);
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


        // Differs from loadRoundedImageWithMarginAndSize only in taking a separate erroringDraw.
        l
                .c(context)
                .a(remoteUrl)
                .a(new com.bumptech.glide.load.f[]{new CircleBitmapTransformation(context, cornerSize, strokeSize)})
                .a(DiskCacheStrategy.SOURCE)
                .d(loadingDraw)
                .j(erroringDraw)
                .b(new com.bumptech.glide.g.b.e(imageView) {
                    @Override
                    public void a(com.bumptech.glide.load.resource.b.b_2 resource,
                                  com.bumptech.glide.g.a.c<? super com.bumptech.glide.load.resource.b.b_2> glideAnimation) {
                        super.a(resource, glideAnimation);
                        if (a() != null) {
                            a().setImageDrawable(resource);
                        }
                    }

                    @Override
                    public void a(Exception e, Drawable errorDrawable) {
                        super.a(e, errorDrawable);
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
    public static f_2 loadRoundedCorners(Object target, ImageView view, int corner) {
        // The context comes from the view, so view must be non-null.
        Context mContext = view.getContext();

        // target is passed as given, with no null or type check.
        f_2 request = l.c(mContext).a(target);
        // RoundedCornersTransformation with margin 0 rounds corners by corner pixels right at the
        // bitmap edge.
        request.a(new com.bumptech.glide.load.f[]{new RoundedCornersTransformation(mContext, corner, 0)});

        // view is handed to the chain before the request is returned to the caller.
        request.d(R.drawable.bg_pure_loading).j(R.drawable.bg_pure_loading).a(view);
        return request;
    }

}
