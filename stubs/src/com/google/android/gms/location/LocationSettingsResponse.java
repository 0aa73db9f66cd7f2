// Stand-in for Google Play services' LocationSettingsResponse (not served by any reachable registry).
package com.google.android.gms.location;

public class LocationSettingsResponse {
}
