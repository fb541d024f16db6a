/*
 * Checks the FileCache singleton: a stored value reads back as a string and is gone after remove.
 * It also checks that resolvePath maps a URL to its MD5 hex name under files/.cache/, either flat
 * or with the first two hex digits as a subfolder.
 */
package com.android.sdk;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.alvetec.Launch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

@RunWith(RobolectricTestRunner.class)
public class FileCacheTest {
    /**
     * getInstance returns the one shared cache, so values from one test stay visible in later
     * tests in the same process.
     */
    private final FileCache cache = FileCache.getInstance();
    private Application app;

    @Before
    public void setUp() throws Exception {
        Launch.sign();
        app = RuntimeEnvironment.getApplication();
        // AppInfo is set up with the ".cache" folder name before each test, which the expected
        // paths below depend on.
        AppInfo.init(app, "android", ".cache");
    }

    @Test
    public void valuesArePutReadBackAndRemoved() {
        // An int goes in, and the string "42" comes back out.
        cache.put("score", 42);
        assertEquals("42", cache.getStringOrDefault("score", "none"));
        cache.remove("score");
        assertEquals("none", cache.getStringOrDefault("score", "none"));
    }

    @Test
    public void pathsAreHashedFlatInsideAndInTwoLevelsOutside() throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest("http://host/a.png".getBytes(StandardCharsets.UTF_8));
        // %032x pads to 32 hex digits; BigInteger would otherwise drop leading zeros, e.g. a
        // digest starting 0x0a would lose its first digit.
        String md5 = String.format("%032x", new BigInteger(1, digest));
        String dir = AppInfo.getContext().getFilesDir() + "/.cache/";

        assertEquals(dir + md5, cache.resolvePath("http://host/a.png", false));
        // With true the name is split as md5[0..2]/md5[2..], e.g. "3f" + "/" + the other 30
        // digits.
        assertEquals(dir + md5.substring(0, 2) + "/" + md5.substring(2), cache.resolvePath("http://host/a.png", true));
    }
}
