/*
 * Drives SplashActivity and MainActivity through Host the way a user and a device would: launch,
 * permission grant, GPS fixes, taps, and results handed back from started activities. Most tests
 * open the forecast at a fixed Paris point and check the screen against values fetched from the
 * local weather service by Served, so no expected number is hard-coded. Others cut the network,
 * break the service address or feed an unknown key to check the no-internet view and the spinner.
 * A last group covers the rating dialog, the more-apps screen, the back press and the banner ad.
 */
package com.weather.live.activity;

import static com.weather.live.Host.app;
import static com.weather.live.Host.text;
import static com.weather.live.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.weather.forecast.model.LocationEntry;

import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.weather.live.Host;
import com.weather.live.HostGeocoder;
import com.weather.live.R;
import com.weather.live.Served;
import com.weather.live.utils.LocationCache;
import com.weather.live.utils.Prefs;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.time.OffsetDateTime;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The fixed point every test opens; the 3 km test moves its fixes away from it.
     */
    static final double LAT = 48.85, LON = 2.35;
    /**
     * Prefix of the store page intents; the rating tests append a package name.
     */
    static final String STORE = "https://play.google.com/store/apps/details?id=";

    @Before
    public void useWeatherService() {
        Host.useWeatherService();
    }

    static MainActivity open() {
        return Host.openForecast(LAT, LON, "Paris", "France");
    }

    /**
     * Child 0 of the forecast list is the header with the location, current conditions and
     * buttons.
     */
    static View header(MainActivity main) {
        return main.forecastList.getChildAt(0);
    }

    /**
     * Leaves no active network, which the offline tests rely on.
     */
    static void offline() {
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /**
     * Pops the next started intent, or returns null when none is queued, so each call consumes
     * one.
     */
    static Intent nextIntent() {
        return shadowOf(app()).getNextStartedActivity();
    }

    @Test
    public void splashMovesOnOnceTheAdFailsOrOfflineAfterItsDelay() {
        // Online, the splash goes on as soon as pending looper work runs, since the ad fails.
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), nextIntent().getComponent().getClassName());
        offline();
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Offline, the splash waits a fixed delay: nothing has started at 3.9 s, and MainActivity
        // has started by 4.1 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertNull(nextIntent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(MainActivity.class.getName(), nextIntent().getComponent().getClassName());
    }

    @Test
    public void forecastForTheDeviceLocation() throws Exception {
        MainActivity main = open();
        String key = Served.key(LAT, LON);
        JSONObject now = Served.current(key);
        View header = header(main);
        // The location label joins city and country with a comma and no space.
        assertEquals("Paris,France", text(header, R.id.tvLocation));
        assertEquals(now.getString("WeatherText"), text(header, R.id.WeatherText));
        // The header shows the rounded Metric RealFeel value, with the unit in a separate view.
        assertEquals(Served.rounded(now.getJSONObject("RealFeelTemperature").getJSONObject("Metric")), text(header, R.id.tvTemp));
        assertEquals("°C", text(header, R.id.tvUnit));
        // The background image loads asynchronously, so the test waits for a drawable.
        waitFor(() -> ((ImageView) header.findViewById(R.id.main_bg)).getDrawable());
        assertEquals(24, ((ViewGroup) header.findViewById(R.id.listHourly)).getChildCount());
        JSONObject firstDay = Served.days(key, true).getJSONObject(0);
        // 16 children: the header plus one row for each of the 15 forecast days.
        assertEquals(16, main.forecastList.getChildCount());
        // A day row shows the rounded maximum with a space before °C, unlike the header.
        assertEquals(Served.rounded(firstDay.getJSONObject("RealFeelTemperature").getJSONObject("Maximum")) + " °C",
                text(main.forecastList.getChildAt(1), R.id.tvtemp1));
        // The device location is saved as entry 0 of the cached list, with its key and city name.
        List<LocationEntry> saved = new Gson().fromJson(LocationCache.getLocations(app()), main.listType);
        assertEquals(key, saved.get(0).getKey());
        assertEquals("Paris", saved.get(0).getName());
        // The geocoder lookup must have run on a thread other than the main looper's.
        assertNotSame(Looper.getMainLooper().getThread(), HostGeocoder.thread);
    }

    @Test
    public void aFailedLocationKeyRequestHidesTheSpinnerAndShowsTheNoInternetView() {
        MainActivity main = Host.launch();
        // Appending a path breaks the URLs built from api_url, so the key lookup fails.
        Prefs.putString(app(), "api_url", Prefs.getApiUrl(app()) + "/gone");
        Host.fix(LAT, LON, "Paris", "France");
        // Waits for the spinner to go; the no-internet view must then be showing.
        waitFor(() -> main.progressBar.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, main.noInternetView.getVisibility());
    }

    @Test
    public void offlineShowsTheNoInternetViewAndHidesTheList() {
        offline();
        MainActivity main = Host.launch();
        Host.fix(LAT, LON, "Paris", "France");
        // fix already idles the looper, so the views are checked at once.
        assertEquals(View.VISIBLE, main.noInternetView.getVisibility());
        assertEquals(View.GONE, main.forecastList.getVisibility());
    }

    @Test
    public void dayRowExpandsToSunshineCloudAndWindAndStaysExpandedWhenBoundAgain() throws Exception {
        MainActivity main = open();
        JSONArray days = Served.days(Served.key(LAT, LON), true);
        JSONObject sun = days.getJSONObject(0).getJSONObject("Sun");
        long now = System.currentTimeMillis();
        // Which half of the day a row shows depends on whether now lies between today's served
        // sunrise and sunset.
        boolean daytime = now > OffsetDateTime.parse(sun.getString("Rise")).toInstant().toEpochMilli()
                && now < OffsetDateTime.parse(sun.getString("Set")).toInstant().toEpochMilli();
        // Row 2 is the second day, which is index 1 of DailyForecasts.
        JSONObject half = days.getJSONObject(1).getJSONObject(daytime ? "Day" : "Night");
        JSONObject speed = half.getJSONObject("Wind").getJSONObject("Speed");
        // Each day row has its summary as child 0 and a detail block as child 1, hidden until the
        // summary is tapped.
        ViewGroup row = (ViewGroup) main.forecastList.getChildAt(2);
        assertEquals(View.GONE, row.getChildAt(1).getVisibility());
        row.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, row.getChildAt(1).getVisibility());
        assertEquals(days.getJSONObject(1).getString("HoursOfSun"), text(row, R.id.tvSunShine1));
        assertEquals(half.getString("CloudCover") + "%", text(row, R.id.tvCloud1));
        // Wind shows value and unit with no space: 13 and km/h give "13km/h".
        assertEquals(speed.getString("Value") + speed.getString("Unit"), text(row, R.id.tvWind1));
        // Rebinding every row must not collapse the expanded one.
        main.forecastAdapter.notifyDataSetChanged();
        assertEquals(View.VISIBLE, ((ViewGroup) main.forecastList.getChildAt(2)).getChildAt(1).getVisibility());
    }

    /**
     * The app starts the search for request 11; the host hands back the picked city.
     */
    static void chooseCity(MainActivity main, String key, String name) {
        header(main).findViewById(R.id.ivAddLocation).performClick();
        // Answers the search intent started by the tap with RESULT_OK and the chosen key and name
        // as extras.
        shadowOf(main).receiveResult(nextIntent(), Activity.RESULT_OK, new Intent().putExtra("key", key).putExtra("name", name));
    }

    @Test
    public void currentLocationIconFetchesTheDeviceForecastAgainAfterACityWasChosen() throws Exception {
        MainActivity main = open();
        chooseCity(main, Served.key(51.51, -0.13), "London,United Kingdom");
        // The header switches to the chosen city once its forecast is fetched.
        waitFor(() -> text(header(main), R.id.tvLocation).equals("London,United Kingdom"));
        header(main).findViewById(R.id.ivCurrentLocation).performClick();
        waitFor(() -> text(header(main), R.id.tvLocation).equals("Paris,France"));
        // The device's key replaces the city's key in valid_key.
        assertEquals(Served.key(LAT, LON), Prefs.getString(app(), "valid_key"));
    }

    @Test
    public void aFixUnder3KmFetchesNothingAndOneAt3KmOrMoreFetchesAgain() throws Exception {
        MainActivity main = open();
        // Keeps the current key task, to see whether a later fix replaces it.
        Object task = main.locationKeyTask;
        // 0.025 degrees of latitude is about 2.8 km, under the threshold, so the task stays the
        // same and the saved latitude stays at LAT.
        Host.fix(LAT + 0.025, LON, "Paris", "France");
        assertSame(task, main.locationKeyTask);
        assertEquals("" + LAT, Prefs.getString(app(), "latitude"));
        // 0.03 degrees is about 3.3 km, so the key for the moved point must end up in valid_key.
        Host.fix(LAT + 0.03, LON, "Paris", "France");
        String moved = Served.key(LAT + 0.03, LON);
        waitFor(() -> moved.equals(Prefs.getString(app(), "valid_key")));
    }

    @Test
    public void aFailedLocationSettingsCheckStillRefreshes() {
        MainActivity main = Host.launch();
        // With GPS off the settings check fails, and the app opens the location settings screen.
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(LAT);
        location.setLongitude(LON);
        // A known last location lets the refresh go ahead even though the check failed.
        main.lastLocation = location;
        main.startLocationUpdates();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, waitFor(MainActivityTest::nextIntent).getAction());
        waitFor(() -> main.forecastList.getChildCount() > 1);
    }

    @Test
    public void aKeyTheServiceDoesNotKnowStopsTheChainWithTheNoInternetView() {
        MainActivity main = open();
        // The service has no data for this key, so the chain must stop after the conditions task.
        chooseCity(main, "999999999999", "Nowhere");
        waitFor(() -> ((AsyncTask<?, ?, ?>) (Object) main.conditionsTask).getStatus() == AsyncTask.Status.FINISHED);
        // An extra run gives any later step time to show; the header must still read Paris.
        Served.idleFor(300);
        assertEquals("Paris,France", text(header(main), R.id.tvLocation));
        assertEquals(View.GONE, main.progressBar.getVisibility());
        assertEquals(View.VISIBLE, main.noInternetView.getVisibility());
    }

    @Test
    public void headerRateButtonOpensTheStorePageOfTheAdvertisedApp() {
        MainActivity main = open();
        header(main).findViewById(R.id.lout_ads).performClick();
        // The store page is opened for the package named in the ad_app_packagename string.
        assertEquals(STORE + main.getString(R.string.ad_app_packagename), nextIntent().getDataString());
    }

    @Test
    public void ratingDialogRatesCancelsToMoreAppsAndTheirCloseFinishesMain() {
        MainActivity main = open();
        main.showRatingDialog();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Rate us opens the app's own store page, saves rating_done as "1" and closes the dialog.
        dialog.findViewById(R.id.tvRateus).performClick();
        assertEquals(STORE + main.getPackageName(), nextIntent().getDataString());
        assertEquals("1", Prefs.getString(app(), "rating_done"));
        assertFalse(dialog.isShowing());
        main.showRatingDialog();
        // Cancel leads instead to the more-apps screen, which lists two apps with Weather Radar
        // first.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.ivCancel).performClick();
        AdsActivity ads = Host.next(AdsActivity.class);
        ViewGroup apps = ads.findViewById(R.id.listApps);
        assertEquals(2, apps.getChildCount());
        assertEquals("Weather Radar", text(apps.getChildAt(0), R.id.tvappname));
        ads.findViewById(R.id.ivClose).performClick();
        assertTrue(ads.isFinishing());
        // The more-apps result is fed back by hand; on receiving it, MainActivity finishes with
        // RESULT_OK.
        shadowOf(main).receiveResult(ads.getIntent(), shadowOf(ads).getResultCode(), null);
        assertTrue(main.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(main).getResultCode());
    }

    @Test
    public void backOnceRatedClosesWithOk() {
        MainActivity main = open();
        // Once rated, back finishes at once with RESULT_OK.
        Prefs.putString(app(), "rating_done", "1");
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(main).getResultCode());
    }

    @Test
    public void bannerContainerShowsOnlyOnceAnAdLoads() {
        MainActivity main = open();
        // The container stays hidden until the AdView's listener reports a load, which the test
        // triggers by hand.
        assertEquals(View.GONE, main.adContainer.getVisibility());
        ((AdView) main.adContainer.getChildAt(0)).getAdListener().onAdLoaded();
        // Runs pending main-looper work before checking the visibility.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, main.adContainer.getVisibility());
    }
}
