package com.weather.live.utils;

import android.content.Context;

/**
 * The saved locations, kept as one JSON string; "" when nothing is saved.
 */
public class LocationCache {
    public static String getLocations(Context context) {
        return Prefs.getString(context, "saved_locations");
    }

    public static void saveLocations(Context context, String json) {
        // Replaces the whole saved list, so each write must hold the full JSON array.
        Prefs.putString(context, "saved_locations", json);
    }
}
