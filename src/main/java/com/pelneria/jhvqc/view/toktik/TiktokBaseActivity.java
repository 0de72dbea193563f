/*
 * Provides a base screen for a subclass that stores its player in mVideoView. Every lifecycle hook
 * passes the screen's state on to that player, and each one checks for null, so a subclass may
 * leave the field unset.
 */
package com.pelneria.jhvqc.view.toktik;

import com.pelneria.jhvqc.base.BaseActivity;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * A screen around one video player, which pauses, resumes and is released with the screen and
 * takes the back key first.
 */
public abstract class TiktokBaseActivity<T extends VideoView> extends BaseActivity {
    /**
     * Stays null until a subclass assigns it; every use below guards against that.
     */
    protected T mVideoView;

    protected abstract int getLayoutResId();

    protected abstract int getTitleResId();

    @Override
    protected int getContentViewId() {
        return getLayoutResId();
    }

    @Override
    protected void init() {
        // Subclasses that override initView must call super to keep the title being set.
        initView();
    }

    protected void initView() {
        setTitle(getTitleResId());
    }

    protected void setStatusBarTransparent() {
        QMUIStatusBarHelper.translucent(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoView != null) mVideoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mVideoView != null) mVideoView.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player after the base teardown; a released player receives no further pause
        // or resume from this class.
        if (mVideoView != null) mVideoView.release();
    }

    @Override
    protected void doOnBackPressed() {
        // The player gets the back key first. The screen's own handling runs only when there is no
        // player or the player returns false.
        if (mVideoView == null || !mVideoView.onBackPressed()) super.doOnBackPressed();
    }
}
