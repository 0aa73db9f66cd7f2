// Stand-in for Google Play services' LocationRequest (not served by any reachable registry).
package com.google.android.gms.location;

public class LocationRequest {
    private long interval = 3600000L;

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    /**
     * Fastest interval and priority are ignored here.
     */
    public LocationRequest setFastestInterval(long millis) {
        return this;
    }

    public LocationRequest setPriority(int priority) {
        return this;
    }

    public long getInterval() {
        return interval;
    }
}
