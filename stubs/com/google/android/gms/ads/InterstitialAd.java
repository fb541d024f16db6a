// Stand-in for Google Mobile Ads (not served by a reachable registry): show() opens the ad and
// then closes it, as if the person closed it at once.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private String adUnitId;
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        final AdListener target = listener;
        MobileAds.load(adUnitId, target::onAdLoaded, target::onAdFailedToLoad);
    }

    /**
     * No loaded check here, unlike the real SDK.
     */
    public void show() {
        final AdListener target = listener;
        target.onAdOpened();
        target.onAdImpression();
        MobileAds.post(target::onAdClosed);
    }
}
