/*
 * Gates SDK logging behind one static flag that initDebug sets from the app's debuggable flag or,
 * failing that, a boolean "debug" extra on the activity's intent; once true it is never reset.
 */
package com.android.sdk;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.util.Log;

public class DebugLog {
    private static boolean debugEnabled;

    public static void initDebug(Activity mContext) {
        if (!isDebug()) {
            if ((mContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                debugEnabled = true;
            } else {
                try {
                    debugEnabled = mContext.getIntent().getBooleanExtra("debug", false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void log(String message) {
        if (debugEnabled) {
            Log.e("SdkLog", message);
        }
    }

    public static boolean isDebug() {
        return debugEnabled;
    }
}
