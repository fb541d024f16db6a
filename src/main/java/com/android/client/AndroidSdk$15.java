package com.android.client;

import android.view.View;

/**
 * Forwards a click as onNativeAdClicked(null). With no listener, the click does nothing.
 */
final class AndroidSdk$15 implements View.OnClickListener {
    final ClientNativeAd.NativeAdClickListener listener;

    AndroidSdk$15(ClientNativeAd.NativeAdClickListener click) {
        this.listener = click;
    }

    @Override
    public void onClick(View v) {
        if (null != listener)
            listener.onNativeAdClicked(null);
    }
}
