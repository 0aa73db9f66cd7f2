/*
 * Click handler in the settings screen that opens AboutusActivity as a plain launch, with no
 * result expected back.
 */
package com.weather.live.activity;

import android.content.Intent;
import android.view.View;

class SettingAboutListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingAboutListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, AboutusActivity.class);
        activity.startActivity(intent);
    }
}
