/*
 * Banner unit that exposes the view its subclass builds during load.
 */
package com.kp.ads;

import android.view.View;

public class BaseBanner extends BaseAd
{
    protected View view;

    public View getView()
    {
        return view;
    }
}
