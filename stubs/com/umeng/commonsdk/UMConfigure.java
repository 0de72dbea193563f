// Stand-in for Umeng common 9.8.9 (com.umeng.umsdk:common): the served AAR fails under Robolectric
// (VerifyError "Expecting a stackmap frame" in UMConfigure), so analytics here only logs the calls.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    /**
     * Only logs, ignoring deviceType and pushSecret; Umeng's init sets up the SDK.
     */
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        Log.d("UMConfigure", "init " + appKey + " " + channel);
    }
}
