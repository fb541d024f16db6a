/*
 * Plays rewarded videos from the Google Mobile Ads rewarded-video instance fetched in create,
 * acting as that instance's listener and forwarding each callback to the BaseVideo hooks.
 * Readiness is not kept on this object but in admobVideo.rewardReady. The flag is set true when a
 * video loads and cleared on a load failure, a show failure, or when a show begins. create must
 * run before load, show, destroy, onResume or onPause, since each of them dereferences
 * rewardedVideoAd.
 */
package com.kp.ads;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import org.json.JSONObject;

public class dfpVideo extends BaseVideo implements RewardedVideoAdListener {
    private RewardedVideoAd rewardedVideoAd;

    @Override
    public void create(Context ctx, String placeId, JSONObject config) {
        super.create(ctx, placeId, config);
        // The SDK is initialized first, and only then is the rewarded instance requested from it.
        MobileAds.initialize(ctx);
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(ctx);
    }

    @Override
    public void load(com.android.client.AdListener listener) {
        super.load(listener);

        if (this.adId == null) {
            onAdLoadError("id is null");
            return;
        }

        try {
            // The listener is registered again before each load and each show, so the shared
            // instance's callbacks come back to this object.
            rewardedVideoAd.setRewardedVideoAdListener(this);
            rewardedVideoAd.loadAd(adId, AdRequestBuilder.buildPublisherAdRequest());

        } catch (Exception | Error e) {
            e.printStackTrace();
            onAdLoadError(e.getLocalizedMessage());
        }
    }

    @Override
    public void show(com.android.client.AdListener listener) {
        super.show(listener);
        if (!isReady()) {
            onAdShowFails();
            return;
        }

        rewardedVideoAd.setRewardedVideoAdListener(this);
        rewardedVideoAd.show();
        startTimeout();
    }

    // the rewarded video instance is a singleton, so its ready state is shared with admobVideo
    @Override
    public boolean isReady() {
        return admobVideo.rewardReady;
    }

    @Override
    public void destroy() {
        super.destroy();
        rewardedVideoAd.destroy(context);
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        rewardedVideoAd.resume(activity);
    }

    @Override
    public void onPause() {
        super.onPause();
        rewardedVideoAd.pause(context);
    }

    @Override
    public void onAdLoadFails() {
        admobVideo.rewardReady = false;
        super.onAdLoadFails();
    }

    @Override
    public void onAdShowFails() {
        admobVideo.rewardReady = false;
        super.onAdShowFails();
    }

    @Override
    public void onAdShow() {
        // Clearing the flag when a show begins means a played video has to be loaded again before
        // it can be shown next time.
        admobVideo.rewardReady = false;
        super.onAdShow();
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        admobVideo.rewardReady = true;
        onAdLoadSuccess();
    }

    @Override
    public void onRewardedVideoAdOpened() {
        onAdShow();
    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {
        onAdClosed();
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        onAdReward();
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        onAdClicked();
    }

    @Override
    public void onRewardedVideoCompleted() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        // The shared flag is cleared before the error is reported, so isReady returns false after
        // a failed request.
        admobVideo.rewardReady = false;
        onAdLoadError(errorCode + "");
    }
}
