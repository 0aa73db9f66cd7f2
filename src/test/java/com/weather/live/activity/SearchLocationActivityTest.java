/*
 * Tests the city search screen opened from the main header's add button. Typed text asks the
 * service for suggestions, picking one saves the city in the cached location list, and tapping a
 * listed city returns its key to MainActivity. Setup opens the Paris forecast first, so entry 0 of
 * the cache is the device location and picked cities go after it. Expected names and keys come
 * from the service's own autocomplete and geoposition answers.
 */
package com.weather.live.activity;

import static com.weather.live.Host.app;
import static com.weather.live.Host.text;
import static com.weather.live.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListView;

import app.weather.forecast.model.LocationEntry;
import app.weather.forecast.model.LocationSearchResult;

import com.google.gson.Gson;
import com.weather.live.Host;
import com.weather.live.R;
import com.weather.live.Served;
import com.weather.live.utils.LocationCache;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowListPopupWindow;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchLocationActivityTest {
    /**
     * Set in openSearch before each test; the second test rebuilds search and input itself.
     */
    MainActivity main;
    SearchLocationActivity search;
    AutoCompleteTextView input;

    @Before
    public void openSearch() {
        Host.useWeatherService();
        main = MainActivityTest.open();
        MainActivityTest.header(main).findViewById(R.id.ivAddLocation).performClick();
        search = Host.next(SearchLocationActivity.class);
        input = search.findViewById(R.id.auto_complete_edit_text);
    }

    @Test
    public void pickedCityIsSavedListedAndItsForecastShown() throws Exception {
        input.setText("Lo");
        ListAdapter suggestions = input.getAdapter();
        // Suggestions arrive asynchronously; once shown, they must match the served list in count
        // and order.
        waitFor(() -> suggestions.getCount() > 0);
        JSONArray served = new JSONArray(Served.get("/locations/v1/cities/autocomplete?q=Lo"));
        assertEquals(served.length(), suggestions.getCount());
        int london = -1;
        for (int i = 0; i < served.length(); i++) {
            assertEquals(served.getJSONObject(i).getString("LocalizedName"), ((LocationSearchResult) suggestions.getItem(i)).getName());
            // Keeps the last index whose name is London; if none matches it stays -1 and the
            // getJSONObject below throws.
            london = served.getJSONObject(i).getString("LocalizedName").equals("London") ? i : london;
        }
        String key = served.getJSONObject(london).getString("Key");
        tap(london);
        // Picking fills the field with name and country joined by a comma and a space.
        assertEquals("London, United Kingdom", input.getText().toString());
        List<LocationEntry> saved = new Gson().fromJson(LocationCache.getLocations(app()), main.listType);
        // The pick goes to slot 1, after the device location in slot 0.
        assertEquals(key, saved.get(1).getKey());
        ViewGroup list = search.findViewById(R.id.listLocation);
        // Row 2 is London; row 1 is the current location, whose area text ends in a newline.
        View row = list.getChildAt(2);
        assertEquals("London", text(row, R.id.tvlocationName));
        View current = list.getChildAt(1);
        assertEquals("Current location", text(current, R.id.tvlocationName));
        assertEquals("Paris, France\n", text(current, R.id.tvarea));
        row.findViewById(R.id.lout_main).performClick();
        assertTrue(search.isFinishing());
        Intent result = shadowOf(search).getResultIntent();
        assertEquals(key, result.getStringExtra("key"));
        // The result is handed back to MainActivity by hand, together with the intent that started
        // search.
        shadowOf(main).receiveResult(search.getIntent(), shadowOf(search).getResultCode(), result);
        waitFor(() -> text(MainActivityTest.header(main), R.id.tvLocation).equals("London,United Kingdom"));
        assertEquals(Served.current(key).getString("WeatherText"), text(MainActivityTest.header(main), R.id.WeatherText));
    }

    void tap(int suggestion) {
        // Robolectric's windows report GONE, so the list opens as a touch on the field opens it.
        input.showDropDown();
        ListView popup = ShadowListPopupWindow.getLatestListPopupWindow().getListView();
        // The popup lays out its rows during a looper run, so the wait yields the row to tap.
        View tapped = waitFor(() -> popup.getChildAt(suggestion));
        popup.performItemClick(tapped, suggestion, popup.getItemIdAtPosition(suggestion));
    }

    @Test
    public void aCityPickedWithNothingSavedYetKeepsSlot0ForTheDeviceLocation() throws Exception {
        // Empties the saved list, so the pick is the first city saved.
        LocationCache.saveLocations(app(), "");
        search = Robolectric.buildActivity(SearchLocationActivity.class).setup().get();
        input = search.findViewById(R.id.auto_complete_edit_text);
        input.setText("Sy");
        waitFor(() -> input.getAdapter().getCount() > 0);
        tap(0);
        List<LocationEntry> saved = new Gson().fromJson(LocationCache.getLocations(app()), main.listType);
        assertEquals(2, saved.size());
        // A null key in slot 0 keeps that slot for the device location.
        assertNull(saved.get(0).getKey());
        // The first suggestion for "Sy" must be Sydney, checked through its geoposition key.
        assertEquals(Served.key(-33.87, 151.21), saved.get(1).getKey());
        ViewGroup list = search.findViewById(R.id.listLocation);
        assertEquals("Sydney", text(waitFor(() -> list.getChildAt(2)), R.id.tvlocationName));
    }

    @Test
    public void oneLetterStartsNoSearchAndAnEmptyAnswerClearsTheSuggestions() {
        // One letter starts no search, so after 1.5 s of looper time there are still no
        // suggestions.
        input.setText("L");
        Served.idleFor(1500);
        assertEquals(0, input.getAdapter().getCount());
        input.setText("Lo");
        waitFor(() -> input.getAdapter().getCount() > 0);
        // A query with no matches must empty the list shown for "Lo".
        input.setText("Zz");
        waitFor(() -> input.getAdapter().getCount() == 0);
    }
}
