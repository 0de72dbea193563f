/*
 * Base for activities that show ads through the AdManager singleton, gated by AdConfig flags. Each
 * instance registers with EventBus from onCreate to onDestroy to hear close events. Static fields,
 * shared by every instance and by AdBaseFragment, record which class asked for a video and when
 * second-page ads last ran. Subclasses override adCloseCallBack to continue after a video ends; it
 * also runs at once when ads are disabled.
 */
package com.pelneria.jhvqc.ads;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Toast;

import com.pelneria.jhvqc.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class AdBaseActivity extends BaseActivity {
    protected boolean isShowDialog = false;
    public static boolean onlyOneVideo = true;
    /**
     * Class name of the screen that asked for the current video, so only that screen reacts to the
     * close event.
     */
    public static String curVideoClass = null;
    public static long lastShowDialog = 0;
    public static long lastWatchVideo = 0;
    /**
     * 1000 * 60 * 60 ms is one hour, the minimum gap between second-page ad rounds.
     */
    public static long AdDelay = 1000 * 60 * 60;
    private void loadDialogAd() {
        // Strategy 0 disables dialog ads; Huawei builds also skip them under strategy 4
        if (AdConfig.adStrategy == 0 ||
                (AdConfig.isHuawei() && AdConfig.adStrategy == 4)) {
            return;
        }
        isShowDialog = true;
        AdManager adManager = AdManager.getInstance();
        // The singleton is pointed at this activity before each show.
        adManager.setActivity(this);
        adManager.showDialogAd();
    }

    /**
     * Empty hook; subclasses put the code that follows a video here.
     */
    protected void adCloseCallBack() {

    }

    protected void showFeedAd(ViewGroup container) {
        if (AdConfig.adsDisabled) return;
        AdManager adManager = AdManager.getInstance();
        adManager.setActivity(this);
        adManager.showFeedAd(container);
    }

    private void showBannerAd(ViewGroup container) {
        if (AdConfig.isHuawei() && AdConfig.adStrategy == 5) {
            return;
        }
        AdManager adManager = AdManager.getInstance();
        adManager.setActivity(this);
        adManager.showBannerAd(container);
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(AdCloseEvent e) {
        // Every registered screen gets the event; only the one whose class name matches runs the
        // callback, and clearing the name stops a later event from running it again.
        if (getClass().getName().equals(curVideoClass)) {
            curVideoClass = null;
            adCloseCallBack();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adDialogClose(AdDialogCloseEvent e) {
        if (isShowDialog) {
            isShowDialog = false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    protected void showVideoAd() {
        if (AdConfig.adsDisabled) {
            // With ads disabled the callback runs at once, so callers go on as if the video had
            // closed.
            adCloseCallBack();
            return;
        }
        curVideoClass = this.getClass().getName();
        AdManager adManager = AdManager.getInstance();
        adManager.setActivity(this);
        adManager.showVideoAd();
    }

    protected void showSecondPageAd_TwoBanner(ViewGroup container1, ViewGroup container2) {
        if (AdConfig.adsDisabled) return;
        long curTime = System.currentTimeMillis();
        // lastShowDialog starts at 0, so the first call passes; a call 30 minutes after the last
        // round gives 1,800,000 < 3,600,000 and returns.
        long dltTime = curTime - lastShowDialog;
        // Second-page ads are shown at most once per AdDelay
        if (dltTime < AdDelay) return;
        lastShowDialog = System.currentTimeMillis();
        loadDialogAd();
        // Under strategy 0 only the first container gets a banner, and loadDialogAd also returns
        // early.
        if (AdConfig.adStrategy != 0) {
            showBannerAd(container2);
        }
        showBannerAd(container1);
    }

    protected void showSecondPage_OneBanner(ViewGroup container1) {
        if (AdConfig.adsDisabled) return;
        long curTime = System.currentTimeMillis();
        long dltTime = curTime - lastShowDialog;
        if (dltTime < AdDelay) return;
        lastShowDialog = System.currentTimeMillis();
        loadDialogAd();
        showBannerAd(container1);
    }
}
