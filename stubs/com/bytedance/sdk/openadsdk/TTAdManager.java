// Stand-in for the Pangle/CSJ ad SDK (an ad service, not served): it loads no ad and reports failure.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }
}
