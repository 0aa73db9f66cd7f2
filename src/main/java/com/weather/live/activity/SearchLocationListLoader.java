package com.weather.live.activity;

import app.weather.forecast.model.LocationEntry;

import java.util.List;
import com.google.gson.reflect.TypeToken;

/**
 * Loader callback for the list of LocationEntry items in SearchLocationActivity.
 */
class SearchLocationListLoader extends TypeToken<List<LocationEntry>> {
    final SearchLocationActivity activity;

    SearchLocationListLoader(SearchLocationActivity activity) {
        this.activity = activity;
    }
}
