/*
 * Checks native ads on a started MainActivity. A native banner is added to the window's view tree,
 * tagged "native_" plus its id, and closing it removes that view. A view obtained with peek passes
 * clicks to the listener.
 */
package com.android.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.alvetec.Launch;
import com.alvetec.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NativeAdTest {
    @Test
    public void nativeBannerIsShownInTheWindowAndClosed() throws Exception {
        // Launch.start() yields a controller whose get() returns the running MainActivity.
        MainActivity activity = Launch.start().get();
        View decor = activity.getWindow().getDecorView();

        // It returns true once the banner is accepted; the view appears only after the posted work
        // runs.
        assertTrue(AndroidSdk.showNativeBanner("n1", 0, 0, 100, 80, "top"));
        Launch.run(100);
        assertEquals("NativeAD", ((TextView) decor.findViewWithTag("native_n1")).getText().toString());

        // Closing by the same id "n1" must remove the view tagged "native_n1" once posted work has
        // run.
        AndroidSdk.closeNativeAd("n1");
        Launch.run(100);
        assertNull(decor.findViewWithTag("native_n1"));
    }

    @Test
    public void peekedViewClickReachesTheListener() throws Exception {
        Launch.start();
        // A one-element array lets the anonymous listener change the count, because a local int
        // captured there would have to be effectively final.
        final int[] clicks = {0};
        View view = AndroidSdk.peekNativeAdScrollView("n1", 0, new ClientNativeAd.NativeAdClickListener() {
            @Override
            public void onNativeAdClicked(ClientNativeAd ad) {
                clicks[0]++;
            }
        });

        // performClick runs the click handling at once, so the count is checked without idling.
        view.performClick();
        assertEquals(1, clicks[0]);
    }
}
