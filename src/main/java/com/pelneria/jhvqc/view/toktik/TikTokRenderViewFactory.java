/*
 * Gives the player texture render views whose scale mode is always center crop and cannot be
 * changed.
 */
package com.pelneria.jhvqc.view.toktik;

import android.content.Context;

import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.render.IRenderView;
import xyz.doikki.videoplayer.render.RenderViewFactory;
import xyz.doikki.videoplayer.render.TextureRenderView;

/**
 * Render views that always scale the video to fill the page, cropping what overflows.
 */
public class TikTokRenderViewFactory extends RenderViewFactory {

    public static TikTokRenderViewFactory create() {
        return new TikTokRenderViewFactory();
    }

    @Override
    public IRenderView createRenderView(Context context) {
        return new TextureRenderView(context) {
            @Override
            public void setScaleType(int scaleType) {
                // The requested scaleType is ignored, so any caller's setting becomes center crop.
                super.setScaleType(VideoView.SCREEN_SCALE_CENTER_CROP);
            }
        };
    }
}
