/*
 * Sends screen views and events to Facebook App Events once the SDK has finished initializing with
 * the configured key. The logger is created only in the initialization callback. Until that
 * callback runs, track and trackEvent just log locally, and with no key configured they never send
 * anything. resume treats an Activity context as a screen view named after its class.
 */
package com.kp.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.android.sdk.DebugLog;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.appevents.AppEventsLogger;

import org.json.JSONObject;

public class facebookAnalyse extends BaseAnalyse {
    private AppEventsLogger tracker;

    @Override
    public void init(final Context ctx, final JSONObject config) {
        super.init(ctx, config);
        if (key == null) {
            return;
        }
        FacebookSdk.b(true);
        // Verbose SDK logging of app events is switched on only in debug builds.
        if (DebugLog.isDebug()) {
            FacebookSdk.setIsDebugEnabled(true);
            FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
        }
        FacebookSdk.sdkInitialize(ctx, new FacebookSdk.InitializeCallback() {
            @Override
            public void onInitialized() {
                DebugLog.log("Tracker#fb inited");
                tracker = AppEventsLogger.newLogger(ctx, key);
            }
        });
    }

    @Override
    public void track(String screenName) {
        super.track(screenName);
        if (tracker == null) {
            return;
        }
        // Any Throwable from the logger is caught and printed, so a logging failure does not reach
        // the caller.
        try {
            tracker.logEvent(screenName);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void trackEvent(String category, String action, String label, long value) {
        super.trackEvent(category, action, label, value);
        if (tracker == null) {
            return;
        }
        try {
            final Bundle params = new Bundle();
            // Null or empty action and label are left out of the parameters.
            if (action != null && action.length() > 0) {
                params.putString("action", action);
            }
            if (label != null && label.length() > 0) {
                params.putString("label", label);
            }
            // A positive value is sent as the event's value to sum, while zero or a negative value
            // sends the event without one.
            if (value > 0) {
                tracker.logEvent(category, value, params);
            } else {
                tracker.logEvent(category, params);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void resume(Context activity) {
        super.resume(activity);
        if (activity instanceof Activity) {
            track(activity.getClass().getCanonicalName());
        }
    }
}
