package com.weather.live.activity;

import app.weather.forecast.model.LocationEntry;

import java.util.List;
import com.google.gson.reflect.TypeToken;

/**
 * Gson type for the cached list of LocationEntry items that SearchLocationActivity reads.
 */
class SearchLocationListTypeToken extends TypeToken<List<LocationEntry>> {
    final SearchLocationActivity activity;

    /**
     * Only the generic superclass matters to Gson; the activity argument does not change the type.
     */
    SearchLocationListTypeToken(SearchLocationActivity activity) {
        this.activity = activity;
    }
}
