package com.weather.live.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings and state, all in one SharedPreferences file.
 */
public class Prefs {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("weather_prefs", Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        // A missing key reads as "", so an unset value and one saved as "" look the same to
        // callers.
        return prefs(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        // apply() writes to disk in the background, but a read in this process sees the new value
        // at once.
        prefs(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        // A missing key reads as 0.
        return prefs(context).getInt(key, 0);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    /**
     * "Metric" or "Imperial": also the name of the JSON member the forecast parse reads.
     */
    public static String getUnit(Context context, String key) {
        // The default is "Metric".
        return prefs(context).getString(key, "Metric");
    }

    /**
     * Base URL of the weather web API that every request starts with.
     */
    public static String getApiUrl(Context context) {
        // Host.useWeatherService overwrites this key, and every request the app builds starts from
        // it.
        return prefs(context).getString("api_url", "https://api.accuweather.com");
    }
}
