/*
 * Checks the bridge between the SDK and the game engine: the scripts it hands the engine (read
 * back from logcat under "Cocos2dxJS"), the events it logs, and the failure callback of a tagged
 * URL cache.
 */
package org.cocos2dx.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alvetec.Launch;
import com.android.client.AdsTest;
import com.android.client.AndroidSdkTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Cocos2dxJSSDKTest {
    /**
     * The scripts handed to the engine since the last call, by their function part.
     */
    static List<String> scripts() {
        List<String> scripts = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxJS")) {
            // This keeps the text after the second '.', e.g. "a.b.onAdShow('home', 1)" becomes
            // "onAdShow('home', 1)". With one dot or none, the second indexOf gives -1 and the
            // whole message is kept.
            scripts.add(item.msg.substring(item.msg.indexOf('.', item.msg.indexOf('.') + 1) + 1));
        }
        // Clearing the log means each call returns only the scripts since the previous call.
        ShadowLog.clear();
        return scripts;
    }

    @Test
    public void bridgeHandsTheEngineItsCallbacks() throws Exception {
        Launch.startGame();
        assertTrue(scripts().contains("onPaymentReady()"));

        // After one second the interstitial for "home" has both opened and closed, and each
        // callback carries the tag and 1.
        Cocos2dxJSSDK.showInterstitialAd("home");
        Launch.run(1000);
        List<String> scripts = scripts();
        assertTrue(scripts.toString(), scripts.contains("onAdShow('home', 1)"));
        assertTrue(scripts.toString(), scripts.contains("onAdClosed('home', 1)"));
    }

    @Test
    public void eventsWithDataAndCastValuesAreTracked() throws Exception {
        Launch.startGame();
        // This clears the start-up log lines so only the three calls below are counted.
        ShadowLog.clear();
        Cocos2dxJSSDK.logEventWithData("win", "score,10,stars,3");
        Cocos2dxJSSDK.logEventWithData("lose", null);
        Cocos2dxJSSDK.logEvent("level", "boss", "hard", 2.9);

        // Three calls give two lines because the null-data event adds no AppEventsLogger line. The
        // data string is passed whole under "action".
        List<String> lines = AdsTest.log("AppEventsLogger");
        assertEquals(2, lines.size());
        assertEquals("1234567890: win Bundle[{action=score,10,stars,3}]", lines.get(0));
        // 2.9 shows up as value=2.0, so the value is cut to a whole number before logging.
        assertTrue(lines.get(1), lines.get(1).startsWith("1234567890: level value=2.0 "));
    }

    @Test
    public void cacheUrlWithTagTakesOnlyANumberTag() throws Exception {
        Launch.startGame();
        scripts();
        String url = "http://127.0.0.1:" + AndroidSdkTest.closedPort() + "/page";
        // The non-numeric tag "x" must produce no callback; only tag 7 reports cacheUrlFailure.
        Cocos2dxJSSDK.cacheUrlWithTag("x", url);
        Cocos2dxJSSDK.cacheUrlWithTag("7", url);

        List<String> scripts = new ArrayList<>();
        // Real sleeps give the fetch time to finish off the main thread, and Launch.run lets its
        // posted result reach the engine. Polling stops at the first batch of scripts, after at
        // most 100 rounds.
        for (int i = 0; i < 100 && scripts.isEmpty(); i++) {
            Thread.sleep(100);
            Launch.run(100);
            scripts.addAll(scripts());
        }
        assertEquals(List.of("cacheUrlFailure(7)"), scripts);
    }
}
