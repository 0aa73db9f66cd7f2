/*
 * Handles a failed location-settings check for MainActivity. When the user can resolve it, it
 * shows the system resolution prompt; otherwise it logs the problem. In every case it still asks
 * the activity to update weather.
 */
package com.weather.live.activity;

import android.content.IntentSender;
import android.util.Log;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.tasks.OnFailureListener;

class MainLocationFailureListener implements OnFailureListener {
    final MainActivity activity;

    MainLocationFailureListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception e) {
        // Assumes the failure is an ApiException; any other exception type throws
        // ClassCastException at this cast.
        int statusCode = ((ApiException) e).getStatusCode();
        switch (statusCode) {
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                Log.i("tag", "Location settings are not satisfied. Attempting to upgrade location settings ");
                // The outcome of the resolution prompt returns to the activity's onActivityResult
                // with request code 100.
                try {
                    ((ResolvableApiException) e).startResolutionForResult(activity, 100);

                } catch (IntentSender.SendIntentException sie) {
                    Log.i("tag", "PendingIntent unable to execute request.");
                }
                break;
            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                String errorMessage = "Location settings are inadequate, and cannot be fixed here. Fix in Settings.";
                Log.e("tag", errorMessage);
                break;
        }

        // Runs for every status code, including ones not listed above, so weather data loads even
        // when settings stay unchanged.
        activity.updateWeatherData();
    }
}
