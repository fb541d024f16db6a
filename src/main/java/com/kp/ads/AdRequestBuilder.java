/*
 * Static helpers that build default, empty ad requests for the standard ad API and the publisher
 * ad API.
 */
package com.kp.ads;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;

public class AdRequestBuilder
{
    public static AdRequest buildAdRequest()
    {
        return new AdRequest.Builder().build();
    }

    public static PublisherAdRequest buildPublisherAdRequest()
    {
        return new PublisherAdRequest.Builder().build();
    }
}
