/*
 * Singleton that builds analysers from a JSON array of settings and forwards tracking and resume
 * calls to each one. Until init has run, and for any entry that fails to build, the list gains
 * nothing and calls reach no analyser.
 */
package com.kp.analytics;

import android.app.Activity;
import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Passes each call to every analyser named in the "analyse" settings.
 */
public class AnalyseFacade {
    private static final AnalyseFacade instance = new AnalyseFacade();
    private final ArrayList<IAnalyse> analyses = new ArrayList<>();

    public static AnalyseFacade getInstance() {
        return instance;
    }

    public void init(Context context, JSONArray config) {
        if (config == null) return;
        for (int i = 0; i < config.length(); i++) {
            JSONObject entry = config.optJSONObject(i);
            try {
                // Analysers are looked up by platform name, as the ad modules do
                IAnalyse analyse = Class.forName(String.format("com.kp.analytics.%sAnalyse", entry.optString("platform"))).asSubclass(IAnalyse.class).newInstance();
                // An entry whose platform is X loads com.kp.analytics.XAnalyse; the analyser is
                // added only after its init returns normally.
                analyse.init(context, entry);
                analyses.add(analyse);
            } catch (Exception e) {
                // Any failure skips only that entry: a missing class, a class that is not an
                // IAnalyse, a non-object entry (null, so NullPointerException), or init throwing.
                e.printStackTrace();
            }
        }
    }

    public void track(String event) {
        for (IAnalyse analyse : analyses) {
            analyse.track(event);
        }
    }

    public void track(String event, String id, String name, long value) {
        for (IAnalyse analyse : analyses) {
            // The four-argument overload maps event to category, id to action and name to label.
            analyse.trackEvent(event, id, name, value);
        }
    }

    public void onResume(Activity activity) {
        for (IAnalyse analyse : analyses) {
            analyse.resume(activity);
        }
    }
}
