/*
 * Click handler that opens the privacy policy page for a result under request code 1, which
 * SettingActivity.onActivityResult does not act on.
 */
package com.weather.live.activity;

import android.content.Intent;
import android.view.View;

class SettingPolicyListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingPolicyListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, WebViewActivityPolicy.class);
        activity.startActivityForResult(intent, 1);
    }
}
