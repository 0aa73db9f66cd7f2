/*
 * Receives fused location results for MainActivity: stores the newest location and the current
 * time as text, then asks the activity to refresh weather.
 */
package com.weather.live.activity;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

import java.text.DateFormat;
import java.util.Date;

class MainLocationCallback extends LocationCallback {
    final MainActivity activity;

    MainLocationCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        super.onLocationResult(locationResult);
        activity.lastLocation = locationResult.getLastLocation();
        // Uses the default locale's medium time style, so only the clock time is kept, not the
        // date.
        activity.lastUpdated = DateFormat.getTimeInstance().format(new Date());
        activity.updateWeatherData();
    }
}
