/*
 * Builds the more-apps screen: it parses a JSON list of AppInfo from a raw resource, shows it in a
 * vertical RecyclerView through AppListAdapter, and closes when the close icon is tapped.
 */
package com.weather.live.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import app.weather.forecast.AppListAdapter;
import app.weather.forecast.model.AppInfo;

import com.google.gson.Gson;
import com.weather.live.R;

import java.io.InputStreamReader;
import java.util.List;

/**
 * More apps: the entries of res/raw/apps.json, each opening its store page.
 */
public class AdsActivity extends AppCompatActivity {
    RecyclerView appList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ads);
        // Gson needs the full generic list type, supplied by AdsListTypeToken, to build AppInfo
        // objects instead of generic maps. The resource is parsed in onCreate, before the list is
        // shown.
        List<AppInfo> apps = new Gson().fromJson(new InputStreamReader(getResources().openRawResource(R.raw.apps)), new AdsListTypeToken(this).getType());
        appList = (RecyclerView) findViewById(R.id.listApps);
        appList.setLayoutManager(new LinearLayoutManager(this));
        appList.setAdapter(new AppListAdapter(this, apps));
        findViewById(R.id.ivClose).setOnClickListener(new AdsCloseListener(this));
    }
}
