/*
 * Runs a priority waterfall over several ad units for one placement. create reads the "ids" array,
 * sorts it by priority, and builds one child per entry by reflection from the platform name plus
 * the subclass's type suffix. The module registers itself as each child's listener. A load walks
 * from the first child toward the last until one succeeds, and a show uses the first ready child
 * in priority order. Child calls are posted to the UI thread, and a closed ad triggers a new load.
 */
package com.kp.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.client.AdListener;
import com.android.sdk.AppInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaseAdModule extends AdListener implements IAd
{
    protected String size;
    protected String placement;
    /**
     * Stays null when config has no "ids" entries, so the methods that read it guard against null
     * first.
     */
    protected ArrayList<IAd> ads;
    protected boolean loading;
    protected AdListener listener;
    /**
     * Index of the child currently loading; onAdLoadFails compares it with the last index to
     * choose between moving on and giving up.
     */
    private int currentIndex;
    protected boolean showing;

    @Override
    public void create(Context context, final String placement, JSONObject config)
    {
        this.placement = placement;
        // Unlike BaseAd.create, config must be non-null here.
        this.size = config.optString("size");

        JSONArray ids = config.optJSONArray("ids");
        if (ids != null && ids.length() > 0)
        {
            final ArrayList<JSONObject> entries = new ArrayList<>();
            for (int i = 0; i < ids.length(); i++)
            {
                entries.add(ids.optJSONObject(i));
            }

            // Sorts ascending, and a missing priority counts as 0. For priorities 2, 0, 1 the
            // order becomes 0, 1, 2. Collections.sort is stable, so equal priorities keep their
            // array order.
            Collections.sort(entries, new Comparator<JSONObject>()
            {
                @Override
                public int compare(JSONObject r1, JSONObject r2)
                {
                    // Reduces the difference to its sign, giving -1, 0 or 1.
                    return r1.optInt("priority") - r2.optInt("priority") == 0 ? 0 : r1.optInt("priority") - r2.optInt("priority") > 0 ? 1 : -1;
                }
            });

            if (entries.size() > 0)
            {
                ads = new ArrayList<>();
                for (JSONObject entry : entries)
                {
                    try
                    {
                        // Ad classes are looked up by platform name plus type suffix
                        Class<? extends IAd> classType = Class.forName(String.format("com.kp.ads.%s%s", entry.optString("platform"), getTypeSuffix())).asSubclass(IAd.class);
                        if (classType != null)
                        {
                            IAd ad = classType.newInstance();
                            // Each child gets its own entry as config, so its id and size come
                            // from that entry.
                            ad.create(context, placement, entry);
                            ads.add(ad);
                        }
                    }
                    catch (Exception e)
                    {
                        // A failing entry is skipped, so ads can hold fewer children than ids, or
                        // none at all.
                        e.printStackTrace();
                    }
                }
            }
        }

        // The first load starts 1500 ms after create with a null listener. Results of that load
        // reach no one unless a later load or show has set a listener by then.
        scheduleTimeout(1500, new TimeOut.TimeOutListener()
        {
            @Override
            public void onTimeout(TimeOut timeOut)
            {
                load(null);
            }
        });
    }

    /**
     * The TimeOut is returned so a caller can cancel it; create does not keep it.
     */
    protected TimeOut scheduleTimeout(int timeout, TimeOut.TimeOutListener listener)
    {
        TimeOut timeOut = new TimeOut();
        timeOut.start(timeout, listener);
        return timeOut;
    }

    @Override
    public void load(AdListener listener)
    {
        if (ads == null) return;
        // While a load pass is running, a second load returns without replacing the listener.
        if (loading || ads.size() < 1) return;

        this.loading = true;
        // A null argument keeps the earlier listener, so the timer and isReady's load(null) do not
        // drop the caller's listener.
        if (listener != null)
        {
            this.listener = listener;
        }

        // Each load pass restarts from the highest-priority child.
        loadAt(0);
    }

    protected void loadAt(int index)
    {
        if (ads == null) return;
        if (ads.size() < 1) return;

        // Set before posting, so a failure callback from the child sees the index it belongs to.
        currentIndex = index;
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                IAd ad = ads.get(index);
                // An ad that already holds a loaded unit is not reloaded, and the load succeeds at
                // once.
                if (!ad.isReady())
                {
                    ad.load(BaseAdModule.this);
                }
                else
                {
                    // The module's own success path clears loading and notifies the listener, even
                    // though the child did no work.
                    onAdLoadSuccess();
                }
            }
        });
    }

    protected void loadNext()
    {
        // Wraps to 0 after the last child; with 3 children, index 2 goes to 0.
        currentIndex++;
        currentIndex = currentIndex >= ads.size() ? 0 : currentIndex;
        loadAt(currentIndex);
    }

    /**
     * Returns the first ready child in priority order. If none is ready, it starts a load with the
     * current listener and returns null.
     */
    public IAd getReadyAd()
    {
        if (ads == null) return null;

        if (ads.size() > 0)
        {
            for (int i = 0; i < ads.size(); i++)
            {
                IAd ad = ads.get(i);
                if (ad.isReady())
                {
                    return ad;
                }
            }
        }

        load(listener);
        return null;
    }

    @Override
    public void show(AdListener listener)
    {
        // The listener is replaced even when nothing is ready, so the load started by getReadyAd
        // reports to it.
        this.listener = listener;
        final IAd ad = getReadyAd();
        if (ad != null)
        {
            // When no child is ready, the listener gets no show callback; only the load started by
            // getReadyAd follows.
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    // The module is passed as the child's listener, so display events come back
                    // through it.
                    ad.show(BaseAdModule.this);
                }
            });
        }
    }

    public boolean hasAds()
    {
        return ads != null && ads.size() > 0;
    }

    @Override
    public boolean isReady()
    {
        if (ads == null) return false;

        if (ads.size() > 0)
        {
            int count = ads.size();
            for (int i = 0; i < count; i++)
            {
                if (ads.get(i).isReady())
                {
                    return true;
                }
            }
        }

        // Asking for readiness also starts a load when no child is ready.
        load(null);
        return false;
    }

    @Override
    public void onStart()
    {
        if (ads != null && ads.size() > 0)
        {
            for (IAd ad : ads)
            {
                ad.onStart();
            }
        }
    }

    @Override
    public void onStop()
    {
        if (ads != null && ads.size() > 0)
        {
            for (IAd ad : ads)
            {
                ad.onStop();
            }
        }
    }

    @Override
    public void onPause()
    {
        if (ads != null && ads.size() > 0)
        {
            for (IAd ad : ads)
            {
                ad.onPause();
            }
        }
    }

    @Override
    public void onResume(Activity activity)
    {
        if (ads != null && ads.size() > 0)
        {
            for (IAd ad : ads)
            {
                ad.onResume(activity);
            }
        }
    }

    @Override
    public void destroy()
    {
        // Children are destroyed but the list is kept, so later calls still reach the destroyed
        // children.
        if (ads != null && ads.size() > 0)
        {
            for (IAd ad : ads)
            {
                ad.destroy();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (ads != null && ads.size() > 0)
        {
            for (IAd ad : ads)
            {
                ad.onActivityResult(requestCode, resultCode, data);
            }
        }
    }


    @Override
    public void onAdClicked()
    {
        super.onAdClicked();

        // A click clears showing, so InterstitialModule accepts a new show after a click.
        showing = false;
        if (listener != null)
        {
            listener.onAdClicked();
        }
    }

    @Override
    public void onAdClosed()
    {
        this.showing = false;
        if (listener != null)
        {
            listener.onAdClosed();
        }
        // Reloads after each close so the next show has an ad; load returns early if a pass is
        // already running.
        load(listener);
    }

    @Override
    public void onAdLoadFails()
    {
        if (ads == null) return;

        // Gives up only when the failing child is the last one. With 3 children, failures at 0 and
        // 1 advance, and a failure at 2 clears loading and reports upward.
        if (currentIndex >= ads.size() - 1)
        {
            this.loading = false;
            if (listener != null)
            {
                listener.onAdLoadFails();
            }
        }
        else
        {
            loadNext();
        }
    }

    @Override
    public void onAdLoadSuccess()
    {
        // The first child to succeed ends the pass; lower-priority children are not loaded.
        this.loading = false;
        if (listener != null)
        {
            listener.onAdLoadSuccess();
        }
    }

    @Override
    public void onAdReward()
    {
        if (listener != null)
        {
            listener.onAdReward();
        }
    }

    @Override
    public void onAdShow()
    {
        this.showing = true;
        if (listener != null)
        {
            listener.onAdShow();
        }
    }

    @Override
    public void onAdShowFails()
    {
        if (listener != null)
        {
            listener.onAdShowFails();
        }
        // After a show failure the next child starts loading, wrapping from the last child to the
        // first.
        loadNext();
    }

    protected String getTypeSuffix()
    {
        // An empty suffix makes the class name the platform value alone.
        return "";
    }

    /**
     * Uses the current activity's UI thread when there is one.
     */
    static void runOnUiThread(Runnable runnable)
    {
        Activity activity = AppInfo.getActivity();
        if (activity != null)
        {
            activity.runOnUiThread(runnable);
        }
        else
        {
            // Without an activity, the task is posted through AppInfo instead.
            AppInfo.post(runnable);
        }
    }
}
