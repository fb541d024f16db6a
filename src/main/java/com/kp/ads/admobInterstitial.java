/*
 * AdMob interstitial unit. load creates a fresh InterstitialAd for each call, and show swaps in a
 * listener that maps open, impression, click, leaving the app and close to the BaseAd callbacks.
 * After asking the SDK to display, show starts the timeout timer. A show without a loaded ad fails
 * at once.
 */
package com.kp.ads;

import android.content.Context;

import com.android.client.AdListener;

import org.json.JSONObject;

public class admobInterstitial extends BaseAd
{
    private com.google.android.gms.ads.InterstitialAd ad;

    @Override
    public void create(Context context, String placement, JSONObject config)
    {
        super.create(context, placement, config);
    }

    @Override
    public void load(AdListener listener)
    {
        super.load(listener);

        if (adId == null)
        {
            onAdLoadError("id is null");
            return;
        }

        try
        {
            // A new ad object is built on each load, and the previous one is dropped.
            ad = new com.google.android.gms.ads.InterstitialAd(context);
            ad.setAdUnitId(adId);
            ad.setAdListener(new com.google.android.gms.ads.AdListener()
            {
                @Override
                public void onAdFailedToLoad(int errorCode)
                {
                    onAdLoadError("" + errorCode);
                }

                @Override
                public void onAdLoaded()
                {
                    onAdLoadSuccess();
                }
            });
            ad.loadAd(AdRequestBuilder.buildAdRequest());
        }
        catch (Exception | Error e)
        {
            e.printStackTrace();
            onAdLoadError(e.getLocalizedMessage());
        }
    }

    @Override
    public void show(AdListener listener)
    {
        super.show(listener);

        if (isReady())
        {
            // Swapping the listener routes display events to the show callbacks; the load listener
            // set in load no longer receives events.
            ad.setAdListener(new com.google.android.gms.ads.AdListener()
            {
                @Override
                public void onAdClicked()
                {
                    admobInterstitial.this.onAdClicked();
                }

                @Override
                public void onAdImpression()
                {
                    // Both impression and opened call onAdShow, which has no guard, so the
                    // listener can receive onAdShow twice for one display.
                    onAdShow();
                }

                @Override
                public void onAdOpened()
                {
                    onAdShow();
                }

                @Override
                public void onAdLeftApplication()
                {
                    // Leaving the app is treated as a click, so one tap can report onAdClicked
                    // twice.
                    admobInterstitial.this.onAdClicked();
                }

                @Override
                public void onAdClosed()
                {
                    admobInterstitial.this.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(int errorCode)
                {
                    // A load failure reported during show is treated as a show failure.
                    onAdShowFails();
                }
            });
            ad.show();

            // If onAdShow does not arrive within 3 seconds, the timer reports a show failure.
            startTimeout();
        }
        else
        {
            // Without a loaded ad the failure is immediate; in BaseAdModule this moves loading on
            // to the next child.
            onAdShowFails();
        }
    }
}
