package com.weather.live.activity;

import app.weather.forecast.model.LocationEntry;

import java.util.List;
import com.google.gson.reflect.TypeToken;

/**
 * Gson type for the cached list of LocationEntry items that MainActivity reads.
 */
class MainListTypeToken extends TypeToken<List<LocationEntry>> {
    final MainActivity activity;

    /**
     * As a subclass, Gson can read List<LocationEntry> from the generic superclass despite
     * erasure.
     */
    MainListTypeToken(MainActivity activity) {
        this.activity = activity;
    }
}
