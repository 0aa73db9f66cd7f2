package app.weather.forecast;

import app.weather.forecast.model.LocationEntry;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Generic type token for a list of LocationEntry; ThemeAdapter.locationType is taken from it.
 */
class ThemeListTypeToken extends TypeToken<List<LocationEntry>> {

    final ThemeAdapter adapter;

    ThemeListTypeToken(ThemeAdapter adapter) {
        this.adapter = adapter;
    }
}
