/*
 * Android service whose start call swallows any exception and which asks the system to restart it
 * after being killed; it offers no binding.
 */
package com.kp.a;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.android.sdk.DebugLog;

/**
 * A sticky service that keeps the process alive.
 */
public class AdManager extends Service {
    public static void start(Context context) {
        try {
            context.startService(new Intent(context, AdManager.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        DebugLog.log("AdManager started");
        // START_STICKY asks the system to recreate the service after its process is killed,
        // calling onStartCommand again with a null intent.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
