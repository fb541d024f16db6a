/*
 * End-to-end Robolectric test of the demo activity's start. It checks the toasts and the log line
 * from the SDK callbacks, that every button Launch taps exists, that the banner and video buttons
 * work, the server extra data, and that the service was started.
 */
package com.alvetec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.Button;

import com.android.client.AndroidSdk;
import com.android.sdk.AppInfo;
import com.kp.a.AdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startReadsSettingsCallsListenersAndWiresButtons() throws Exception {
        MainActivity activity = Launch.start().get();

        assertTrue(ShadowToast.showedToast("sdk initialized"));
        assertTrue(ShadowToast.showedToast("server data: "));
        // Exactly one line with this tag must be logged, so a repeated callback fails the test.
        assertEquals(1, ShadowLog.getLogsForTag("method:onSuccess:").size());
        String[] titles = Launch.ALL_TAPS.split(",");
        for (String title : titles) {
            assertTrue(title, Launch.find(activity.findViewById(android.R.id.content), title) instanceof Button);
        }
        Launch.find(activity.findViewById(android.R.id.content), "Banner Ad").performClick();
        Launch.run(100);
        // After one looper step the banner view must be attached to some parent.
        assertNotNull(AndroidSdk.getBannerView("default").getParent());
        Launch.find(activity.findViewById(android.R.id.content), "Video Ad").performClick();
        // The reward toast is given a longer looper run than the banner check.
        Launch.run(1000);
        assertTrue(ShadowToast.showedToast("on video Reward!"));
        assertEquals("{\"daily_bonus\":100,\"more_games\":false}", AndroidSdk.getExtraData());
        // getNextStartedService returns the earliest started service not yet taken, so AdManager
        // must be the first service the app started.
        Intent service = shadowOf((Application) AppInfo.getContext()).getNextStartedService();
        assertEquals(AdManager.class.getName(), service.getComponent().getClassName());
    }
}
