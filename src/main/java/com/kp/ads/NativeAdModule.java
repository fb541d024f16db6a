/*
 * Native waterfall that builds children with the "Native" suffix; getView takes one view from the
 * first ready child.
 */
package com.kp.ads;

import android.view.View;

public class NativeAdModule extends BaseAdModule
{
    public View getView()
    {
        // The cast requires every child to extend BaseNativeAd.
        BaseNativeAd base = (BaseNativeAd) getReadyAd();
        if (base != null)
        {
            return base.pollView();
        }
        return null;
    }

    @Override
    protected String getTypeSuffix()
    {
        return "Native";
    }
}
