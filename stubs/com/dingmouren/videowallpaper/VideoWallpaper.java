// Stand-in for VideoWallpaper (com.dingmouren.videowallpaper, a live-wallpaper service from a public
// demo, never published): it records the video file it is given and opens the system's live-wallpaper
// chooser at this service; its engine draws nothing (the video playback of the wallpaper is a device's).
package com.dingmouren.videowallpaper;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.service.wallpaper.WallpaperService;

public class VideoWallpaper extends WallpaperService {
    /** The video file the wallpaper shows. */
    public static String sVideoPath;

    public void setToWallPaper(Context context, String videoPath) {
        sVideoPath = videoPath;
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(context, VideoWallpaper.class));
        context.startActivity(intent);
    }

    @Override
    public Engine onCreateEngine() {
        return new Engine();
    }
}
