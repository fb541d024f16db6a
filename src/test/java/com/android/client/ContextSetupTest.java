/*
 * Sets the SDK up from a plain context before any activity exists, then checks that calls which
 * would normally use an activity (an event, like, more games, an alert) run without throwing. The
 * SDK must keep the application rather than the activity.
 */
package com.android.client;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.alvetec.Launch;
import com.android.sdk.AppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The SDK set up with a context and no activity. Set-up runs once per process, so this class runs
 * alone in its JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class ContextSetupTest {
    @Test
    public void callsWithoutAnActivityNeitherThrowNorHoldOne() throws Exception {
        Launch.sign();
        // This is logged before onCreate, so the event call must cope with an SDK that has no
        // context yet.
        AndroidSdk.UM_onEvent("before set-up");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The cast selects the Context overload, so set-up takes the context-only path even though
        // an activity object is passed.
        AndroidSdk.onCreate((Context) activity);
        // assertSame shows the SDK stores the application, not the activity it was given.
        assertSame(activity.getApplication(), AppInfo.getContext());

        AndroidSdk.like();
        AndroidSdk.moreGame();
        AndroidSdk.alert("title", "message");
        // This lets the posted work from the calls above run before the checks.
        Launch.run(100);
        // With no activity, moreGame shows a toast and alert opens no dialog.
        assertTrue(ShadowToast.showedToast("more game"));
        assertNull(ShadowAlertDialog.getLatestDialog());
    }
}
