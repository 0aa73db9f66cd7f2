/*
 * Calls the settings screen's shareApp when its share view is clicked.
 */
package com.weather.live.activity;

import android.view.View;

/**
 * Shares the store link through shareApp.
 */
class SettingShareListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingShareListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.shareApp();
    }
}
