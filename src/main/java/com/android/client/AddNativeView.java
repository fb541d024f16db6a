package com.android.client;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.sdk.AppInfo;

/**
 * Adds a 100 by 80 "NativeAD" label tagged "native_" plus the id to the decor view.
 * RemoveNativeView removes it by the same tag.
 */
final class AddNativeView implements Runnable {
    final String id;

    AddNativeView(String adId) {
        id = adId;
    }

    @Override
    public void run() {
        // Unlike AddNativeScrollButton there is no valid() check, so activityRef must hold an
        // activity when this runs.
        TextView text = new TextView(AppInfo.getContext());
        text.setText("NativeAD");
        text.setTextSize(TypedValue.COMPLEX_UNIT_PT, 5);
        text.setTag("native_" + id);
        text.setGravity(Gravity.CENTER);
        // Black at alpha 0xaa, about two-thirds opaque.
        text.setBackgroundColor(0xaa000000);
        ((ViewGroup) AndroidSdk.activityRef.get().getWindow().getDecorView()).addView(text, 100, 80);
    }
}
