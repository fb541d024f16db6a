// Stand-in for Google Mobile Ads (not served by a reachable registry): an ad request, which
// carries nothing here.
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
