package com.android.client;

import android.view.View;

/**
 * Click handler that opens the rate-us flow first, then reports a click with a null ad if a
 * listener was given.
 */
final class AndroidSdk$10 implements View.OnClickListener {
    final ClientNativeAd.NativeAdClickListener listener;

    AndroidSdk$10(ClientNativeAd.NativeAdClickListener click) {
        listener = click;
    }

    @Override
    public void onClick(View v) {
        AndroidSdk.rateUs();
        if (null != listener)
            listener.onNativeAdClicked(null);
    }
}
