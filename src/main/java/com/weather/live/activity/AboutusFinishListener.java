/*
 * Click handler that closes the AboutusActivity given at construction by finishing it.
 */
package com.weather.live.activity;

import android.view.View;

class AboutusFinishListener implements View.OnClickListener {
    final AboutusActivity activity;

    AboutusFinishListener(AboutusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
