/*
 * Click handler that opens ThemeActivity for request code 12, the code that
 * SettingActivity.onActivityResult forwards as an update to its own caller.
 */
package com.weather.live.activity;

import android.content.Intent;
import android.view.View;

class SettingThemeListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingThemeListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, ThemeActivity.class);
        activity.startActivityForResult(intent, 12);
    }
}
