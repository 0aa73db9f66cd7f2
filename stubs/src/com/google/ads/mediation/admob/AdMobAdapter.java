// Stand-in for Google Play services' ads AdMobAdapter (not served by any reachable registry).
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
