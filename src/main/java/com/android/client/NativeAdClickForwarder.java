/*
 * Click listener that tells an optional native-ad click listener of each click, passing null as
 * the clicked ad.
 */
package com.android.client;

import android.view.View;

final class NativeAdClickForwarder implements View.OnClickListener {
    final ClientNativeAd.NativeAdClickListener listener;

    NativeAdClickForwarder(ClientNativeAd.NativeAdClickListener click) {
        this.listener = click;
    }

    @Override
    public void onClick(View v) {
        if (null != listener)
            listener.onNativeAdClicked(null);
    }
}
