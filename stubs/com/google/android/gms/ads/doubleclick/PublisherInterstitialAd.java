// Stand-in for Google Mobile Ads (not served by a reachable registry): a publisher interstitial,
// which behaves as InterstitialAd.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;

import com.google.android.gms.ads.InterstitialAd;

public class PublisherInterstitialAd extends InterstitialAd {
    public PublisherInterstitialAd(Context context) {
        super(context);
    }
}
