package com.android.client;

/**
 * A native ad as handed to the native-ad listeners.
 */
public class ClientNativeAd {
    public interface NativeAdClickListener {
        void onNativeAdClicked(ClientNativeAd ad);
    }

    /**
     * Neither interface declares a method, so there is nothing to implement.
     */
    public interface NativeAdScrollListener {
    }

    public interface NativeAdLoadListener {
    }
}
