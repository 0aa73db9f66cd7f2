package com.weather.live.activity;

import com.google.android.gms.ads.AdListener;
import com.weather.live.utils.AdManager;

/**
 * Splash interstitial: a loaded ad is shown; once it closes or fails to load the app goes on,
 * once only, since later loads report to this listener as well.
 */
class SplashAdListener extends AdListener {
    final SplashActivity activity;
    boolean launched;

    SplashAdListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        AdManager.getInstance().getInterstitial().show();
    }

    @Override
    public void onAdClosed() {
        launch();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        launch();
    }

    private void launch() {
        // Guards against a second launch when a later load or close reports to this same listener.
        if (!launched) {
            launched = true;
            // run is called directly, so the main screen starts on the thread of the ad callback.
            new SplashLaunchRunnable(activity).run();
        }
    }
}
