// Stand-in for Umeng common 9.8.9's MobclickAgent (com.umeng.umsdk:common, fails under Robolectric):
// sends nothing, logs the events.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    public enum PageMode { AUTO }

    public static void setPageCollectionMode(PageMode mode) {
    }

    /**
     * Only logs the event id; Umeng's onEvent records it for upload.
     */
    public static void onEvent(Context context, String eventId) {
        Log.d("MobclickAgent", eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        Log.d("MobclickAgent", eventId + " " + label);
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
