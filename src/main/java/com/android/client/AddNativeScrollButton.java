/*
 * Places a full-width "native ad" button on the activity's decor view, offset from the top by a
 * percent of screen height and replacing any earlier button for the same id; nothing happens until
 * the SDK holds a context.
 */
package com.android.client;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.android.sdk.AppInfo;

final class AddNativeScrollButton implements Runnable {
    final String id;
    final int topDp;

    AddNativeScrollButton(String adId, int topDp) {
        id = adId;
        this.topDp = topDp;
    }

    @Override
    public void run() {
        if (AndroidSdk.valid()) {
            Button button = new Button(AndroidSdk.activityRef.get());
            button.setText("native ad");
            if (null != button) {
                FrameLayout decor = (FrameLayout) AndroidSdk.activityRef.get().getWindow().getDecorView();
                // A button left by an earlier run for this id is removed first, so repeated calls
                // keep only one button per id.
                View scroll = decor.findViewWithTag("native_scroll_" + id);
                if (null != scroll)
                    decor.removeView(scroll);
                // The button spans the full width; its height is 170 after snapToDensity.
                FrameLayout.LayoutParams framer = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, AppInfo.snapToDensity(170));
                // top margin as a percentage of the screen height
                framer.topMargin = (int) (topDp * (AppInfo.getInstance().heightPx / 100f));
                button.setTag("native_scroll_" + id);
                decor.addView(button, framer);
            }
        }
    }
}
