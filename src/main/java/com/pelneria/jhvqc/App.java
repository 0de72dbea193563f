package com.pelneria.jhvqc;

import android.app.Application;
import android.content.Context;

import java.io.File;

import org.litepal.LitePal;

public class App extends Application {
    private static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        LitePal.initialize(this);
    }

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Context b() {
        return getContext();
    }

    /** The folder wallpapers are saved in, ending with a separator. */
    public String getWallpaperDir() {
        return dir("wallpaper").getPath() + File.separator;
    }

    /** The folder downloads are saved in, without a trailing separator. */
    public String getDownloadDir() {
        return dir("download").getPath();
    }

    private File dir(String name) {
        File dir = new File(getExternalFilesDir(null), name);
        dir.mkdirs();
        return dir;
    }
}
