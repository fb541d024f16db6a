/*
 * Interstitial waterfall that builds children with the "Interstitial" suffix. It ignores show
 * while an ad is displayed and starts loading the next child as soon as one shows. After a close
 * it also requests garbage collection.
 */
package com.kp.ads;

import com.android.client.AdListener;
import com.android.sdk.DebugLog;

public class InterstitialModule extends BaseAdModule
{
    @Override
    public void show(AdListener listener)
    {
        DebugLog.log("show interstitial at : " + this.placement);
        // showing is set by onAdShow and cleared by a click or a close, so a second show during
        // display does nothing.
        if (showing)
        {
            return;
        }
        super.show(listener);
    }

    @Override
    public void onAdShow()
    {
        super.onAdShow();
        // Begins preloading the child after the current index, wrapping to the first, right when
        // an ad appears.
        loadNext();
    }

    @Override
    public void onAdClosed()
    {
        super.onAdClosed();
        try
        {
            System.gc();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    protected String getTypeSuffix()
    {
        return "Interstitial";
    }
}
