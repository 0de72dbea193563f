/*
 * Process-wide ad settings held in static fields: unit ids written through setters and read
 * through getters, plus flags that the ad base classes check before each show. adStrategy picks
 * which ad kinds run, and isHuawei reads the build channel from a string resource through the App
 * context, so that context must be available. getActiveAdId chooses between the primary and
 * fallback ids.
 */
package com.pelneria.jhvqc.ads;

import android.text.TextUtils;

import com.pelneria.jhvqc.App;

import czrz.pelneria.jhvqc.R;

public class AdConfig {
    public static String adKey = "YOUR_APP_KEY";

    private static String configVersion = "1";

    private static String primaryAdId = "";

    private static String bannerAdId = "";

    private static String feedAdId = "";

    private static String dialogAdId = "";

    private static String secondaryAdId = "";

    private static String videoAdId = "";

    private static String fallbackAdId = "";

    public static boolean splashEnabled = true;

    /**
     * When true, feed, video and second-page ads are skipped; video callers get adCloseCallBack at
     * once.
     */
    public static boolean adsDisabled = false;

    public static boolean interstitialEnabled = true;

    /**
     * In the base classes 0 turns off dialog ads, the second banner and fragment feed ads; on
     * Huawei 4 skips dialog and fragment feed ads and 5 skips banners.
     */
    public static int adStrategy = 1;

    public static String getConfigVersion() {
        return configVersion;
    }

    public static String getDialogAdId() {
        return dialogAdId;
    }

    public static String getVideoAdId() {
        return videoAdId;
    }

    public static String getBannerAdId() {
        return bannerAdId;
    }

    public static String getFeedAdId() {
        return feedAdId;
    }

    // Huawei builds always use the primary id; others prefer the fallback id when set
    public static String getActiveAdId() {
        if (isHuawei()) {
            return primaryAdId;
        }
        // TextUtils.isEmpty is true for null or "", so with no fallback id set the primary id is
        // returned.
        return TextUtils.isEmpty(fallbackAdId) ? primaryAdId : fallbackAdId;
    }

    public static String getSecondaryAdId() {
        return secondaryAdId;
    }

    public static boolean isHuawei() {
        // The resource is read on each call, so the result follows the built channel value.
        return "huawei".equals(App.getContext().getString(R.string.channel));
    }

    public static void setConfigVersion(String version) {
        configVersion = version;
    }

    public static void setDialogAdId(String dialogAdId) {
        AdConfig.dialogAdId = dialogAdId;
    }

    public static void setVideoAdId(String videoAdId) {
        AdConfig.videoAdId = videoAdId;
    }

    public static void setBannerAdId(String bannerAdId) {
        AdConfig.bannerAdId = bannerAdId;
    }

    public static void setFeedAdId(String nativeAdId) {
        feedAdId = nativeAdId;
    }

    public static void setPrimaryAdId(String primaryAdId) {
        AdConfig.primaryAdId = primaryAdId;
    }

    public static void setSecondaryAdId(String secondaryAdId) {
        AdConfig.secondaryAdId = secondaryAdId;
    }

}
