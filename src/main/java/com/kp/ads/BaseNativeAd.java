/*
 * Native ad unit that keeps a queue of loaded items. Subclasses call addItem for each loaded item,
 * and loading repeats until the queue reaches count. pollView and pollJson take the oldest item,
 * start a refill when no load is running, and convert the item with createView or createJson.
 * Those return null unless a subclass overrides them.
 */
package com.kp.ads;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

import org.json.JSONObject;

public abstract class BaseNativeAd extends BaseAd
{
    protected ArrayList<Object> items = null;
    /**
     * Target queue size from config "count"; it is 0 when missing, so addItem starts no refill in
     * that case.
     */
    protected int count;

    @Override
    public void create(Context context, String placement, JSONObject config)
    {
        super.create(context, placement, config);
        if (config != null)
        {
            count = config.optInt("count");
        }
    }

    public View pollView()
    {
        if (isReady())
        {
            // isReady has guaranteed a non-empty queue, so removing index 0 cannot fail here.
            Object nativeAd = items.remove(0);
            if (!loading)
            {
                load(listener);
            }
            return createView(nativeAd);
        }
        return null;
    }

    protected View createView(Object object)
    {
        return null;
    }

    public JSONObject pollJson()
    {
        if (isReady())
        {
            Object nativeAd = items.remove(0);
            if (!loading)
            {
                load(listener);
            }
            return createJson(nativeAd);
        }
        return null;
    }

    protected JSONObject createJson(Object object)
    {
        return null;
    }

    public void addItem(Object item)
    {
        if (items == null)
        {
            items = new ArrayList<>();
        }

        // A duplicate item is not queued again, but success is still reported below.
        if (!items.contains(item))
        {
            items.add(item);
        }

        // Success reaches the listener only while a load is pending. With count 3, the first item
        // leaves size 1 < 3, so another load begins.
        super.onAdLoadSuccess();
        if (items.size() < count)
        {
            load(listener);
        }
    }

    @Override
    public boolean isReady()
    {
        return items != null && items.size() > 0;
    }
}
