/*
 * Contract shared by single ad units and the modules that group them: create with a placement and
 * JSON config, then load and show with a listener for results, and isReady to check for a loaded
 * unit. It also carries Activity lifecycle forwarding.
 */
package com.kp.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.client.AdListener;

import org.json.JSONObject;

public interface IAd
{
    void create(Context context, String placement, JSONObject config);
    void load(AdListener listener);
    void show(AdListener listener);

    boolean isReady();

    void onStart();
    void onResume(Activity activity);
    void onPause();
    void onStop();
    void destroy();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
