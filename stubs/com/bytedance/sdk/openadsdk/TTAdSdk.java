// Stand-in for the Pangle/CSJ ad SDK (an ad service, not served): it loads no ad and reports failure.
package com.bytedance.sdk.openadsdk;

public final class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    private TTAdSdk() {
    }

    /**
     * Always fails at once; the SDK calls success after initialising.
     */
    public static void start(Callback callback) {
        callback.fail(CSJAdError.NO_AD, CSJAdError.NO_AD_MSG);
    }

    public static boolean isSdkReady() {
        return false;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
