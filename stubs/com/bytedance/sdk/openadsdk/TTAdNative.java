// Stand-in for the Pangle/CSJ ad SDK (an ad service, not served): it loads no ad and reports failure.
package com.bytedance.sdk.openadsdk;

public class TTAdNative {

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess(CSJSplashAd ad);

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }

    /**
     * Fails at once, ignoring slot and timeout; the SDK requests an ad over the network.
     */
    public void loadSplashAd(AdSlot slot, CSJSplashAdListener listener, int timeout) {
        listener.onSplashLoadFail(new CSJAdError(CSJAdError.NO_AD, CSJAdError.NO_AD_MSG));
    }
}
