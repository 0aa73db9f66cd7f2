/*
 * Keeps one process-wide AdManager that owns a single interstitial ad. loadAd creates the ad on
 * its first use and requests a fresh one on every call, and getInterstitial hands that same object
 * to the listeners that show it.
 */
package com.weather.live.utils;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.weather.live.R;

/**
 * Holds the one interstitial shared by the screens.
 */
public class AdManager {
    private static AdManager instance;
    private InterstitialAd interstitial;

    /**
     * Created on the first call and reused after that, so every screen sees the same interstitial.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void loadAd(Activity activity) {
        // The ad is built with the application context, so it is not tied to the activity that
        // first asked. Later calls only request a new ad.
        if (interstitial == null) {
            interstitial = new InterstitialAd(activity.getApplicationContext());
            interstitial.setAdUnitId(activity.getString(R.string.interstitial_id));
        }
        interstitial.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Returns null until loadAd has run once.
     */
    public InterstitialAd getInterstitial() {
        return interstitial;
    }
}
