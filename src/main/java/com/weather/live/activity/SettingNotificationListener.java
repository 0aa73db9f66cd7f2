/*
 * Toggles the notification preference from the settings row and swaps the switch image to match,
 * where an empty stored value means on.
 */
package com.weather.live.activity;

import android.view.View;

import com.weather.live.R;
import com.weather.live.utils.Prefs;

class SettingNotificationListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingNotificationListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // For example, an empty value becomes "1" and the off image shows; "1" becomes empty and
        // the on image shows.
        if (Prefs.getString(activity.getApplicationContext(), "notification_on_off").equals("")) {
            Prefs.putString(activity.getApplicationContext(), "notification_on_off", "1");
            activity.notificationSwitch.setBackgroundResource(R.drawable.iv_switch_off);
        } else {
            Prefs.putString(activity.getApplicationContext(), "notification_on_off", "");
            activity.notificationSwitch.setBackgroundResource(R.drawable.iv_switch_on);
        }
    }
}
