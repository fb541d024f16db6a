/*
 * Holds the shared state and event plumbing for one ad unit. Concrete network classes call the
 * on... callbacks from their SDK listeners, and this base keeps the loading, loaded and showing
 * flags in step. It forwards each event to the AdListener passed most recently to load or show.
 * The expected order is create first, which sets adId and adSize, then load, then show. A show can
 * also be failed by a timer that the subclass starts after asking the SDK to display.
 */
package com.kp.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;

import com.android.client.AdListener;
import com.android.sdk.DebugLog;

import org.json.JSONObject;

public abstract class BaseAd extends AdListener implements IAd
{
    protected Context context;
    protected String placement;
    protected JSONObject config;

    /**
     * Set by load and cleared on success or failure. onAdLoadSuccess forwards only while this is
     * true, so a second success callback for the same load is not reported again.
     */
    protected boolean loading;
    /**
     * Set only by onAdLoadSuccess and cleared by load, onAdLoadFails, onAdShow and onAdShowFails,
     * so one loaded unit serves at most one show.
     */
    protected boolean loaded;
    protected AdListener listener;
    /**
     * Set only by onAdShow and cleared by show and onAdShowFails; the timeout timer reads it to
     * decide whether the display happened.
     */
    private   boolean showing;

    protected String adId;
    protected String adSize; //auto, banner, full

    @Override
    public void create(Context context, String placement, JSONObject config)
    {
        this.placement = placement;
        this.context = context;

        this.config = config;
        if (config != null)
        {
            // optString gives an empty string, not null, for a missing key, so adId stays null
            // only when config itself is null.
            adId = config.optString("id");
            adSize = config.optString("size");
        }

        DebugLog.log(getClass().getSimpleName() + ": [" + placement + "]: onCreate : " + (adId == null ? "" : adId));
    }

    @Override
    public void load(AdListener listener)
    {
        // Replaces any earlier listener, so every later callback, including ones from a previous
        // load, goes to this one.
        this.listener = listener;
        this.loading = true;
        this.loaded = false;

        DebugLog.log(getClass().getSimpleName() + ": [" + placement + "]: load : " + (adId == null ? "" : adId));
    }

    @Override
    public void show(AdListener listener)
    {
        this.listener = listener;
        // Cleared so the timeout counts only an onAdShow that arrives after this show call.
        this.showing = false;
    }

    private CountDownTimer timeoutTimer;

    // Reports a show failure if the ad has not been shown within 3 seconds
    public void startTimeout()
    {
        // Cancelling the earlier timer keeps at most one pending timeout per ad when show is
        // called repeatedly.
        if (timeoutTimer != null)
        {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
        // 3000 ms total with a 1000 ms tick; the ticks do nothing, so only onFinish matters.
        timeoutTimer = new CountDownTimer(3000, 1000)
        {
            @Override
            public void onTick(long millisUntilFinished)
            {

            }

            @Override
            public void onFinish()
            {
                try
                {
                    // When onAdShow already arrived, the timer ends silently and the field keeps
                    // the finished timer until destroy or the next startTimeout.
                    if (!showing)
                    {
                        // Cleared before onAdShowFails so that method's cancel step skips this
                        // already-finished timer.
                        timeoutTimer = null;
                        onAdShowFails();
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        };
        timeoutTimer.start();
    }

    @Override
    public boolean isReady()
    {
        return this.loaded;
    }

    @Override
    public void onStart()
    {
    }

    @Override
    public void onResume(Activity activity)
    {
    }

    @Override
    public void onPause()
    {
    }

    @Override
    public void onStop()
    {
    }

    @Override
    public void destroy()
    {
        // Only config, ids, sizes and context are dropped; placement, listener and the flags
        // remain, so log lines and later callbacks still work.
        if (timeoutTimer != null)
        {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
        this.config = null;
        this.adId = null;
        this.adSize = null;
        this.context = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        DebugLog.log(getClass().getSimpleName() + ": [" + placement + "]: onActivityResult");
    }

    @Override
    public void onAdClicked()
    {
        DebugLog.log(getClass().getSimpleName() + ": [" + placement + "]: onAdClicked");

        if (this.listener != null)
        {
            listener.onAdClicked();
        }
    }

    @Override
    public void onAdClosed()
    {
        DebugLog.log(getClass().getSimpleName() + ": [" + placement + "]: onAdClosed");
        if (listener != null)
        {
            listener.onAdClosed();
        }
    }

    @Override
    public void onAdLoadFails()
    {
        // Clearing both flags makes isReady false and lets a new load start.
        this.loading = false;
        this.loaded = false;

        if (listener != null)
        {
            listener.onAdLoadFails();
        }
    }

    /**
     * Logs the reason text, then takes the same path as a plain load failure.
     */
    public void onAdLoadError(String err)
    {
        DebugLog.log(getClass().getSimpleName() + ": [" + placement + "]: onAdLoadFails, err : " + err);
        onAdLoadFails();
    }

    @Override
    public void onAdLoadSuccess()
    {
        DebugLog.log(getClass().getSimpleName() + ": [" + placement + "]: onAdLoadSuccess");
        // Marked loaded even if no load was pending, so isReady turns true for a late SDK callback
        // too.
        this.loaded = true;

        // Only the first success after a load call reaches the listener; loading is cleared at
        // once.
        if (loading)
        {
            loading = false;
            if (listener != null)
            {
                listener.onAdLoadSuccess();
            }
        }
    }

    @Override
    public void onAdReward()
    {
        // Only logs here; BaseVideo adds forwarding to the listener.
        DebugLog.log(getClass().getSimpleName() + ": [" + placement + "]: onAdReward");
    }

    @Override
    public void onAdShow()
    {
        DebugLog.log(getClass().getSimpleName() + ": [" + placement + "]: onAdShow");

        // A displayed unit is used up, so loaded is cleared; showing set to true stops the pending
        // timeout from reporting a failure.
        this.loaded = false;
        this.showing = true;
        if (listener != null)
        {
            listener.onAdShow();
        }
    }

    @Override
    public void onAdShowFails()
    {
        DebugLog.log(getClass().getSimpleName() + ": [" + placement + "]: onAdShowFails");
        // The timer is cancelled so a failure reported by the subclass is not reported a second
        // time when the timer ends.
        this.loaded = false;
        this.showing = false;

        if (timeoutTimer != null)
        {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }

        if (listener != null)
        {
            listener.onAdShowFails();
        }
    }
}
