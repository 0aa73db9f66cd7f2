package com.weather.live;

import android.view.View;
import android.view.ViewGroup;

import com.weather.live.utils.Prefs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * What the weather service stand-in serves, read by the tests for their expected values.
 */
public final class Served {
    public static String get(String path) {
        // Reads from the same api_url the app uses, so expected values come from the service the
        // app is talking to.
        try (InputStream in = new URL(Prefs.getApiUrl(Host.app()) + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // Any I/O failure fails the test.
            throw new AssertionError(e);
        }
    }

    public static String key(double latitude, double longitude) throws JSONException {
        return new JSONObject(get("/locations/v1/cities/geoposition/search.json?q=" + latitude + "," + longitude)).getString("Key");
    }

    public static JSONObject current(String key) throws JSONException {
        // Only the first element of the array is read.
        return new JSONArray(get("/currentconditions/v1/" + key + ".json")).getJSONObject(0);
    }

    public static JSONArray days(String key, boolean metric) throws JSONException {
        // false sends no query parameter at all rather than metric=false.
        return new JSONObject(get("/forecasts/v1/daily/15day/" + key + ".json" + (metric ? "?metric=true" : ""))).getJSONArray("DailyForecasts");
    }

    /**
     * The value rounded as the screens show it, e.g. 21.6 -> "22".
     */
    public static String rounded(JSONObject value) throws JSONException {
        // Parsed as a float, then rounded half up: 21.5 gives "22" and -2.5 gives "-2".
        return Math.round(Float.parseFloat(value.getString("Value"))) + "";
    }

    /**
     * Runs the main looper for about this long, for what must not happen.
     */
    public static void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        // The supplier returns false until the deadline, so waitFor keeps idling; millis above
        // waitFor's 30-second limit throws.
        Host.waitFor(() -> System.currentTimeMillis() > end);
    }

    /**
     * Every view with this id under root, in layout order.
     */
    public static List<View> all(View root, int id) {
        List<View> found = new ArrayList<>();
        // Depth first, with a parent listed before its children.
        if (root.getId() == id) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return found;
    }
}
