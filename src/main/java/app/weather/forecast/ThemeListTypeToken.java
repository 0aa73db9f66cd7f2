package app.weather.forecast;

import app.weather.model.LocationEntry;

import java.util.List;

/**
 * Generic type token for a list of LocationEntry; themeListType is taken from it.
 */
class ThemeListTypeToken extends b.c.c.c.a_2<List<LocationEntry>> {

    final ThemeAdapter adapter;

    ThemeListTypeToken(ThemeAdapter adapter) {
        this.adapter = adapter;
    }
}
