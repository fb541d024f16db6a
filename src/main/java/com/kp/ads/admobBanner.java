/*
 * AdMob banner unit. Each load destroys the previous AdView and builds a new one sized from
 * adSize, then reports the outcome through the BaseAd callbacks. show does nothing because the
 * view is taken through getView. Pause, resume and destroy go to the current AdView.
 */
package com.kp.ads;

import android.app.Activity;

import com.android.client.AdListener;

public class admobBanner extends BaseBanner
{
    @Override
    public void load(AdListener listener)
    {
        super.load(listener);

        // adId is null only when create received a null config.
        if (adId == null)
        {
            onAdLoadError("id is null");
            return;
        }

        try
        {
            // Calls this class's destroy, which releases only the old view and keeps adId and
            // context.
            destroy();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        try
        {
            com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(this.context);
            view = adView;

            // "auto" maps to SMART_BANNER and "full" to FULL_BANNER; any other value, including
            // "banner" or empty, maps to BANNER.
            switch (adSize)
            {
                case "auto":
                    adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
                    break;
                case "full":
                    adView.setAdSize(com.google.android.gms.ads.AdSize.FULL_BANNER);
                    break;
                default:
                    adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                    break;
            }

            adView.setAdUnitId(adId);
            adView.setAdListener(new com.google.android.gms.ads.AdListener()
            {
                @Override
                public void onAdFailedToLoad(int errorCode)
                {
                    // The numeric error code is turned into text for the log and the failure path.
                    onAdLoadError("" + errorCode);
                }

                @Override
                public void onAdLoaded()
                {
                    onAdLoadSuccess();
                }
            });
            // The request comes from AdRequestBuilder; success or failure arrives later through
            // the listener above.
            adView.loadAd(AdRequestBuilder.buildAdRequest());
        }
        catch (Exception | Error e)
        {
            // Errors are caught as well as exceptions, so a missing SDK class becomes a load
            // failure instead of a crash.
            e.printStackTrace();
            onAdLoadError(e.getLocalizedMessage());
        }
    }

    /**
     * Showing a banner means attaching getView, so this starts no timeout and sends no show
     * callbacks.
     */
    @Override
    public void show(AdListener listener)
    {
    }

    @Override
    public void destroy()
    {
        if (view != null)
        {
            ((com.google.android.gms.ads.AdView) view).destroy();
        }
    }

    @Override
    public void onResume(Activity activity)
    {
        if (view != null)
        {
            ((com.google.android.gms.ads.AdView) view).resume();
        }
    }

    @Override
    public void onPause()
    {
        if (view != null)
        {
            ((com.google.android.gms.ads.AdView) view).pause();
        }
    }
}
