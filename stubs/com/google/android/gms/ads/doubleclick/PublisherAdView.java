// Stand-in for Google Mobile Ads (not served by a reachable registry): a publisher banner, which
// behaves as AdView and takes the first of its sizes.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class PublisherAdView extends AdView {
    public PublisherAdView(Context context) {
        super(context);
    }

    public void setAdSizes(AdSize... adSizes) {
        setAdSize(adSizes[0]);
    }
}
