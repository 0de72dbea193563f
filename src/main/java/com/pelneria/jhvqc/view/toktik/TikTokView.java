/*
 * Acts as a player control component for one video page. The player hands it a ControlWrapper
 * through attach and reports play states, which switch the thumbnail and the play sign. A tap
 * anywhere on the view toggles playback through that wrapper, and the other component callbacks
 * are left empty.
 */
package com.pelneria.jhvqc.view.toktik;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.player.VideoView;

import czrz.pelneria.jhvqc.R;

/**
 * A page's controls: the thumbnail until the video plays, a play sign while it is paused; a tap
 * pauses or resumes.
 */
public class TikTokView extends FrameLayout implements IControlComponent {
    private final View thumb;
    private final View playBtn;
    private ControlWrapper mControlWrapper;

    public TikTokView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated into this FrameLayout, so the ids below are found among its children.
        LayoutInflater.from(context).inflate(R.layout.layout_tiktok_controller, this, true);
        thumb = findViewById(R.id.iv_thumb);
        playBtn = findViewById(R.id.play_btn);
        setOnClickListener(v -> {
            // Before attach, a tap does nothing.
            if (mControlWrapper != null) mControlWrapper.togglePlay();
        });
    }

    @Override
    public void attach(ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // Idle brings back the thumbnail and hides the play sign. Any state other than idle,
        // playing or paused leaves both views as they were.
        if (playState == VideoView.STATE_IDLE) {
            thumb.setVisibility(VISIBLE);
            playBtn.setVisibility(GONE);
        } else if (playState == VideoView.STATE_PLAYING || playState == VideoView.STATE_PAUSED) {
            thumb.setVisibility(GONE);
            playBtn.setVisibility(playState == VideoView.STATE_PAUSED ? VISIBLE : GONE);
        }
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    @Override
    public void setProgress(int duration, int position) {
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
    }
}
