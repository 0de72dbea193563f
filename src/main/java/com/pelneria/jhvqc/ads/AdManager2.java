/*
 * Static wrappers over TTAdSdk for starting it, asking whether it is ready and fetching its
 * TTAdManager. It also keeps one boolean in the ad_settings SharedPreferences file under
 * personalized_ad.
 */
package com.pelneria.jhvqc.ads;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.pelneria.jhvqc.App;

/**
 * Holds the Pangle/CSJ SDK; the personalised-ads switch is kept in SharedPreferences.
 */
public class AdManager2 {
    private static final String PREFS = "ad_settings";
    private static final String KEY_PERSONALIZED = "personalized_ad";

    public static void initSdk(TTAdSdk.Callback callback) {
        TTAdSdk.start(callback);
    }

    public static boolean isReady() {
        return TTAdSdk.isSdkReady();
    }

    public static TTAdManager getAdManager() {
        return TTAdSdk.getAdManager();
    }

    public static boolean isPersonalizedAdEnabled() {
        // Reads true when the key was never written, so personalised ads are on by default.
        return App.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getBoolean(KEY_PERSONALIZED, true);
    }

    public static void setPersonalizedAdEnabled(boolean enabled) {
        // apply() writes to disk in the background, and later reads see the new value at once.
        App.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putBoolean(KEY_PERSONALIZED, enabled).apply();
    }
}
