// Stand-in for Google Mobile Ads (not served by a reachable registry): show() plays the video
// through to its reward, then closes it, as if the person watched it all; pause and resume are
// logged under "MobileAds".
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

public class RewardedVideoAd {
    private RewardedVideoAdListener listener;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        final RewardedVideoAdListener target = listener;
        MobileAds.load(adUnitId, target::onRewardedVideoAdLoaded, target::onRewardedVideoAdFailedToLoad);
    }

    public void show() {
        final RewardedVideoAdListener target = listener;
        target.onRewardedVideoAdOpened();
        target.onRewardedVideoStarted();
        target.onRewarded(new RewardItem());
        target.onRewardedVideoCompleted();
        MobileAds.post(target::onRewardedVideoAdClosed);
    }

    public void resume(Context context) {
        Log.i("MobileAds", "rewarded video resumed");
    }

    public void pause(Context context) {
        Log.i("MobileAds", "rewarded video paused");
    }

    /**
     * Empty here; the real destroy releases the ad.
     */
    public void destroy(Context context) {
    }
}
