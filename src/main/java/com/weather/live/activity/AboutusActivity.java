/*
 * Sets up the about screen. Its toolbar shows a back arrow that closes the screen through
 * AboutusFinishListener, and two text views show the app name and the installed version name,
 * which is read from the package manager.
 */
package com.weather.live.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.weather.live.R;

/**
 * About screen: the app's name and version.
 */
public class AboutusActivity extends AppCompatActivity {
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("About Us");
        // The up arrow is enabled above, but its tap is handled here, by this listener, and not
        // through the options menu.
        toolbar.setNavigationOnClickListener(new AboutusFinishListener(this));

        ((TextView) findViewById(R.id.tvAppName)).setText(R.string.app_name);
        // getPackageInfo declares the checked NameNotFoundException. When it is thrown, the
        // version view keeps whatever text the layout gave it.
        try {
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            ((TextView) findViewById(R.id.tvVersion)).setText("Version " + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
