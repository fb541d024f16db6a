/*
 * Static access point for consent, backed by a single Consent instance created on first use. init
 * hands it the activity and config. The two queries report whether GDPR applies and whether ads
 * may be personalized.
 */
package com.kp.ads;

import android.app.Activity;

import com.google.ads.consent.Consent;

import org.json.JSONObject;

public final class Gdpr
{
    private static IConsent consent;
    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    private static synchronized IConsent getConsent()
    {
        if (consent == null)
        {
            consent = new Consent();
        }
        return consent;
    }

    public static boolean isGdprApplicable()
    {
        return getConsent().hasGdpr();
    }

    public static boolean isAdPersonalized()
    {
        return getConsent().enableAdPersonalized();
    }

    public static void init(Activity activity, JSONObject admobGdpr)
    {
        getConsent().onCreate(activity, admobGdpr);
    }
}
