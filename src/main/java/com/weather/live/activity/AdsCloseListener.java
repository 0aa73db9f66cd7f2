/*
 * Click handler that closes AdsActivity, first setting RESULT_OK so the activity that started it
 * receives a success result.
 */
package com.weather.live.activity;

import android.app.Activity;
import android.view.View;

class AdsCloseListener implements View.OnClickListener {
    final AdsActivity activity;

    AdsCloseListener(AdsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
