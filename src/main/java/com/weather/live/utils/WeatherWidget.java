/*
 * Fills every placed copy of the home-screen widget from one current-conditions request. onUpdate
 * asks fetchCurrentConditions for the JSON array, builds a single RemoteViews from its first
 * element and pushes it to all given widget ids. The request goes through the shared Volley queue
 * with the key saved under "valid_key". temperature picks the RealFeel value in the unit saved
 * under "temparature_unit", so both settings are read anew on each update.
 */
package com.weather.live.utils;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.widget.RemoteViews;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonArrayRequest;
import com.weather.live.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home-screen widget: the chosen location's temperature, weather text and icon.
 */
public class WeatherWidget extends AppWidgetProvider {
    @Override
    public void onUpdate(final Context context, final AppWidgetManager manager, final int[] appWidgetIds) {
        // The views are built only when the response arrives; onUpdate itself returns at once.
        fetchCurrentConditions(context, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                try {
                    // Only the first element is read; an empty array throws JSONException here and
                    // nothing is pushed.
                    JSONObject conditions = response.getJSONObject(0);
                    RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_weather);
                    views.setTextViewText(R.id.tvWidgetTemp, temperature(context, conditions));
                    views.setTextViewText(R.id.tvWidgetText, conditions.getString("WeatherText"));
                    // The service's icon number is shifted down by one, so icon 7 reads
                    // weatherIcons[6].
                    views.setImageViewResource(R.id.ivWidgetIcon, ThemeResources.weatherIcons[conditions.getInt("WeatherIcon") - 1]);
                    // One RemoteViews goes to all ids, so every placed widget shows the same
                    // location.
                    manager.updateAppWidget(appWidgetIds, views);
                } catch (JSONException e) {
                    // updateAppWidget comes after every read, so a missing field pushes no
                    // half-filled views.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Current conditions of the location in "valid_key", through Volley: HttpClient's one
     * connection may be in use by the main screen.
     */
    public static void fetchCurrentConditions(Context context, Response.Listener<JSONArray> listener) {
        String url = Prefs.getApiUrl(context) + "/currentconditions/v1/" + Prefs.getString(context, "valid_key") + ".json?apikey=YOUR_API_KEY&language=en-gb&details=true&getphotos=false";
        // With a null error listener, a failed request reaches no callback and the widget keeps
        // what it showed.
        LocationSearchRequest.queue(context).add(new JsonArrayRequest(url, listener, null));
    }

    /**
     * The RealFeel temperature in the chosen unit, e.g. "22°C".
     */
    public static String temperature(Context context, JSONObject conditions) throws JSONException {
        // The unit setting names a key inside RealFeelTemperature, such as "Metric", whose object
        // carries both Value and Unit.
        JSONObject value = conditions.getJSONObject("RealFeelTemperature").getJSONObject(Prefs.getUnit(context, "temparature_unit"));
        // Math.round rounds half up: 21.6 with Unit "C" gives "22°C", and -0.5 gives "0°C".
        return Math.round(value.getDouble("Value")) + "°" + value.getString("Unit");
    }
}
