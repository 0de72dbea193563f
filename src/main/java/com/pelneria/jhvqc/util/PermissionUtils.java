/*
 * Answers whether the app may draw windows over other apps, and asks the runtime setting only on
 * API 23 and later.
 */
package com.pelneria.jhvqc.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * The overlay ("draw over other apps") permission the floating windows need.
 */
public final class PermissionUtils {
    /**
     * Static helper only, so it is never instantiated.
     */
    private PermissionUtils() {
    }

    /** Granted at install before API 23, a user setting after. */
    public static boolean hasOverlayPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }
}
