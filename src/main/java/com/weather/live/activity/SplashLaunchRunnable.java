package com.weather.live.activity;

import android.content.Intent;

/**
 * Starts the main screen for request code 1, which SplashActivity.onActivityResult handles.
 */
class SplashLaunchRunnable implements Runnable {
    final SplashActivity activity;

    /**
     * The splash is held so the result of the main screen comes back to it.
     */
    SplashLaunchRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startActivityForResult(new Intent(activity, MainActivity.class), 1);
    }
}
