/*
 * Removes the decor-view child tagged "native_" plus the id, which is the label AddNativeView
 * adds; does nothing when no such view exists.
 */
package com.android.client;

import android.view.View;
import android.view.ViewGroup;

final class RemoveNativeView implements Runnable {
    final String id;

    RemoveNativeView(String adId) {
        id = adId;
    }

    @Override
    public void run() {
        ViewGroup group = (ViewGroup) AndroidSdk.activityRef.get().getWindow().getDecorView();
        View view = group.findViewWithTag("native_" + id);
        if (null != view)
            group.removeView(view);
    }
}
