/*
 * Converts between pixels, dp and sp using the display metrics of a context's resources. Each
 * conversion adds 0.5 before truncating to int, which rounds non-negative values to the nearest
 * whole number.
 */
package com.brabevel.common.utils;

import android.content.Context;

public class DensityUtils {

    /**
     * px转换成dp
     */
    public static int pxToDp(float pxValue, Context context) {
        final float scale = getDensity(context);
        // Same formula as pxToDip.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * dp转换成px
     */
    public static int dpToPx(float dpValue, Context context) {
        final float scale = getDensity(context);
        // Example: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, so 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * px转换成dp
     */
    public static int pxToDip(float pxValue, Context context) {
        final float scale = getDensity(context);
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * dp转换成px
     */
    public static int dipToPx(float dpValue, Context context) {
        final float scale = getDensity(context);
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 获取屏幕密度比例
     */
    public static float getDensity(Context context) {

        return context.getResources().getDisplayMetrics().density;
    }
    
    public static int spToPx(Context context, int sp){
        // scaledDensity also reflects the user's font-size setting, so sp results can differ from
        // dp at the same density.
        return (int) (context.getResources().getDisplayMetrics().scaledDensity * sp + 0.5f);
    }
}
