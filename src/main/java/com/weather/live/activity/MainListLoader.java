package com.weather.live.activity;

import app.weather.forecast.model.LocationEntry;

import java.util.List;

/**
 * Loader callback for the list of LocationEntry items in MainActivity.
 */
class MainListLoader extends b.c.c.c.a_2<List<LocationEntry>> {
    final MainActivity activity;

    MainListLoader(MainActivity activity) {
        this.activity = activity;
    }
}
