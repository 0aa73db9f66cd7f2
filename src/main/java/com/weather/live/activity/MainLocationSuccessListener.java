package com.weather.live.activity;

import android.annotation.SuppressLint;
import android.os.Looper;

/**
 * Location settings satisfied: starts location updates on the current thread's looper, then
 * refreshes the weather.
 */
class MainLocationSuccessListener implements b.c.b.a.e.e_2<com.google.android.gms.location.h> {
    final MainActivity activity;

    MainLocationSuccessListener(MainActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("MissingPermission")
    @Override
    public void a(com.google.android.gms.location.h locationSettingsResponse) {
        activity.fusedClient.a(activity.locationRequest, activity.locationCallback, Looper.myLooper());
        activity.updateWeatherData();
    }
}
