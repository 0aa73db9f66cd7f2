/*
 * Finishes the policy screen when its close view is clicked, returning to the screen beneath it.
 */
package com.weather.live.activity;

import android.view.View;

/**
 * Closes the policy page.
 */
class PolicyCloseListener implements View.OnClickListener {
    final WebViewActivityPolicy activity;

    PolicyCloseListener(WebViewActivityPolicy activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
