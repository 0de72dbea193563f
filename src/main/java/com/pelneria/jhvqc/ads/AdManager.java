/*
 * One shared instance, from getInstance, takes each screen's ad requests. showDialogAd and
 * showVideoAd post their close event on the default EventBus only when AdManager2 reports the SDK
 * not ready or the matching AdConfig id is empty. Both conditions are read again on every call.
 */
package com.pelneria.jhvqc.ads;

import android.app.Activity;
import android.view.ViewGroup;

import org.greenrobot.eventbus.EventBus;

/**
 * Shows the ads of the current screen. The SDK loads none, so a video request reports its close at
 * once and a dialog request its dismissal, and every ad-gated action goes on; banner and feed
 * containers stay empty.
 */
public class AdManager {
    private static final AdManager INSTANCE = new AdManager();
    /**
     * Set by setActivity and held until it is replaced.
     */
    private Activity activity;

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void showDialogAd() {
        if (!AdManager2.isReady() || AdConfig.getDialogAdId().isEmpty()) {
            EventBus.getDefault().post(new AdDialogCloseEvent());
        }
    }

    public void showFeedAd(ViewGroup container) {
    }

    public void showBannerAd(ViewGroup container) {
    }

    public void showVideoAd() {
        if (!AdManager2.isReady() || AdConfig.getVideoAdId().isEmpty()) {
            EventBus.getDefault().post(new AdCloseEvent());
        }
    }

    public void showInterstitial(boolean force) {
    }
}
