/*
 * Full-screen theme picker that shows ThemeResources.themeImages in a two-column grid through
 * ThemeAdapter, with span sizes supplied by ThemeSpanSizeLookup. It reuses the search-location
 * layout and its listLocation list.
 */
package com.weather.live.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.WindowManager;

import app.weather.forecast.ThemeAdapter;
import com.weather.live.R;
import com.weather.live.utils.ThemeResources;
import android.support.v7.app.AppCompatActivity;

public class ThemeActivity extends AppCompatActivity {

    Toolbar toolbar;

    RecyclerView themeList;
    GridLayoutManager layoutManager;
    ThemeAdapter themeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar for this screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_search_location);

        initViews();
    }

    public void initViews(){
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Themes");
        toolbar.setNavigationOnClickListener(new ThemeCloseListener(this));

        themeList = (RecyclerView) findViewById(R.id.listLocation);

        // Two columns; the span lookup set below decides how many of them each item takes.
        layoutManager = new GridLayoutManager(getApplicationContext(), 2);
        themeList.setLayoutManager(layoutManager);
        themeAdapter = new ThemeAdapter(this, ThemeResources.themeImages);

        layoutManager.setSpanSizeLookup(new ThemeSpanSizeLookup(this));

        themeList.setAdapter(themeAdapter);
    }


    @Override
    public void onBackPressed() {
        // Finishing without setResult leaves the result as set earlier, RESULT_CANCELED by
        // default, so SettingActivity forwards nothing after a plain back press.
        finish();
    }
}
