package com.weather.live.activity;

import app.weather.forecast.model.LocationEntry;

import java.util.List;
import com.google.gson.reflect.TypeToken;

/**
 * Loader callback for the list of LocationEntry items in MainActivity.
 */
class MainListLoader extends TypeToken<List<LocationEntry>> {
    final MainActivity activity;

    MainListLoader(MainActivity activity) {
        this.activity = activity;
    }
}
