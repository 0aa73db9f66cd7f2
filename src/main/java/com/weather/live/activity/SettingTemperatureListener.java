/*
 * Handles a choice in the unit dialog: saves Metric for index 0 or Imperial for index 1 and
 * updates the label. It then finishes SettingActivity with RESULT_OK so its caller receives a
 * success result.
 */
package com.weather.live.activity;

import android.app.Activity;
import android.content.DialogInterface;

import com.weather.live.utils.Prefs;

class SettingTemperatureListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    SettingTemperatureListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any other index saves nothing and only dismisses the dialog.
        switch (which) {
            case 0:
                Prefs.putString(activity.getApplicationContext(), "temparature_unit", "Metric");
                activity.unitText.setText(activity.temperatureUnits[which]);
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                break;

            case 1:
                Prefs.putString(activity.getApplicationContext(), "temparature_unit", "Imperial");
                activity.unitText.setText(activity.temperatureUnits[which]);
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                break;
        }
        // Runs for every index, closing the dialog even though the activity is already finishing.
        dialog.dismiss();
    }
}
