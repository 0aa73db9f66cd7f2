/*
 * Click handler for the rate row; it calls SettingActivity.rateApp to open the store listing.
 */
package com.weather.live.activity;

import android.view.View;

class SettingRateListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingRateListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.rateApp();
    }
}
