package com.android.client;

/**
 * Ad callbacks. Each does nothing until a subclass overrides it.
 */
public class AdListener {
    public void onAdLoadSuccess() {
    }

    /**
     * AdsFacade also calls this when no module is configured for the requested type.
     */
    public void onAdLoadFails() {
    }

    public void onAdShow() {
    }

    public void onAdShowFails() {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdReward() {
    }
}
