/*
 * Click handler for a MainActivity dialog: dismisses the dialog and refreshes the activity's
 * connected flag, then either opens AdsActivity for a result or closes MainActivity.
 */
package com.weather.live.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.weather.live.utils.LocationCache;

class MainAdsDialogListener implements View.OnClickListener {
    final MainActivity activity;
    final AlertDialog dialog;

    MainAdsDialogListener(MainActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();

        Intent intent;
        activity.connected = activity.networkChecker.isConnected();

        // AdsActivity opens when the cached locations string is non-empty or the device is online;
        // only when both checks fail does MainActivity finish with RESULT_OK.
        if (!LocationCache.getLocations(activity.getApplicationContext()).equals("")) {
            intent = new Intent(activity, AdsActivity.class);
        } else if (activity.connected) {
            intent = new Intent(activity, AdsActivity.class);
        } else {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
            return;
        }
        // Request code 55 identifies this launch when AdsActivity returns its result.
        activity.startActivityForResult(intent, 55);
    }
}
