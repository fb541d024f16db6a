// Stand-in for Google's consent SDK (not served by a reachable registry): GDPR applies where the
// device's country is in the EEA. There is no consent form, so no consent is ever stored and ads
// are personalised only where GDPR does not apply.
package com.google.ads.consent;

import android.app.Activity;

import com.kp.ads.IConsent;

import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class Consent implements IConsent {
    private static final List<String> EEA = Arrays.asList("AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE",
            "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK",
            "SI", "ES", "SE", "IS", "LI", "NO");

    @Override
    public void onCreate(Activity activity, JSONObject admobGdpr) {
    }

    @Override
    public void resetConsent() {
    }

    @Override
    public boolean hasGdpr() {
        return EEA.contains(Locale.getDefault().getCountry());
    }

    @Override
    public boolean enableAdPersonalized() {
        return !hasGdpr();
    }
}
