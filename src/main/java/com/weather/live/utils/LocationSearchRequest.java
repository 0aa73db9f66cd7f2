/*
 * Sends city autocomplete requests through a Volley queue held in a static field. search builds
 * the request URL from the configured API base and the encoded query, then hands it to the queue,
 * which calls the listener or error listener later.
 */
package com.weather.live.utils;

import android.content.Context;
import android.net.Uri;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

/**
 * City autocomplete through the app's one Volley request queue.
 */
public class LocationSearchRequest {
    private static RequestQueue queue;
    private static Context queueContext;

    static RequestQueue queue(Context context) {
        // A new queue is built when none exists or when the application context differs from the
        // one it was made with.
        if (queue == null || queueContext != context.getApplicationContext()) {
            queueContext = context.getApplicationContext();
            queue = Volley.newRequestQueue(queueContext);
        }
        return queue;
    }

    public static void search(Context context, String query, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Uri.encode makes the query safe in the URL, e.g. "New York" becomes "New%20York".
        String url = Prefs.getApiUrl(context) + "/locations/v1/cities/autocomplete?apikey=YOUR_API_KEY&q=" + Uri.encode(query) + "&language=en-gb";
        queue(context).add(new StringRequest(url, listener, errorListener));
    }
}
