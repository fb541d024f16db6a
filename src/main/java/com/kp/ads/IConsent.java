/*
 * Consent provider contract: set up from an activity and config, reset, and query GDPR and
 * personalization.
 */
package com.kp.ads;

import android.app.Activity;

import org.json.JSONObject;

public interface IConsent
{
    void onCreate(Activity activity, JSONObject admobGdpr);
    void resetConsent();

    boolean hasGdpr();
    boolean enableAdPersonalized();
}
