/*
 * Click handler for the feedback row; it delegates to SettingActivity.sendFeedback to open an
 * email composer.
 */
package com.weather.live.activity;

import android.view.View;

class SettingFeedbackListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingFeedbackListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.sendFeedback();
    }
}
