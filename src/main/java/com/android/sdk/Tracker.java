package com.android.sdk;

/**
 * Held by AppInfo from its setup on.
 */
public class Tracker {
}
