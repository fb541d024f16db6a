// Stand-in for the Facebook SDK: nothing is sent; each event (name, value, params) is logged to
// logcat under the tag "AppEventsLogger".
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class AppEventsLogger {
    private final String applicationId;

    private AppEventsLogger(String applicationId) {
        this.applicationId = applicationId;
    }

    public static AppEventsLogger newLogger(Context context, String applicationId) {
        // The context is ignored here; the real logger uses it.
        return new AppEventsLogger(applicationId);
    }

    public void logEvent(String eventName) {
        Log.i("AppEventsLogger", applicationId + ": " + eventName);
    }

    public void logEvent(String eventName, Bundle parameters) {
        Log.i("AppEventsLogger", applicationId + ": " + eventName + " " + parameters);
    }

    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
        Log.i("AppEventsLogger", applicationId + ": " + eventName + " value=" + valueToSum + " " + parameters);
    }
}
