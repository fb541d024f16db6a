// Stand-in for the Facebook SDK (facebookAnalyse calls members that the served facebook-core
// lacks): initializing runs the callback at once; the switches have nothing to switch here.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    public interface InitializeCallback {
        void onInitialized();
    }

    public static void a(boolean enabled) {
    }

    public static void b(boolean enabled) {
    }

    public static void a(LoggingBehavior behavior) {
    }

    public static void sdkInitialize(Context context, InitializeCallback callback) {
        callback.onInitialized();
    }
}
