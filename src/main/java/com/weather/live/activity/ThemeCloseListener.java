/*
 * Finishes the theme screen when its close view is clicked.
 */
package com.weather.live.activity;

import android.view.View;

/**
 * Closes the theme screen.
 */
class ThemeCloseListener implements View.OnClickListener {
    final ThemeActivity activity;

    ThemeCloseListener(ThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
