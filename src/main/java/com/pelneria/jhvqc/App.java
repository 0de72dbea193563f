/*
 * Starts the app's shared services and hands out the application context and its storage folders.
 * onCreate stores the instance, sets up LitePal and gives RxHttp the single OkHttpClient, which
 * Glide also uses through GlideOkHttpModule.
 */
package com.pelneria.jhvqc;

import android.app.Application;
import android.content.Context;

import java.io.File;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.litepal.LitePal;

import rxhttp.wrapper.param.RxHttp;

public class App extends Application {
    /**
     * Null until onCreate runs, so getInstance and getContext return null before then.
     */
    private static App instance;
    private static OkHttpClient okHttpClient;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Must run before any database call, since BillDao works through LitePal.
        LitePal.initialize(this);
        RxHttp.init(getOkHttpClient());
        // The app's own server (paths api/...): its address is not in the code; this placeholder holds its place.
        RxHttp.setDefaultDomain("https://app.example");
    }

    /**
     * The app's one HTTP client. With the system property api.host set (e.g. http://127.0.0.1:8089),
     * every request goes to that host, keeping its path and query.
     */
    public static synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            // The interceptor reads api.host on every request, so a change to the property applies
            // from the next request without building a new client.
            okHttpClient = new OkHttpClient.Builder().addInterceptor(chain -> {
                Request request = chain.request();
                // When the property is missing or cannot be parsed, parse returns null and the
                // request goes out unchanged.
                HttpUrl host = HttpUrl.parse(System.getProperty("api.host", ""));
                if (host != null) {
                    HttpUrl url = request.url().newBuilder().scheme(host.scheme()).host(host.host()).port(host.port()).build();
                    request = request.newBuilder().url(url).build();
                }
                return chain.proceed(request);
            }).build();
        }
        return okHttpClient;
    }

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    /** The folder wallpapers are saved in, ending with a separator. */
    public String getWallpaperDir() {
        return dir("wallpaper").getPath() + File.separator;
    }

    /** The folder downloads are saved in, without a trailing separator. */
    public String getDownloadDir() {
        return dir("download").getPath();
    }

    /**
     * Creates the folder under the app's external files directory when it is absent and keeps an
     * existing one.
     */
    private File dir(String name) {
        File dir = new File(getExternalFilesDir(null), name);
        dir.mkdirs();
        return dir;
    }
}
