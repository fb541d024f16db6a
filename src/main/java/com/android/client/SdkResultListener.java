/*
 * Callbacks for SDK startup, for extra data from the server and for notification data.
 */
package com.android.client;

public interface SdkResultListener {
    void onInitialized();

    void onReceiveServerExtra(String data);

    void onReceiveNotificationData(String data);
}
