/*
 * AdMob rewarded video unit built on the SDK's RewardedVideoAd instance for the context. It is its
 * own RewardedVideoAdListener and maps the SDK events onto the BaseVideo callbacks. Readiness is a
 * static flag set when a video loads and cleared on show, show failure or load failure. show
 * without readiness fails at once; otherwise it displays and starts the timeout timer.
 */
package com.kp.ads;

import android.app.Activity;
import android.content.Context;

import com.android.client.AdListener;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import org.json.JSONObject;

public class admobVideo extends BaseVideo implements RewardedVideoAdListener
{
    private RewardedVideoAd rewardedAd;

    @Override
    public void create(Context context, String placement, JSONObject config)
    {
        super.create(context, placement, config);

        // The SDK is initialized before the instance is fetched, on every create.
        MobileAds.initialize(context);
        rewardedAd = MobileAds.getRewardedVideoAdInstance(context);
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
            // The listener is set again on every load and show so the shared SDK instance reports
            // to this object.
            rewardedAd.setRewardedVideoAdListener(this);
            rewardedAd.loadAd(adId, AdRequestBuilder.buildAdRequest());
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
            rewardedAd.setRewardedVideoAdListener(this);
            rewardedAd.show();

            startTimeout();
        }
        else
        {
            onAdShowFails();
        }
    }

    /**
     * Static, so it is shared by every admobVideo object: a load by one makes isReady true for all
     * of them.
     */
    static boolean rewardReady;

    @Override
    public boolean isReady()
    {
        // Readiness comes only from the static flag; BaseAd's loaded field is not consulted.
        return rewardReady;
    }

    @Override
    public void destroy()
    {
        super.destroy();
        rewardedAd.destroy(context);
    }

    @Override
    public void onResume(Activity activity)
    {
        super.onResume(activity);
        rewardedAd.resume(activity);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        rewardedAd.pause(context);
    }


    @Override
    public void onAdLoadFails()
    {
        // Cleared before the base call so the listener already sees isReady false.
        rewardReady = false;
        super.onAdLoadFails();
    }


    @Override
    public void onAdShowFails()
    {
        rewardReady = false;
        super.onAdShowFails();
    }

    @Override
    public void onAdShow()
    {
        rewardReady = false;
        super.onAdShow();
    }


    @Override
    public void onRewardedVideoAdLoaded()
    {
        rewardReady = true;
        // The flag is set first; onAdLoadSuccess then forwards only if a load was pending.
        onAdLoadSuccess();
    }

    @Override
    public void onRewardedVideoAdOpened()
    {
        onAdShow();
    }

    @Override
    public void onRewardedVideoAdClosed()
    {
        onAdClosed();
    }

    @Override
    public void onRewarded(RewardItem rewardItem)
    {
        // BaseVideo.onAdReward logs the reward and forwards it to the listener.
        onAdReward();
    }

    @Override
    public void onRewardedVideoAdLeftApplication()
    {
        // Leaving the app counts as a click, and BaseVideo turns every click into a reward too.
        onAdClicked();
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int err)
    {
        rewardReady = false;
        // The flag is cleared before the error so isReady is false when the failure reaches the
        // listener.
        onAdLoadError("" + err);
    }

    @Override
    public void onRewardedVideoCompleted()
    {

    }

    @Override
    public void onRewardedVideoStarted()
    {

    }
}
