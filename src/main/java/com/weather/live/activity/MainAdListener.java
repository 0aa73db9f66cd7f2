/*
 * When the interstitial ad is closed, builds MainActivity's views and then applies the bundle
 * captured at construction. After that it stores the AdManager singleton on the activity and
 * starts loading the next ad.
 */
package com.weather.live.activity;

import android.os.Bundle;

import com.google.android.gms.ads.AdListener;
import com.weather.live.utils.AdManager;

class MainAdListener extends AdListener {
    final MainActivity activity;
    final Bundle bundle;

    MainAdListener(MainActivity activity, Bundle bundle) {
        this.activity = activity;
        this.bundle = bundle;
    }

    @Override
    public void onAdClosed() {
        activity.setupViews();
        activity.restoreState(bundle);

        activity.adManager = AdManager.getInstance();
        activity.adManager.loadAd(activity);
    }
}
