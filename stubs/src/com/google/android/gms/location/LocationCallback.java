// Stand-in for Google Play services' LocationCallback (not served by any reachable registry).
package com.google.android.gms.location;

public class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}
