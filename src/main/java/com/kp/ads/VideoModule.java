/*
 * Rewarded video waterfall that builds children with the "Video" suffix; show only adds a log line
 * before the base selection.
 */
package com.kp.ads;

import com.android.client.AdListener;
import com.android.sdk.DebugLog;

public class VideoModule extends BaseAdModule
{
    @Override
    public void show(AdListener listener)
    {
        DebugLog.log("show video at : " + this.placement);
        super.show(listener);
    }

    @Override
    protected String getTypeSuffix()
    {
        return "Video";
    }
}
