/*
 * Gives Gson the runtime type List of LocationEntry, which LocationItemClickListener uses to parse
 * the cached location JSON.
 */
package app.weather.forecast;

import app.weather.forecast.model.LocationEntry;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class LocationListTypeToken extends TypeToken<List<LocationEntry>> {
    final LocationListAdapter owner;
    LocationListTypeToken(LocationListAdapter owner) {
        super();
        this.owner = owner;
    }
}
