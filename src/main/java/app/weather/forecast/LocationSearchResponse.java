/*
 * Turns a location search reply, a JSON array of place objects, into LocationSearchResult entries.
 * It hands them to the dropdown adapter of the LocationListAdapter that made the request.
 */
package app.weather.forecast;

import android.util.Log;

import app.weather.forecast.model.LocationSearchResult;

import com.android.volley.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LocationSearchResponse implements Response.Listener<String> {
    final LocationListAdapter owner;

    LocationSearchResponse(LocationListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String response) {
        Log.e("responce", "" + response);
        List<String> suggestions = new ArrayList<String>();
        // searchResults gets a new list before parsing, so an empty or unparseable reply leaves it
        // holding only this reply's entries.
        owner.searchResults = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(response);
            // An empty array returns early, with the suggestion adapter emptied as well.
            if(jsonArray.length()<=0) {
                owner.searchAdapter.clear();
                return;
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                // Each object must carry Key, LocalizedName, Country.LocalizedName and
                // AdministrativeArea.LocalizedName. A missing field throws JSONException and stops
                // the loop; the entries read so far stay in searchResults but are not passed to
                // the dropdown.
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                LocationSearchResult entry = new LocationSearchResult();
                entry.setKey(jsonObject.getString("Key"));
                entry.setName(jsonObject.getString("LocalizedName"));
                JSONObject country = jsonObject.getJSONObject("Country");
                entry.setCountry(country.getString("LocalizedName"));
                JSONObject admin = jsonObject.getJSONObject("AdministrativeArea");
                entry.setArea(admin.getString("LocalizedName"));
                owner.searchResults.add(entry);
                suggestions.add(jsonObject.getString("LocalizedName") + ", " + country.getString("LocalizedName"));
            }
            // The dropdown gets the same list object as searchResults, which keeps its row
            // positions equal to the indexes LocationItemClickListener reads.
            owner.searchAdapter.setLocations(owner.searchResults);
            owner.searchAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
