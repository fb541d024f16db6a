/*
 * Shows Unity Ads videos through the static UnityAds API, registering itself as the listener and
 * mapping Unity's callbacks onto the BaseVideo hooks. load does not request a particular ad. It
 * initializes the SDK once with the current activity and the ad id, and readiness is then reported
 * through onUnityAdsReady. isReady asks the SDK directly on every call and stores the answer in
 * loaded.
 */
package com.kp.ads;

import android.app.Activity;

import com.android.sdk.AppInfo;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.mediation.IUnityAdsExtendedListener;

public class unityVideo extends BaseVideo implements IUnityAdsExtendedListener {

    @Override
    public void load(com.android.client.AdListener listener) {
        super.load(listener);
        if (this.adId == null) {
            onAdLoadError("id is null");
            return;
        }
        // Initialization needs the current activity, and when there is none the load fails instead
        // of waiting.
        final Activity activity = AppInfo.getActivity();
        if (activity == null) {
            onAdLoadError("activity is null");
            return;
        }
        try {
            // The SDK is initialized only when it is not yet initialized, so later loads just
            // register this listener again.
            if (!UnityAds.isInitialized()) {
                UnityAds.initialize(activity, this.adId, this);
            }
            UnityAds.setListener(this);
        } catch (Throwable e) {
            e.printStackTrace();
            onAdLoadError(e.getLocalizedMessage());
        }
    }

    @Override
    public void show(com.android.client.AdListener listener) {
        super.show(listener);
        final Activity activity = AppInfo.getActivity();
        if (!isReady() || activity == null) {
            onAdShowFails();
            return;
        }
        UnityAds.setListener(this);
        UnityAds.show(activity);
    }

    @Override
    public boolean isReady() {
        this.loaded = UnityAds.isReady();
        return this.loaded;
    }

    @Override
    public void onUnityAdsReady(String placementId) {
        onAdLoadSuccess();
    }

    @Override
    public void onUnityAdsStart(String placementId) {
        onAdShow();
    }

    @Override
    public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
        // Every finish state except ERROR, skipped included, grants the reward. A close follows in
        // each case, so an errored video reports both a show failure and a close.
        switch (finishState) {
            case ERROR:
                onAdShowFails();
                break;
            default:
                onAdReward();
                break;
        }
        onAdClosed();
    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {
        // Only SHOW_ERROR counts as a display failure, and every other error kind is reported as a
        // load error carrying Unity's message.
        switch (unityAdsError) {
            case SHOW_ERROR:
                onAdShowFails();
                break;
            default:
                onAdLoadError(message);
                break;
        }
    }

    @Override
    public void onUnityAdsClick(String placementId) {
        onAdClicked();
    }

    @Override
    public void onUnityAdsPlacementStateChanged(String placementId, UnityAds.PlacementState oldState, UnityAds.PlacementState newState) {

    }
}
