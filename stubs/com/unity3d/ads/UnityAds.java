// Stand-in for Unity Ads (an ad service, not rebuilt): initialize with an empty game id reports an
// init error, any other id makes an ad ready; show() plays it through and is ready again.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.unity3d.ads.mediation.IUnityAdsExtendedListener;

public class UnityAds {
    public enum FinishState {ERROR, COMPLETED}

    public enum UnityAdsError {INITIALIZE_FAILED, SHOW_ERROR}

    public enum PlacementState {READY}

    private static final String PLACEMENT = "rewardedVideo";
    private static boolean initialized;
    private static boolean ready;
    private static IUnityAdsExtendedListener listener;

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean isReady() {
        return ready;
    }

    public static void setListener(IUnityAdsExtendedListener listener) {
        UnityAds.listener = listener;
    }

    public static void initialize(Activity activity, final String gameId, IUnityAdsExtendedListener listener) {
        UnityAds.listener = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (gameId == null || gameId.isEmpty()) {
                UnityAds.listener.onUnityAdsError(UnityAdsError.INITIALIZE_FAILED, "game id is empty");
            } else {
                initialized = true;
                ready = true;
                UnityAds.listener.onUnityAdsReady(PLACEMENT);
            }
        });
    }

    /**
     * Finishes synchronously, unlike Unity Ads, which finishes after the ad closes.
     */
    public static void show(Activity activity) {
        ready = false;
        listener.onUnityAdsStart(PLACEMENT);
        listener.onUnityAdsFinish(PLACEMENT, FinishState.COMPLETED);
        ready = true;
    }
}
