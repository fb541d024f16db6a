/*
 * Contract each analytics back end meets: set up from its own settings, then record screens,
 * events and activity resumes.
 */
package com.kp.analytics;

import android.content.Context;

import org.json.JSONObject;

public interface IAnalyse {
    void init(Context ctx, JSONObject config);

    void track(String screenName);

    void trackEvent(String category, String action, String label, long value);

    void resume(Context activity);
}
