/*
 * Fragment counterpart of AdBaseActivity: it registers with EventBus from onCreate to onDestroy
 * and shows video and feed ads through AdManager with its host activity. It writes the same static
 * curVideoClass as AdBaseActivity, so a close event runs the callback only in the class that asked
 * for the video.
 */
package com.pelneria.jhvqc.ads;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Toast;

import com.pelneria.jhvqc.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class AdBaseFragment extends BaseFragment {
    /**
     * Only ever set back to false here.
     */
    private boolean showingDialog = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(AdCloseEvent e) {
        if (getClass().getName().equals(AdBaseActivity.curVideoClass)) {
            AdBaseActivity.curVideoClass = null;
            adCloseCallBack();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adDialogClose(AdDialogCloseEvent e) {
        if (showingDialog) {
            showingDialog = false;
        }
    }

    /**
     * Empty hook run after a video closes, or at once when ads are disabled.
     */
    protected void adCloseCallBack() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    protected void showVideoAd() {
        if (AdConfig.adsDisabled) {
            adCloseCallBack();
            return;
        }
        AdBaseActivity.curVideoClass = this.getClass().getName();
        AdManager adManager = AdManager.getInstance();
        // requireActivity throws IllegalStateException when the fragment is not attached, so ads
        // must be requested while attached.
        adManager.setActivity(requireActivity());
        adManager.showVideoAd();
    }

    protected void showFeedAd(ViewGroup container) {
        // Unlike AdBaseActivity.showFeedAd, strategy 0 and Huawei with strategy 4 also skip feed
        // ads here.
        if (AdConfig.adStrategy == 0 || (AdConfig.isHuawei() && AdConfig.adStrategy == 4)) {
            return;
        }
        if (AdConfig.adsDisabled) return;
        AdManager adManager = AdManager.getInstance();
        adManager.setActivity(requireActivity());
        adManager.showFeedAd(container);
    }

    public void showToast(String msg) {
        Toast.makeText(requireActivity(), msg, Toast.LENGTH_SHORT).show();
    }
}
