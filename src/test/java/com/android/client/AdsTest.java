/*
 * Each test starts the app through Launch, drives one ad path through AndroidSdk, and checks the
 * result through a Recorder listener's events, the activity's views or Robolectric's captured log.
 * log and interstitialShown read the captured log and then clear it, so each check consumes what
 * it saw and later checks see only new lines.
 */
package com.android.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.alvetec.Launch;
import com.alvetec.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad jobs, through AndroidSdk after the app has started.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    public static List<String> log(String tag) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.add(item.msg);
        }
        // This clears every tag, not just the one read, so lines of other tags are dropped as
        // well.
        ShadowLog.clear();
        return lines;
    }

    static boolean interstitialShown() {
        for (String line : log("SdkLog")) {
            // Looks among the SdkLog lines for one ending in the interstitial's onAdShow text.
            if (line.endsWith("Interstitial: [default]: onAdShow")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void interstitialIsShownAndClosed() throws Exception {
        Launch.start();
        Recorder listener = new Recorder();

        AndroidSdk.showFullAd("passlevel", listener);
        // Four seconds of looper time are given for the ad to show and then close.
        Launch.run(4000);
        assertTrue(listener.events.toString(), listener.events.contains("show"));
        // indexOf gives -1 when the entry is missing, so this also fails when "closed" never
        // arrived.
        assertTrue(listener.events.indexOf("closed") > listener.events.indexOf("show"));
        assertFalse(listener.events.contains("showFails"));
    }

    @Test
    public void rewardVideoIsShownAndRewarded() throws Exception {
        Launch.start();
        Recorder listener = new Recorder();

        // The three seconds in Launch.start must be enough for the reward video to be ready.
        assertTrue(AndroidSdk.hasRewardAd("freevideo"));
        AndroidSdk.showRewardAd("freevideo", listener);
        Launch.run(1000);
        assertTrue(listener.events.toString(), listener.events.containsAll(List.of("show", "reward", "closed")));
    }

    @Test
    public void bannerIsShownWithItsGravityAndClosed() throws Exception {
        MainActivity activity = Launch.start().get();

        // No looper run follows, so the checks expect showBanner's UI work to have run at once on
        // this thread.
        AndroidSdk.showBanner("default", Gravity.BOTTOM);
        View banner = AndroidSdk.getBannerView("default");
        // The banner goes into the content frame, not the decor view.
        assertSame(activity.findViewById(android.R.id.content), banner.getParent());
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);

        AndroidSdk.closeBanner("default");
        // closeBanner's removal must also take effect without a looper run.
        assertNull(banner.getParent());
    }

    @Test
    public void backHomeAdShowsOnReturnAndShowHideAdAtOnce() throws Exception {
        ActivityController<MainActivity> app = Launch.start();
        ShadowLog.clear();
        // A full stop and restart sets the stopped flag, but without setBackHomeAd no interstitial
        // may show.
        app.pause().stop().restart().start().resume();
        Launch.run(500);
        assertFalse(interstitialShown());

        AndroidSdk.setBackHomeAd("home");
        app.pause().stop().restart().start().resume();
        Launch.run(500);
        // After setBackHomeAd, the same restart must show the interstitial.
        assertTrue(interstitialShown());

        // The extra looper time lets the interstitial from the return run on before the log is
        // cleared for the button check.
        Launch.run(3000);
        ShadowLog.clear();
        Launch.find(app.get().findViewById(android.R.id.content), "Show HideAd").performClick();
        // This is checked without running the looper, so the button must request the interstitial
        // at once.
        assertTrue(interstitialShown());
        Launch.run(1000);
    }

    @Test
    public void pauseAndResumeReachTheAdsAndAnalytics() throws Exception {
        ActivityController<MainActivity> app = Launch.start();
        ShadowLog.clear();

        app.pause();
        // Pause must reach both the banner and the reward video modules, seen as MobileAds log
        // lines.
        assertTrue(log("MobileAds").containsAll(List.of("banner paused", "rewarded video paused")));
        app.resume();
        assertTrue(log("MobileAds").containsAll(List.of("banner resumed", "rewarded video resumed")));
        app.pause();
        // Clearing between pause and resume leaves only the lines written by the resume.
        ShadowLog.clear();
        app.resume();
        // The analytics resume line has the form "id: activity class name".
        assertTrue(log("AppEventsLogger").contains("1234567890: com.alvetec.MainActivity"));
    }
}
