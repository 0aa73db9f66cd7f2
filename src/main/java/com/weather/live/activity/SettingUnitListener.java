/*
 * Click handler for the temperature row; it opens SettingActivity's unit choice dialog.
 */
package com.weather.live.activity;

import android.view.View;

class SettingUnitListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingUnitListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showUnitDialog();
    }
}
