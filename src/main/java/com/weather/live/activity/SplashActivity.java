/*
 * Launch screen that starts crash reporting, forces portrait on older Android versions and begins
 * loading an interstitial. When online it hands the interstitial to SplashAdListener; when offline
 * it posts SplashLaunchRunnable after a fixed delay.
 */
package com.weather.live.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.InterstitialAd;
import com.weather.live.R;
import com.weather.live.utils.AdManager;
import com.weather.live.utils.NetworkChecker;
import android.support.v7.app.AppCompatActivity;
import io.fabric.sdk.android.Fabric;

public class SplashActivity extends AppCompatActivity {

    /**
     * Offline wait before SplashLaunchRunnable runs, in milliseconds: 4000 ms is 4 seconds.
     */
    private static int splashDelay = 4000;

    Boolean showAds = false;

    NetworkChecker networkChecker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_splash);
        // Portrait is forced only below Android O; from O on, the orientation is left unspecified.
        setRequestedOrientation(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        networkChecker = new NetworkChecker(getApplicationContext());
        showAds = networkChecker.isConnected();

        AdManager adManager = AdManager.getInstance();
        adManager.loadAd(this);

        // When online, no delayed runnable is posted here, so moving on depends on the ad
        // listener.
        if (showAds) {

            InterstitialAd interstitial = adManager.getInterstitial();

            interstitial.setAdListener(new SplashAdListener(this));

        } else {
            new Handler().postDelayed(new SplashLaunchRunnable(this), splashDelay);
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful return for request code 1 closes the splash, passing RESULT_OK to its own
        // caller.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
