package org.cocos2dx.lib;

import static org.junit.Assert.assertTrue;

import com.alvetec.Launch;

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
            scripts.add(item.msg.substring(item.msg.indexOf('.', item.msg.indexOf('.') + 1) + 1));
        }
        ShadowLog.clear();
        return scripts;
    }

    @Test
    public void bridgeHandsTheEngineItsCallbacks() throws Exception {
        Launch.startGame();
        assertTrue(scripts().contains("onPaymentReady()"));

        Cocos2dxJSSDK.showInterstitialAd("home");
        Launch.run(1000);
        List<String> scripts = scripts();
        assertTrue(scripts.toString(), scripts.contains("onAdShow('home', 1)"));
        assertTrue(scripts.toString(), scripts.contains("onAdClosed('home', 1)"));
    }
}
