/*
 * Click handler for the time-format row; it opens SettingActivity's time-format choice dialog.
 */
package com.weather.live.activity;

import android.view.View;

class SettingTimeListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingTimeListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showTimeFormatDialog();
    }
}
