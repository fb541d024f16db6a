/*
 * Ad listener that appends a fixed name for each callback to a public list in call order, so a
 * test can compare the whole sequence, e.g. ["showFails", "closed"].
 */
package com.android.client;

import java.util.ArrayList;
import java.util.List;

/**
 * An ad listener that records what it hears.
 */
public class Recorder extends AdListener {
    /**
     * This is public and mutable so tests can read it directly and clear it between steps.
     */
    public final List<String> events = new ArrayList<>();

    @Override
    public void onAdLoadSuccess() {
        events.add("loadSuccess");
    }

    @Override
    public void onAdLoadFails() {
        events.add("loadFails");
    }

    @Override
    public void onAdShow() {
        events.add("show");
    }

    @Override
    public void onAdShowFails() {
        events.add("showFails");
    }

    @Override
    public void onAdClosed() {
        events.add("closed");
    }

    @Override
    public void onAdReward() {
        events.add("reward");
    }
}
