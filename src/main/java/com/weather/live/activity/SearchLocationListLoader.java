package com.weather.live.activity;

import app.weather.forecast.model.LocationEntry;

import java.util.List;

/**
 * Loader callback for the list of LocationEntry items in SearchLocationActivity.
 */
class SearchLocationListLoader extends b.c.c.c.a_2<List<LocationEntry>> {
    final SearchLocationActivity activity;

    SearchLocationListLoader(SearchLocationActivity activity) {
        this.activity = activity;
    }
}
