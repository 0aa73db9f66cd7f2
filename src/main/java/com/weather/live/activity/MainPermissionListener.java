/*
 * Reacts to a permission request for MainActivity. A grant turns on update requests and starts
 * location updates; a permanent denial opens the app's settings.
 */
package com.weather.live.activity;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

class MainPermissionListener implements PermissionListener {
    final MainActivity activity;

    MainPermissionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionGranted(PermissionGrantedResponse response) {
        activity.requestingUpdates = true;
        activity.startLocationUpdates();
    }

    @Override
    public void onPermissionDenied(PermissionDeniedResponse response) {
        // An ordinary denial does nothing; only a permanent one sends the user to app settings,
        // where the permission can still be granted.
        if (response.isPermanentlyDenied()) {
            activity.openAppSettings();
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(PermissionRequest request, PermissionToken token) {

        // No rationale is shown; the request simply continues to the system prompt.
        token.continuePermissionRequest();

    }
}
