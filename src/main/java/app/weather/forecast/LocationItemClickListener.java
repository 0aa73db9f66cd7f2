/*
 * Handles a pick from the location search dropdown by copying the chosen search result into a new
 * LocationEntry. The entry is inserted into the saved list that LocationCache stores as JSON and
 * into the adapter's list, then the adapter redraws. In the cache the new entry goes right after
 * slot 0, at index 1. In the adapter it goes one further on, at index 2, since the adapter's index
 * 0 backs the search header row.
 */
package app.weather.forecast;

import android.view.View;
import android.widget.AdapterView;

import app.weather.forecast.model.LocationEntry;

import com.google.gson.Gson;
import com.weather.live.utils.LocationCache;

import java.util.ArrayList;

class LocationItemClickListener implements AdapterView.OnItemClickListener {

    final LocationListAdapter owner;

    LocationItemClickListener(LocationListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ArrayList<LocationEntry> locations;
        // An empty cache string means nothing is saved yet, so parsing is skipped and the list
        // starts with a blank slot 0, kept for the device location, as does the adapter's list.
        if (!LocationCache.getLocations(owner.activity).equals("")) {
            Gson gson = new Gson();

            locations = gson.fromJson(LocationCache.getLocations(owner.activity), owner.locationType);
        } else {
            locations = new ArrayList<LocationEntry>();
            locations.add(new LocationEntry());
            owner.locations.add(new LocationEntry());
        }

        LocationEntry entry = new LocationEntry();
        // The position is the dropdown row, which lines up with searchResults because the dropdown
        // adapter was given that same list.
        entry.setKey(owner.searchResults.get(position).getKey());
        entry.setName(owner.searchResults.get(position).getName());
        entry.setCountry(owner.searchResults.get(position).getCountry());
        entry.setArea(owner.searchResults.get(position).getArea());
        entry.setFlag(0);
        locations.add(1, entry);
        LocationCache.saveLocations(owner.activity, new Gson().toJson(locations));
        owner.locations.add(2, entry);
        owner.notifyDataSetChanged();
    }
}
