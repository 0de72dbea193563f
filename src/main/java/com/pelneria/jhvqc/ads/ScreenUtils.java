/*
 * Reads the display metrics of the given context's resources.
 */
package com.pelneria.jhvqc.ads;

import android.content.Context;

/**
 * Screen size in pixels and dp, for the splash ad slot.
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float getWidthDp(Context context) {
        // Pixels divided by density: 1080 px at density 3.0 gives 360 dp.
        return getScreenWidth(context) / context.getResources().getDisplayMetrics().density;
    }

    public static float getHeightDp(Context context, int heightPx) {
        // Converts the given pixel height, not the screen's, by the same rule.
        return heightPx / context.getResources().getDisplayMetrics().density;
    }
}
