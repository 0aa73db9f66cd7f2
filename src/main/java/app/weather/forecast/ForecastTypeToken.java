/*
 * Captures the generic type List of LocationEntry so Gson can read it back through getType; the
 * subclass keeps the type argument at runtime.
 */
package app.weather.forecast;

import app.weather.forecast.model.LocationEntry;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class ForecastTypeToken extends TypeToken<List<LocationEntry>> {
    final DayHourAdapter owner;
    ForecastTypeToken(DayHourAdapter owner) {
        super();
        this.owner = owner;
    }
}
