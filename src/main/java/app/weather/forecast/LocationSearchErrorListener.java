/*
 * Receives failed location searches and does nothing, so searchResults and the dropdown keep
 * whatever the last successful response set.
 */
package app.weather.forecast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class LocationSearchErrorListener implements Response.ErrorListener {
        final LocationListAdapter owner;

        LocationSearchErrorListener(LocationListAdapter owner) {
            this.owner = owner;
        }

        @Override
        public void onErrorResponse(VolleyError error) {

        }
    }
