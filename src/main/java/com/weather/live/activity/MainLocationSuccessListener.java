/*
 * Once location settings are satisfied, starts fused location updates for MainActivity using its
 * request and callback, then refreshes weather right away.
 */
package com.weather.live.activity;

import android.annotation.SuppressLint;
import android.os.Looper;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnSuccessListener;

class MainLocationSuccessListener implements OnSuccessListener<LocationSettingsResponse> {
    final MainActivity activity;

    MainLocationSuccessListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * With the lint check suppressed, location permission must already be granted when this runs,
     * or the request throws SecurityException.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
        activity.fusedClient.requestLocationUpdates(activity.locationRequest, activity.locationCallback, Looper.myLooper());
        activity.updateWeatherData();
    }
}
