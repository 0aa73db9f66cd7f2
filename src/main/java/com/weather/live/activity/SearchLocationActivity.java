/*
 * Builds the locations screen: a toolbar with a back arrow, and a list that LocationListAdapter
 * renders. The list starts with a blank entry, followed by the locations saved as JSON in
 * LocationCache. The adapter receives this activity and the full list, so any search and row
 * handling happen there.
 */
package com.weather.live.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import app.weather.forecast.LocationListAdapter;
import app.weather.forecast.model.LocationEntry;

import com.google.gson.Gson;
import com.weather.live.R;
import com.weather.live.utils.LocationCache;

import java.util.ArrayList;

/**
 * City search and the saved locations. Row 0 is the search header; the picked row is returned to
 * MainActivity by LocationSelectListener.
 */
public class SearchLocationActivity extends AppCompatActivity {
    Toolbar toolbar;
    RecyclerView listLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_location);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Locations");
        toolbar.setNavigationOnClickListener(new SearchLocationCloseListener(this));

        ArrayList<LocationEntry> locations = new ArrayList<>();
        // A blank LocationEntry takes position 0, so the saved locations start at position 1. Any
        // code that maps a list position to a saved location must skip this row.
        locations.add(new LocationEntry());
        // An empty string means nothing is saved, and only the blank header row is shown.
        // Otherwise the stored JSON is read a second time and parsed into entries.
        if (!LocationCache.getLocations(this).equals("")) {
            ArrayList<LocationEntry> saved = new Gson().fromJson(LocationCache.getLocations(this), new SearchLocationListTypeToken(this).getType());
            locations.addAll(saved);
        }
        listLocation = (RecyclerView) findViewById(R.id.listLocation);
        listLocation.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the same list object that holds the header row and the saved entries.
        listLocation.setAdapter(new LocationListAdapter(this, locations));
    }
}
