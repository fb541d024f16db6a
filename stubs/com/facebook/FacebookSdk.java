// Stand-in for the Facebook SDK (the served facebook-core needs Android packages that no reachable
// registry serves, and lacks b(boolean)): initializing runs the callback at once; the switches
// have nothing to switch here.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    public interface InitializeCallback {
        void onInitialized();
    }

    /**
     * Empty here; the real SDK turns debug logging on.
     */
    public static void setIsDebugEnabled(boolean enabled) {
    }

    public static void b(boolean enabled) {
    }

    public static void addLoggingBehavior(LoggingBehavior behavior) {
    }

    public static void sdkInitialize(Context context, InitializeCallback callback) {
        callback.onInitialized();
    }
}
