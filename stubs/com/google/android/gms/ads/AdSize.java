// Stand-in for Google Mobile Ads (not served by a reachable registry): banner sizes in dp; a
// negative width takes the whole width the view is given.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize FULL_BANNER = new AdSize(468, 60);
    /**
     * Height fixed at 50; the real one is automatic.
     */
    public static final AdSize SMART_BANNER = new AdSize(-1, 50);

    final int width;
    final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
