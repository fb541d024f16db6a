/*
 * Checks the intents the SDK starts on its application for outward actions: opening a link,
 * rating, sharing and mailing support. Each call queues one started activity, and started() takes
 * them off in order.
 */
package com.android.client;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.alvetec.Launch;
import com.android.sdk.AppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The SDK starts intents on the application it was set up with, once per process, so this class
 * runs alone in its JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class IntentsTest {
    /**
     * This returns the next activity intent started on the SDK's application and removes it from
     * Robolectric's queue, so each call sees a new one; it returns null when none is left.
     * StoreAddressTest also uses it.
     */
    public static Intent started() {
        return shadowOf((Application) AppInfo.getContext()).getNextStartedActivity();
    }

    @Test
    public void outwardCallsStartTheirIntents() throws Exception {
        Launch.start();
        // The URL is opened unchanged as an ACTION_VIEW intent.
        AndroidSdk.clickUrl("https://example.com/news");
        Intent view = started();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/news", view.getDataString());

        // rateUs opens the store page for the app's own package. The referrer value is
        // URL-encoded, so utm_source=android&utm_campaign=rate becomes
        // utm_source%3Dandroid%26utm_campaign%3Drate.
        AndroidSdk.rateUs();
        assertEquals("https://play.google.com/store/apps/details?id=com.kp&referrer=utm_source%3Dandroid%26utm_campaign%3Drate%26utm_medium%3D0_com.kp",
                started().getDataString());

        // share wraps an ACTION_SEND intent in a chooser, so the text is read from the inner
        // intent in EXTRA_INTENT.
        AndroidSdk.share();
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("http://www.baidu.com", share.getStringExtra(Intent.EXTRA_TEXT));

        // support addresses a mailto URI to the given address and carries the message as
        // EXTRA_TEXT.
        AndroidSdk.support("help@example.com", "it crashed");
        Intent mail = started();
        assertEquals("mailto:help@example.com", mail.getDataString());
        assertEquals("it crashed", mail.getStringExtra(Intent.EXTRA_TEXT));
    }
}
