/*
 * Handles a choice in the time-format dialog: stores the chosen index under time_formate, shows
 * the matching label, then finishes SettingActivity with RESULT_OK.
 */
package com.weather.live.activity;

import android.app.Activity;
import android.content.DialogInterface;

import com.weather.live.utils.Prefs;

class SettingTimeFormatListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    SettingTimeFormatListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                // The index itself is saved, so initViews can use it directly as the timeFormats
                // position, e.g. 1 for "12 hour".
                Prefs.putInt(activity.getApplicationContext(), "time_formate", which);
                activity.timeText.setText(activity.timeFormats[which]);
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                break;

            case 1:
                Prefs.putInt(activity.getApplicationContext(), "time_formate", which);
                activity.timeText.setText(activity.timeFormats[which]);
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                break;
        }
        // Other indexes save nothing; the dialog is dismissed in every case.
        dialog.dismiss();
    }
}
