/*
 * Downloads the first 512 KiB of each video URL it is given into a cache folder. It keeps two
 * shared maps: queued URLs with their pager positions, and calls in flight. addPreloadTask starts
 * a fetch unless scrolling has paused preloading. pausePreload cancels fetches behind the scroll,
 * and resumePreload restarts those ahead. One instance serves the whole app.
 */
package com.pelneria.jhvqc.view.toktik;

import android.content.Context;

import com.pelneria.jhvqc.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches the start of the videos of the pages the pager holds into the cache folder, toward the
 * direction of scrolling; it pauses while the pager moves.
 */
public class PreloadManager {
    private static final int PRELOAD_LENGTH = 512 * 1024;
    private static PreloadManager sInstance;

    private final File mCacheDir;
    /**
     * Maps each URL to its page position; pause and resume read it to choose what to cancel or
     * fetch.
     */
    private final Map<String, Integer> mTasks = new ConcurrentHashMap<>();
    /**
     * Maps each URL to its in-flight call. An entry means a fetch is running, so preload does not
     * start a second one.
     */
    private final Map<String, Call> mRunning = new ConcurrentHashMap<>();
    private boolean mIsStartPreload = true;

    private PreloadManager(Context context) {
        mCacheDir = new File(context.getCacheDir(), "video-preload");
    }

    public static synchronized PreloadManager getInstance(Context context) {
        // Holds only the application context, so the shared instance keeps no activity alive.
        if (sInstance == null) sInstance = new PreloadManager(context.getApplicationContext());
        return sInstance;
    }

    public void addPreloadTask(String url, int position) {
        mTasks.put(url, position);
        if (mIsStartPreload) preload(url);
    }

    public void removePreloadTask(String url) {
        mTasks.remove(url);
        cancel(url);
    }

    /** Stops the fetches behind the scroll direction (reverse: from position on; else up to it). */
    public void pausePreload(int position, boolean isReverseScroll) {
        mIsStartPreload = false;
        for (Map.Entry<String, Integer> task : mTasks.entrySet()) {
            // Forward scrolling at position 5 cancels fetches for pages 0..5, and reverse
            // scrolling cancels 5 and above. The tasks themselves stay queued for resume.
            if (isReverseScroll ? task.getValue() >= position : task.getValue() <= position) cancel(task.getKey());
        }
    }

    /** Fetches the pages ahead in the scroll direction (reverse: before position; else after it). */
    public void resumePreload(int position, boolean isReverseScroll) {
        mIsStartPreload = true;
        for (Map.Entry<String, Integer> task : mTasks.entrySet()) {
            // Forward scrolling at 5 fetches pages 6 and later, and reverse scrolling fetches
            // pages before 5. Files already cached are skipped inside preload.
            if (isReverseScroll ? task.getValue() < position : task.getValue() > position) preload(task.getKey());
        }
    }

    private void cancel(String url) {
        Call call = mRunning.remove(url);
        if (call != null) call.cancel();
    }

    private void preload(String url) {
        // The file is named by the hex of the URL's hash code, and an existing file means the
        // prefix is already cached.
        File file = new File(mCacheDir, Integer.toHexString(url.hashCode()));
        if (file.exists() || mRunning.containsKey(url)) return;
        // Requests only bytes 0..524287.
        Call call = App.getOkHttpClient().newCall(new Request.Builder().url(url)
                .header("Range", "bytes=0-" + (PRELOAD_LENGTH - 1)).build());
        mRunning.put(url, call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                // OkHttp also reports cancelled calls here. The entry is removed only if the map
                // still holds this call, so a newer call for the same URL stays in place.
                mRunning.remove(url, c);
            }

            @Override
            public void onResponse(Call c, Response response) throws IOException {
                File part = new File(file.getPath() + ".part");
                try (Response r = response) {
                    // A failed status or an unusable folder ends the fetch with no file written,
                    // and finally still clears the running entry.
                    if (!r.isSuccessful() || !(mCacheDir.isDirectory() || mCacheDir.mkdirs())) return;
                    try (InputStream in = r.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                        byte[] buffer = new byte[8192];
                        // Stops after at least PRELOAD_LENGTH bytes or at the end of the stream,
                        // which bounds the copy if a server sends the whole file.
                        for (int n, total = 0; total < PRELOAD_LENGTH && (n = in.read(buffer)) != -1; total += n) out.write(buffer, 0, n);
                    }
                    // The data goes to a .part file first, so the existence check in preload never
                    // sees a half-written file.
                    part.renameTo(file);
                } finally {
                    mRunning.remove(url, c);
                }
            }
        });
    }
}
