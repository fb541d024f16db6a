/*
 * Click listener that starts the app rating flow through AndroidSdk.rateUs, then notifies an
 * optional native-ad click listener with a null ad.
 */
package com.android.client;

import android.view.View;

final class RateUsClickListener implements View.OnClickListener {
    final ClientNativeAd.NativeAdClickListener listener;

    RateUsClickListener(ClientNativeAd.NativeAdClickListener click) {
        listener = click;
    }

    @Override
    public void onClick(View v) {
        AndroidSdk.rateUs();
        if (null != listener)
            listener.onNativeAdClicked(null);
    }
}
