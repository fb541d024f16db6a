/*
 * Checks that Gdpr decides from the default locale's country: in Germany, GDPR applies and ads are
 * not personalised, and in the US the reverse holds. This is plain JUnit, with no Robolectric
 * runner.
 */
package com.kp.ads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Locale;

public class GdprTest {
    @Test
    public void gdprAppliesInTheEeaWhereAdsAreNotPersonalised() {
        // The default locale is JVM-wide, so it is saved and restored in finally so that later
        // tests do not inherit Germany or US.
        Locale saved = Locale.getDefault();
        try {
            Locale.setDefault(Locale.GERMANY);
            assertTrue(Gdpr.isGdprApplicable());
            assertFalse(Gdpr.isAdPersonalized());
            Locale.setDefault(Locale.US);
            assertFalse(Gdpr.isGdprApplicable());
            assertTrue(Gdpr.isAdPersonalized());
        } finally {
            Locale.setDefault(saved);
        }
    }
}
