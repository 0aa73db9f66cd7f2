/*
 * Click handler in MainActivity's rating dialog: opens the store page, records rating_done as "1"
 * in preferences, then dismisses the dialog.
 */
package com.weather.live.activity;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.weather.live.utils.Prefs;

class MainRatingListener implements View.OnClickListener {
    final MainActivity activity;
    final AlertDialog dialog;

    MainRatingListener(MainActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activity.openPlayStore();
        Prefs.putString(activity.getApplicationContext(), "rating_done", "1");
        dialog.dismiss();
    }
}
