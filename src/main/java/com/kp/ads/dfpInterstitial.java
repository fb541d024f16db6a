/*
 * Loads and shows a full-screen interstitial through the Google Mobile Ads publisher API and turns
 * the SDK's callbacks into the BaseAd lifecycle hooks. load builds a new ad object whose listener
 * reports only load success or failure. Once isReady passes, show swaps in a listener that maps
 * clicks, impressions, opens and closes, calls show, and starts the base timeout. load has to run
 * before show, because show uses the object that load created.
 */
package com.kp.ads;

import android.content.Context;

import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

import org.json.JSONObject;

public class dfpInterstitial extends BaseAd {
    private PublisherInterstitialAd interstitialAd;

    @Override
    public void create(Context ctx, String placeId, JSONObject config) {
        super.create(ctx, placeId, config);
    }

    @Override
    public void load(com.android.client.AdListener listener) {
        super.load(listener);

        // A missing ad unit id fails the load at once, before any SDK object is built, so
        // interstitialAd keeps its earlier value.
        if (this.adId == null) {
            onAdLoadError("id is null");
            return;
        }

        try {
            // Every load creates a fresh ad object, which discards any earlier one along with its
            // listener.
            interstitialAd = new PublisherInterstitialAd(this.context);
            interstitialAd.setAdUnitId(adId);
            interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    onAdLoadError(errorCode + "");
                }

                @Override
                public void onAdLoaded() {
                    onAdLoadSuccess();
                }
            });
            interstitialAd.loadAd(AdRequestBuilder.buildPublisherAdRequest());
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

        // This replaces the load listener so that display events are routed. Impression and open
        // both report a show, and leaving the application counts as a click.
        interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {

            @Override
            public void onAdClicked() {
                dfpInterstitial.this.onAdClicked();
            }

            @Override
            public void onAdImpression() {
                dfpInterstitial.this.onAdShow();
            }

            @Override
            public void onAdOpened() {
                dfpInterstitial.this.onAdShow();
            }

            @Override
            public void onAdLeftApplication() {
                dfpInterstitial.this.onAdClicked();
            }

            @Override
            public void onAdClosed() {
                dfpInterstitial.this.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                dfpInterstitial.this.onAdShowFails();
            }
        });
        interstitialAd.show();
        startTimeout();
    }
}
