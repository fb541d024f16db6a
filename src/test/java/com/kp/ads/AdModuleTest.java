/*
 * Checks the ad modules on the main looper, which Robolectric's clock drives. An interstitial
 * module loads its configured ids as a waterfall and tells the listener one final outcome. A
 * second show is refused while an ad is on screen, a show that never starts fails after three
 * seconds, and the Unity video maps finish states to reward or failure callbacks. Each test sets
 * AppInfo up with a fresh activity first.
 */
package com.kp.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.alvetec.Launch;
import com.android.client.Recorder;
import com.android.sdk.AppInfo;
import com.unity3d.ads.UnityAds;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdModuleTest {
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        Launch.sign();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppInfo.initWithActivity(activity, "android", ".cache");
    }

    /**
     * This advances the main looper clock by millis and runs every task that falls due, which is
     * where posted load outcomes and onAdClosed are delivered.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * It wraps ids as {"ids": [...]} and idles a full second, so the whole waterfall settles
     * before the module is returned.
     */
    InterstitialModule load(String ids, Recorder listener) throws Exception {
        InterstitialModule module = new InterstitialModule();
        module.create(activity, "test", new JSONObject("{\"ids\": " + ids + "}"));
        module.load(listener);
        idle(1000);
        return module;
    }

    @Test
    public void waterfallFollowsPriorityAndReportsOnlyTheLastFailure() throws Exception {
        // Both ids load, yet the ready ad is the admob one with priority 1, so a lower number
        // ranks first.
        InterstitialModule module = load("[{\"platform\": \"dfp\", \"id\": \"d\", \"priority\": 2}, {\"platform\": \"admob\", \"id\": \"a\", \"priority\": 1}]", null);
        assertTrue(module.getReadyAd() instanceof admobInterstitial);

        Recorder listener = new Recorder();
        // The empty admob id fails and dfp succeeds. The listener hears only loadSuccess, not the
        // failure along the way.
        module = load("[{\"platform\": \"admob\", \"id\": \"\", \"priority\": 1}, {\"platform\": \"dfp\", \"id\": \"d\", \"priority\": 2}]", listener);
        assertTrue(module.getReadyAd() instanceof dfpInterstitial);
        assertEquals(List.of("loadSuccess"), listener.events);

        listener = new Recorder();
        // With no priorities and both ids empty, every entry fails, and loadFails is reported
        // once, for the last failure.
        load("[{\"platform\": \"admob\", \"id\": \"\"}, {\"platform\": \"dfp\", \"id\": \"\"}]", listener);
        assertEquals(List.of("loadFails"), listener.events);
    }

    @Test
    public void loadWithAnAdReadyReportsSuccessAtOnce() throws Exception {
        InterstitialModule module = load("[{\"platform\": \"admob\", \"id\": \"a\"}]", null);
        Recorder listener = new Recorder();
        // Loading again with an ad already ready reports success within 100 ms.
        module.load(listener);
        idle(100);
        assertEquals(List.of("loadSuccess"), listener.events);
    }

    @Test
    public void interstitialRefusesASecondShowWhileOneIsOnScreen() throws Exception {
        InterstitialModule module = load("[{\"platform\": \"admob\", \"id\": \"a\"}]", null);
        Recorder first = new Recorder();
        Recorder second = new Recorder();

        // The first show is still open when the second comes, because onAdClosed is posted and has
        // not run yet. The second recorder must hear nothing.
        module.show(first);
        module.show(second);
        idle(100);
        assertTrue(first.events.toString(), first.events.contains("closed"));
        assertEquals(List.of(), second.events);
    }

    @Test
    public void showFailsWhenTheAdIsNotShownWithinThreeSeconds() {
        Recorder late = new Recorder();
        // An anonymous subclass supplies only the base show and timeout behaviour.
        BaseAd ad = new BaseAd() {
        };
        ad.show(late);
        ad.startTimeout();
        // Nothing is reported at 2.9 s; by 3.1 s the three-second timeout has fired showFails.
        idle(2900);
        assertEquals(List.of(), late.events);
        idle(200);
        assertEquals(List.of("showFails"), late.events);

        Recorder shown = new Recorder();
        ad.show(shown);
        ad.startTimeout();
        // onAdShow before the deadline cancels the timeout, so even 4 s later only "show" is
        // recorded.
        ad.onAdShow();
        idle(4000);
        assertEquals(List.of("show"), shown.events);
    }

    @Test
    public void unityVideoReportsErrorsAndRewardsOnlyFinishedVideos() throws Exception {
        unityVideo video = new unityVideo();
        // An empty id makes Unity initialization report an error, which the module turns into
        // loadFails.
        video.create(activity, "test", new JSONObject("{\"platform\": \"unity\", \"id\": \"\"}"));
        Recorder listener = new Recorder();
        video.load(listener);
        idle(100);
        assertEquals(List.of("loadFails"), listener.events);

        listener.events.clear();
        // A finish with ERROR gives showFails then closed, while COMPLETED gives reward then
        // closed.
        video.onUnityAdsFinish("video", UnityAds.FinishState.ERROR);
        assertEquals(List.of("showFails", "closed"), listener.events);
        listener.events.clear();
        video.onUnityAdsFinish("video", UnityAds.FinishState.COMPLETED);
        assertEquals(List.of("reward", "closed"), listener.events);
        listener.events.clear();
        // A show error reports only showFails, with no closed after it.
        video.onUnityAdsError(UnityAds.UnityAdsError.SHOW_ERROR, "no video");
        assertEquals(List.of("showFails"), listener.events);
    }
}
