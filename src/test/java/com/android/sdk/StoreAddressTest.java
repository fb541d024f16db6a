package com.android.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.alvetec.Launch;
import com.android.client.IntentsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StoreAddressTest {
    @Test
    public void openStoreBuildsTheAddress() throws Exception {
        Launch.start();
        // The address already has "?x=1", so the referrer is joined with "&", and "banner" becomes
        // utm_campaign.
        AppInfo.openStore("https://example.com/promo?x=1", "banner");
        assertEquals("https://example.com/promo?x=1&referrer=utm_source%3Dandroid%26utm_campaign%3Dbanner%26utm_medium%3D0_com.kp",
                IntentsTest.started().getDataString());

        // An existing referrer=mine is kept as is, with nothing appended.
        AppInfo.openStore("https://play.google.com/store/apps/details?id=com.other&referrer=mine", "banner");
        assertEquals("https://play.google.com/store/apps/details?id=com.other&referrer=mine", IntentsTest.started().getDataString());

        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        // This registers a package named com.android.vending, so the store app counts as installed
        // and the next call targets it.
        shadowOf(AppInfo.getContext().getPackageManager()).installPackage(store);
        AppInfo.openStore("com.other", "rate");
        Intent market = IntentsTest.started();
        assertEquals("com.android.vending", market.getPackage());
        // The package name becomes details?id=com.other, with the same encoded referrer carrying
        // campaign "rate".
        assertEquals("market://details?id=com.other&referrer=utm_source%3Dandroid%26utm_campaign%3Drate%26utm_medium%3D0_com.kp",
                market.getDataString());
    }
}
