// Stand-in for Google Play services' ads AdSize (not served by any reachable registry).
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
