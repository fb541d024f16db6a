/*
 * Base analytics tracker that reads the tracker key from the config and logs each call through
 * DebugLog. Subclasses call these methods first and then forward to their own SDK.
 */
package com.kp.analytics;

import android.content.Context;

import com.android.sdk.DebugLog;

import org.json.JSONObject;

public class BaseAnalyse implements IAnalyse {
    protected String key;

    @Override
    public void init(Context ctx, JSONObject config) {
        // The null fallback leaves key null when the entry is absent, and subclasses check for
        // that to skip their SDK setup.
        key = config.optString("key", null);
        if (key == null) {
            DebugLog.log(getClass().getSimpleName() + " onCreate failure! key is null!");
        } else {
            DebugLog.log(getClass().getSimpleName() +" onCreate");
        }
    }

    @Override
    public void track(String screenName) {
        DebugLog.log(getClass().getSimpleName() + " track: " + screenName);
    }

    @Override
    public void trackEvent(String category, String action, String label, long value) {
        DebugLog.log(String.format("%s track: [%s] [%s] [%s] value=%d", getClass().getSimpleName(), category, action, label, value));
    }

    @Override
    public void resume(Context activity) {
        DebugLog.log(getClass().getSimpleName() + " onResume");
    }
}
