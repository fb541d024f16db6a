/*
 * Video unit that forwards rewards to the listener and treats every click as a reward as well.
 */
package com.kp.ads;

public class BaseVideo extends BaseAd
{
    @Override
    public void onAdClicked()
    {
        super.onAdClicked();
        onAdReward();
    }

    @Override
    public void onAdReward()
    {
        super.onAdReward();

        if (listener != null)
        {
            listener.onAdReward();
        }
    }
}
