/*
 * Shows current conditions and forecasts for the device's position or a chosen city, fetched as a
 * chain of requests to a weather API. Location fixes land in lastLocation, and updateWeatherData
 * compares them with the coordinates stored in Prefs to decide whether to start the chain.
 * fetchLocationKey turns coordinates into a location key, and then fetchCurrentConditions,
 * fetchHourlyForecast and fetchDailyForecast each start the next step from their completion
 * callback, so the steps run strictly in that order. The steps pass results through the activity's
 * string fields and the Prefs keys "valid_key", "latitude" and "longitude", and the last step
 * hands everything to a ForecastAdapter. Being offline, or an empty or unparsable answer in the
 * first two steps, ends the chain with the no-internet view, while a failed hourly step still
 * continues to the daily one.
 */
package com.weather.live.activity;

import android.Manifest;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.karumi.dexter.Dexter;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.weather.live.R;
import com.weather.live.service.AlarmReceiver;
import com.weather.live.utils.AdListener;
import com.weather.live.utils.AdManager;
import com.weather.live.utils.HttpClient;
import com.weather.live.utils.LocationCache;
import com.weather.live.utils.NetworkChecker;
import com.weather.live.utils.Prefs;
import com.weather.live.utils.WeatherWidget;

import app.weather.forecast.ForecastAdapter;
import app.weather.forecast.model.DailyForecast;
import app.weather.forecast.model.HourlyForecast;
import app.weather.forecast.model.LocationEntry;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.joda.time.DateTime;

import cz.msebera.android.httpclient.Header;

public class MainActivity extends AppCompatActivity {
    /**
     * Checked again before each chain starts and when returning from the settings screen, and its
     * answer is stored in connected.
     */
    NetworkChecker networkChecker;
    /**
     * Holds the answer from the last network check. The task callbacks read this stored value to
     * choose the next step and do not check the network again.
     */
    Boolean connected = false;
    RecyclerView forecastList;
    /**
     * Rebuilt by ForecastTask on every daily answer. Index 0 holds an empty entry, and the days
     * follow it from index 1.
     */
    ArrayList<DailyForecast> dailyForecasts;
    /**
     * Replaced by HourlyForecastHandler before the daily step starts. It stays null until the
     * first hourly answer or failure arrives.
     */
    ArrayList<HourlyForecast> hourlyForecasts;

    ProgressBar progressBar;
    FrameLayout adContainer;
    LinearLayout noInternetView;
    ForecastAdapter forecastAdapter;

    FusedLocationProviderClient fusedClient;
    LocationCallback locationCallback;
    private SettingsClient settingsClient;
    LocationRequest locationRequest;
    private LocationSettingsRequest settingsRequest;
    Location lastLocation;
    /**
     * True while location updates should run. onResume restarts them and onPause stops them on
     * this flag, and the flag is saved across recreation. Declining the location-settings dialog
     * clears it.
     */
    Boolean requestingUpdates = false;
    /**
     * Only saved and restored here, and it is never assigned a new value in this class.
     */
    String lastUpdated;

    /**
     * Kept so that onDestroy can cancel whichever of the three tasks were started.
     */
    CurrentConditionsTask conditionsTask;
    ForecastTask forecastTask;
    LocationKeyTask locationKeyTask;

    /**
     * The generic list type passed to Gson whenever the cached city list JSON is parsed into
     * LocationEntry objects.
     */
    Type listType = (new MainListTypeToken(this)).getType();
    /**
     * These strings, together with the ones on the next two lines, are filled by
     * CurrentConditionsTask and read only when ForecastTask builds the adapter. weatherIcon has no
     * initial value and stays null until a conditions answer arrives.
     */
    String weatherText = "", observationTime = "", realFeelValue = "", weatherIcon;
    String realFeelUnit = "", humidity = "", cloudCover = "", pastRange = "";
    String pressure = "", dewPoint = "", wind = "", locationName = "";
    /**
     * Filled by reverseGeocode on the background thread. LocationKeyTask reads them to build the
     * cached entry for the device's own position.
     */
    String address = "", country = "", locality = "";
    /**
     * Indexed with Joda's getDayOfWeek() minus one. ISO weekdays run from 1 for Monday to 7 for
     * Sunday, so a Sunday gives 7 - 1 = 6, which is "SUNDAY".
     */
    String[] weekdays = new String[]{
            "MONDAY", "TUESDAY", "WEDNESDAY",
            "THURSDAY", "FRIDAY", "SATURDAY", "SUNDAY"};
    AdView adView;
    AdManager adManager;
    Handler adHandler;

    /**
     * Returns "locality,country" for the first geocoder result and also sets locality, address and
     * country as a side effect. getFromLocation blocks while it looks up the address, so the
     * method is only called from LocationKeyTask.doInBackground.
     */
    private String reverseGeocode(double latitude, double longitude) {
        String message = "";
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        List<Address> addresses = null;

        try {
            addresses = geocoder.getFromLocation(latitude, longitude, 1);

            // An empty list makes get(0) throw, and the catch below handles it. In that case the
            // message stays "" and the three fields keep their old values.
            if (addresses != null) {
                Address address = addresses.get(0);
                StringBuilder stringBuilder = new StringBuilder("");
                int index = 0;
                // Each address line is followed by a newline, so lines "A" and "B" give "A\nB\n".
                // getMaxAddressLineIndex returns -1 when there are no lines, which leaves the
                // address as "".
                while (index <= address.getMaxAddressLineIndex()) {
                    stringBuilder.append(address.getAddressLine(index));
                    stringBuilder.append("\n");
                    ++index;
                }
                locality = address.getLocality();
                this.address = stringBuilder.toString();
                country = address.getCountryName();
                message = address.getLocality() + "," + address.getCountryName();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return message;
    }

    /**
     * Reuses the caller's intent, which keeps its WeatherWidget target, and turns it into an
     * APPWIDGET_UPDATE broadcast. The broadcast carries the ids of every placed widget of that
     * provider, so all of them refresh together.
     */
    public static void sendWidgetUpdate(Context context, Intent intent) {
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        ComponentName thisWidget = new ComponentName(context.getPackageName(),
                WeatherWidget.class.getName());
        int[] appWidgetIds = widgetManager.getAppWidgetIds(thisWidget);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
        context.sendBroadcast(intent);
    }

    /**
     * Reads back the three keys that onSaveInstanceState writes. A missing key keeps the value
     * already set, so requestingUpdates stays false after setupViews has reset it.
     */
    void restoreState(Bundle arguments) {
        if (arguments != null) {
            if (arguments.containsKey("is_requesting_updates")) {
                this.requestingUpdates = arguments.getBoolean("is_requesting_updates");
            }
            if (arguments.containsKey("last_known_location")) {
                this.lastLocation = arguments.getParcelable("last_known_location");
            }
            if (arguments.containsKey("last_updated_on")) {
                this.lastUpdated = arguments.getString("last_updated_on");
            }
        }
        // This must run after setupViews, because updateWeatherData uses the views set up there.
        // It does nothing while lastLocation is null, which is the case on a fresh start.
        this.updateWeatherData();
    }

    /**
     * onResume uses this so that updates restart only once fine location has been granted.
     */
    private boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * First step of the chain. It joins the stored latitude and longitude with "%2C", an encoded
     * comma, so 12.5 and 77.6 become "12.5%2C77.6".
     */
    private void fetchLocationKey() {
        this.progressBar.setVisibility(View.VISIBLE);
        String urlString = Prefs.getApiUrl(this.getApplicationContext()) + "/locations/v1/cities/geoposition/search.json?apikey=YOUR_LOCATION_API_KEY&q=" + Prefs.getString(this.getApplicationContext(), "latitude") + "%2C" + Prefs.getString(this.getApplicationContext(), "longitude") + "&language=en-gb&details=true&toplevel=false";
        // The regex replaces the apikey value with *** so that the key never appears in the log
        // output.
        Log.e("url", "" + urlString.replaceAll("apikey=[^&]*", "apikey=***"));
        this.locationKeyTask = new LocationKeyTask();
        this.locationKeyTask.execute(urlString);
    }

    /**
     * Needs "valid_key" to be set already. LocationKeyTask, a search result, or the key stored for
     * the default city can provide it.
     */
    private void fetchCurrentConditions() {
        String urlString = Prefs.getApiUrl(this.getApplicationContext()) + "/currentconditions/v1/" + Prefs.getString(this.getApplicationContext(), "valid_key") + ".json?apikey=YOUR_API_KEY&language=en-gb&details=true&getphotos=false";
        Log.e("url", "" + urlString.replaceAll("apikey=[^&]*", "apikey=***"));
        this.conditionsTask = new CurrentConditionsTask();
        this.conditionsTask.execute(urlString);
    }

    private void fetchDailyForecast() {
        String urlString;
        // Only the "Metric" unit adds metric=true to the 15-day request. Any other unit leaves the
        // parameter off.
        if (Prefs.getUnit(this.getApplicationContext(), "temparature_unit").equals("Metric")) {
            urlString = Prefs.getApiUrl(this.getApplicationContext()) + "/forecasts/v1/daily/15day/" + Prefs.getString(this.getApplicationContext(), "valid_key") + ".json?apikey=YOUR_API_KEY&language=en-gb&details=true&metric=true";
        } else {
            urlString = Prefs.getApiUrl(this.getApplicationContext()) + "/forecasts/v1/daily/15day/" + Prefs.getString(this.getApplicationContext(), "valid_key") + ".json?apikey=YOUR_API_KEY&language=en-gb&details=true";
        }
        Log.e("url", "" + urlString.replaceAll("apikey=[^&]*", "apikey=***"));
        this.forecastTask = new ForecastTask();
        this.forecastTask.execute(urlString);
    }

    /**
     * Must run before restoreState and before any updateWeatherData call, because it creates the
     * views, the location clients and the request those methods use.
     */
    final void setupViews() {
        // Setting this again on each setup makes the first fix after creation fetch data even when
        // the device has not moved 3 km.
        this.firstLocation = true;
        this.progressBar = (ProgressBar) this.findViewById(R.id.progressBar);
        this.progressBar.setVisibility(View.VISIBLE);
        this.noInternetView = (LinearLayout) this.findViewById(R.id.ivNointernetCoonection);
        this.fusedClient = LocationServices.getFusedLocationProviderClient(this);
        this.settingsClient = LocationServices.getSettingsClient(this);
        this.locationCallback = new MainLocationCallback(this);
        this.requestingUpdates = false;
        this.locationRequest = new LocationRequest();
        // Fixes are requested every 10 s but accepted as often as every 5 s. Priority 100 is
        // LocationRequest.PRIORITY_HIGH_ACCURACY.
        this.locationRequest.setInterval(10000L);
        this.locationRequest.setFastestInterval(5000L);
        this.locationRequest.setPriority(100);
        LocationSettingsRequest.Builder settingsBuilder = new LocationSettingsRequest.Builder();
        settingsBuilder.addLocationRequest(this.locationRequest);
        this.settingsRequest = settingsBuilder.build();
        // From Android 6 fine location is a runtime permission, so Dexter asks for it and the
        // listener decides what happens next. Earlier versions grant it at install, so updates
        // start right away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Dexter.withActivity(this)
                    .withPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                    .withListener(new MainPermissionListener(this))
                    .check();
        } else {
            this.requestingUpdates = true;
            this.startLocationUpdates();
        }
        this.forecastList = (RecyclerView) this.findViewById(R.id.listData);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        this.forecastList.setLayoutManager(layoutManager);
        this.dailyForecasts = new ArrayList<>();
        // The container starts hidden, and loadBannerAd attaches the banner to it.
        this.adContainer = (FrameLayout) this.findViewById(R.id.addLayout);
        this.adContainer.setVisibility(View.GONE);
        this.loadBannerAd(this.adContainer);
    }

    /**
     * Opens the system details page for the package "com.weather.live", where a permission that
     * was refused can be granted by hand.
     */
    final void openAppSettings() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", "com.weather.live", null);
        intent.setData(uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.startActivity(intent);
    }

    /**
     * Checks first that the device's location settings can serve locationRequest. The listeners
     * are registered against this activity, so the Tasks API drops them once the activity stops.
     */
    final void startLocationUpdates() {
        Task<LocationSettingsResponse> locationUpdate = this.settingsClient.checkLocationSettings(this.settingsRequest);
        locationUpdate.addOnSuccessListener(this, new MainLocationSuccessListener(this));
        locationUpdate.addOnFailureListener(this, new MainLocationFailureListener(this));
    }

    /**
     * Handles three cases. On the first fix after setup it stores the coordinates and fetches. If
     * nothing is stored yet it only stores. Otherwise it fetches only when the fix lies at least 3
     * km from the stored point.
     */
    final void updateWeatherData() {
        if (this.lastLocation != null) {
            if (this.firstLocation) {
                this.firstLocation = false;
                Prefs.putString(this.getApplicationContext(), "latitude", "" + this.lastLocation.getLatitude());
                Prefs.putString(this.getApplicationContext(), "longitude", "" + this.lastLocation.getLongitude());
                // The network is checked when the chain starts, and the later steps reuse this
                // answer.
                this.connected = this.networkChecker.isConnected();
                if (this.connected) {
                    // A stored value of 0 means the screen follows the device, so a new key is
                    // resolved from the coordinates. Any other value keeps the chosen city's key:
                    // its name is looked up in the cache and conditions are fetched directly. If
                    // the cache is empty or lacks the key, nothing is fetched.
                    if (Prefs.getInt(this.getApplicationContext(), "is_default_location") == 0) {
                        this.fetchLocationKey();
                    } else if (!LocationCache.getLocations(this.getApplicationContext()).equals("")) {
                        ArrayList<LocationEntry> cityData = new Gson().fromJson(LocationCache.getLocations(this.getApplicationContext()), this.listType);
                        LocationEntry probe = new LocationEntry();
                        probe.setKey(Prefs.getString(this.getApplicationContext(), "valid_key"));
                        // The probe carries only the key, so the match depends on how
                        // LocationEntry compares entries.
                        if (cityData.contains(probe) && cityData.indexOf(probe) != -1) {
                            int position = cityData.indexOf(probe);
                            // Built as "name, country", for example "Paris, France", and shown by
                            // the adapter at the end of the chain.
                            this.locationName = cityData.get(position).getName() + ", " + cityData.get(position).getCountry();
                            this.fetchCurrentConditions();
                        }
                    }
                } else {
                    this.noInternetView.setVisibility(View.VISIBLE);
                    this.forecastList.setVisibility(View.GONE);
                    this.progressBar.setVisibility(View.GONE);
                }
            } else if (Prefs.getString(this.getApplicationContext(), "latitude").equals("") && Prefs.getString(this.getApplicationContext(), "longitude").equals("")) {
                Prefs.putString(this.getApplicationContext(), "latitude", "" + this.lastLocation.getLatitude());
                Prefs.putString(this.getApplicationContext(), "longitude", "" + this.lastLocation.getLongitude());
            } else {
                // Both points are copied into plain Location objects only to measure the distance
                // between them. The provider string serves only as a label.
                Location storedLocation = new Location("locationA");
                storedLocation.setLatitude(Double.parseDouble(Prefs.getString(this.getApplicationContext(), "latitude")));
                storedLocation.setLongitude(Double.parseDouble(Prefs.getString(this.getApplicationContext(), "longitude")));
                Location currentLocation = new Location("locationA");
                currentLocation.setLatitude(this.lastLocation.getLatitude());
                currentLocation.setLongitude(this.lastLocation.getLongitude());
                // distanceTo gives metres, so 2500 m becomes 2.5 and nothing is fetched, while
                // 3200 m becomes 3.2 and passes the check below.
                float distance = storedLocation.distanceTo(currentLocation) / 1000;
                // Refresh only when the device has moved at least 3 km.
                if (distance >= 3) {
                    Prefs.putString(this.getApplicationContext(), "latitude", "" + this.lastLocation.getLatitude());
                    Prefs.putString(this.getApplicationContext(), "longitude", "" + this.lastLocation.getLongitude());
                    this.connected = this.networkChecker.isConnected();
                    if (this.connected) {
                        if (Prefs.getInt(this.getApplicationContext(), "is_default_location") == 0) {
                            this.fetchLocationKey();
                        } else if (!LocationCache.getLocations(this.getApplicationContext()).equals("")) {
                            ArrayList<LocationEntry> cityData = new Gson().fromJson(LocationCache.getLocations(this.getApplicationContext()), this.listType);
                            LocationEntry probe = new LocationEntry();
                            probe.setKey(Prefs.getString(this.getApplicationContext(), "valid_key"));
                            if (cityData.contains(probe) && cityData.indexOf(probe) != -1) {
                                int position = cityData.indexOf(probe);
                                this.locationName = cityData.get(position).getName() + ", " + cityData.get(position).getCountry();
                                this.fetchCurrentConditions();
                            }
                        }
                    } else {
                        this.noInternetView.setVisibility(View.VISIBLE);
                        this.forecastList.setVisibility(View.GONE);
                        this.progressBar.setVisibility(View.GONE);
                    }
                }
            }

        }
    }

    /**
     * Builds a smart banner centred in the given container. The Handler and AdListener both
     * receive this activity.
     */
    public void loadBannerAd(FrameLayout view) {
        adHandler = new Handler(new MainHandlerCallback(this));
        adView = new AdView(this);
        adView.setAdUnitId(getResources().getString(R.string.banner_id));
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdListener(new AdListener(this, adHandler));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL);
        view.addView(adView, params);
        Bundle extras = new Bundle();
        // Passed to the AdMob adapter as a network extra, this caps the ad content rating at PG.
        extras.putString("max_ad_content_rating", "PG");
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        AdRequest adRequest = builder.build();
        adView.loadAd(adRequest);
    }

    /**
     * Inflates the custom rating layout and shows it. The two listeners receive the dialog after
     * it is created, so they can act on it, such as closing it.
     */
    public void showRatingDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View alertLayout = getLayoutInflater().inflate(R.layout.lout_custom_rating, null);
        builder.setView(alertLayout);

        TextView tvTitle = (TextView) alertLayout.findViewById(R.id.tvTitle);
        TextView tvDesc = (TextView) alertLayout.findViewById(R.id.tvDesc);
        TextView tvRateus = (TextView) alertLayout.findViewById(R.id.tvRateus);
        ImageView ivCancel = (ImageView) alertLayout.findViewById(R.id.ivCancel);

        tvTitle.setText("Like using " + getResources().getString(R.string.app_name) + " ?");
        tvDesc.setText("If you like our app, please rate us 5 star. Thanks!");
        AlertDialog dialog = builder.create();
        dialog.show();

        tvRateus.setOnClickListener(new MainRatingListener(this, dialog));
        ivCancel.setOnClickListener(new MainAdsDialogListener(this, dialog));
    }

    /**
     * Request code 11 makes onActivityResult read the "key" and "name" extras of the chosen city.
     */
    public void openSearchLocation() {
        Intent intent = new Intent(this, SearchLocationActivity.class);
        this.startActivityForResult(intent, 11);
    }

    /**
     * Opens the store page for this app's own package name in whichever app handles the URL.
     */
    public void openPlayStore() {
        String appurl = "https://play.google.com/store/apps/details?id=" + this.getPackageName();
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(appurl));
        this.startActivity(i);
    }

    /**
     * Forces a new key lookup from the last fix, whatever the distance moved. It also resets
     * "is_default_location" to 0, so later fixes keep following the device. fetchLocationKey shows
     * the progress bar while the list stays hidden.
     */
    public void refreshLocation() {
        if (this.lastLocation != null) {
            Prefs.putString(this.getApplicationContext(), "latitude", "" + this.lastLocation.getLatitude());
            Prefs.putString(this.getApplicationContext(), "longitude", "" + this.lastLocation.getLongitude());
            this.connected = this.networkChecker.isConnected();
            if (this.connected) {
                this.noInternetView.setVisibility(View.GONE);
                this.forecastList.setVisibility(View.GONE);
                Prefs.putInt(this.getApplicationContext(), "is_default_location", 0);
                this.fetchLocationKey();
            } else {
                this.noInternetView.setVisibility(View.VISIBLE);
                this.forecastList.setVisibility(View.GONE);
                this.progressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles four request codes: 11 is the location search, 55 finishes with RESULT_OK, 100
        // is the answer to the location-settings dialog, and 12 is the return from the settings
        // screen.
        Log.e("result", requestCode + "");
        switch (requestCode) {
            case 11:
                // A cancelled search keeps the previous key and name.
                if (resultCode == RESULT_OK && data != null) {
                    Prefs.putString(this.getApplicationContext(), "valid_key", data.getStringExtra("key"));
                    this.locationName = data.getStringExtra("name");
                    this.fetchCurrentConditions();
                }
                break;
            case 55:
                setResult(RESULT_OK);
                this.finish();
                break;
            case 100:
                switch (resultCode) {
                    // No restart is needed here. onResume runs after onActivityResult and starts
                    // the updates again while requestingUpdates is still true.
                    case RESULT_OK:
                        Log.e("tag", "User agreed to make required location settings changes.");
                        break;
                    case RESULT_CANCELED:
                        Log.e("tag", "User chose not to make required location settings changes.");
                        // Clearing the flag keeps onResume from asking again.
                        this.requestingUpdates = false;
                }
                break;
            // Reloads the conditions for the stored key and its cached name, then runs the rest of
            // the chain. Nothing is fetched if the key is missing from the cache.
            case 12:
                this.connected = this.networkChecker.isConnected();
                if (this.connected) {
                    if (!LocationCache.getLocations(this.getApplicationContext()).equals("")) {
                        ArrayList<LocationEntry> cityData = new Gson().fromJson(LocationCache.getLocations(this.getApplicationContext()), this.listType);
                        LocationEntry probe = new LocationEntry();
                        probe.setKey(Prefs.getString(this.getApplicationContext(), "valid_key"));
                        if (cityData.contains(probe) && cityData.indexOf(probe) != -1) {
                            int position = cityData.indexOf(probe);
                            this.locationName = cityData.get(position).getName() + ", " + cityData.get(position).getCountry();
                            this.fetchCurrentConditions();
                        }
                    }
                } else {
                    this.noInternetView.setVisibility(View.VISIBLE);
                    this.forecastList.setVisibility(View.GONE);
                    this.progressBar.setVisibility(View.GONE);
                }
        }

    }

    @Override
    public void onBackPressed() {
        // nextInt(4) + 1 gives a value from 1 to 4. So until "rating_done" is set, one back press
        // in four on average shows the rating dialog instead of leaving.
        if (Prefs.getString(this.getApplicationContext(), "rating_done").equals("") && (new Random()).nextInt(4) + 1 == 3) {
            this.showRatingDialog();
        } else {
            this.setResult(RESULT_OK);
            this.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full screen must be set before setContentView so that the window is laid out without the
        // status bar.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setContentView(R.layout.activity_main);
        adManager = AdManager.getInstance();
        InterstitialAd interstitial = adManager.getInterstitial();
        this.networkChecker = new NetworkChecker(this.getApplicationContext());
        this.connected = this.networkChecker.isConnected();
        // When online with a preloaded interstitial, setup waits until the ad is closed or the
        // user leaves the app. Otherwise a new interstitial is requested for later and setup runs
        // at once. Offline, no ad work is done.
        if (this.connected) {
            if (interstitial.isLoaded()) {
                // Setup continues once the interstitial is done.
                interstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                    public void onAdClosed() {
                        MainActivity.this.setupViews();
                        MainActivity.this.restoreState(savedInstanceState);
                    }

                    public void onAdLeftApplication() {
                        MainActivity.this.setupViews();
                        MainActivity.this.restoreState(savedInstanceState);
                    }
                });
                interstitial.show();
            } else {
                adManager = AdManager.getInstance();
                adManager.loadAd(this);
                setupViews();
                restoreState(savedInstanceState);
            }
        } else {
            setupViews();
            restoreState(savedInstanceState);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping here keeps fixes from arriving while the screen is not visible. onResume
        // restarts them under the same flag.
        if (this.requestingUpdates) {
            this.stopLocationUpdates();
        }

    }

    @Override
    protected void onDestroy() {
        // A cancelled task skips onPostExecute, so no result reaches this screen once it is gone.
        for (AsyncTask<String, Integer, String> task : new AsyncTask[]{this.locationKeyTask, this.conditionsTask, this.forecastTask}) {
            if (task != null) {
                task.cancel(true);
            }
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The permission check is needed because requestingUpdates can be true before the
        // permission has been granted.
        if (this.requestingUpdates && this.hasLocationPermission()) {
            this.startLocationUpdates();
        }
        // Returning to the screen reruns the 3 km check against the last known fix, so a move made
        // while away starts a refresh.
        this.updateWeatherData();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("is_requesting_updates", this.requestingUpdates);
        outState.putParcelable("last_known_location", this.lastLocation);
        outState.putString("last_updated_on", this.lastUpdated);
    }

    /**
     * First step of the chain. It turns the stored coordinates into a location key, stores that
     * key and the device's entry in the city cache, and then starts the conditions request.
     */
    private class LocationKeyTask extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... uri) {
            // All lines are joined without separators, which is enough to parse a JSON body.
            StringBuilder builder = new StringBuilder();
            // A failed open is only logged and the read is still tried. A failed request ends as
            // an empty string, for which onPostExecute shows the no-internet view.
            try {
                HttpClient.open(uri[0]);
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                String[] lines = HttpClient.readLines();
                int length = lines.length;
                for (int index = 0; index < length; ++index) {
                    String streamdata = lines[index];
                    builder.append(streamdata);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            HttpClient.close();
            // Reverse geocoding runs here, off the UI thread. It also fills the locality, country
            // and address that onPostExecute uses.
            locationName = MainActivity.this.reverseGeocode(Double.parseDouble(Prefs.getString(MainActivity.this.getApplicationContext(), "latitude")), Double.parseDouble(Prefs.getString(MainActivity.this.getApplicationContext(), "longitude")));
            return builder.toString();
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                if (result.length() > 0) {
                    JSONObject resObject = new JSONObject(result);
                    Calendar calendar = Calendar.getInstance();
                    // The alarm is set only when no key has been stored before, so it is scheduled
                    // once, from the current time.
                    if (Prefs.getString(MainActivity.this.getApplicationContext(), "valid_key").equals("")) {
                        new AlarmReceiver().setAlarm(MainActivity.this.getApplicationContext(), 1001, calendar);
                    }
                    // The same key is stored under both names. "valid_key" is the one the later
                    // requests read.
                    Prefs.putString(MainActivity.this.getApplicationContext(), "valid_key", resObject.getString("Key"));
                    Prefs.putString(MainActivity.this.getApplicationContext(), "current_key", resObject.getString("Key"));
                    ArrayList<LocationEntry> cityData;
                    if (!LocationCache.getLocations(MainActivity.this.getApplicationContext()).equals("")) {
                        cityData = new Gson().fromJson(LocationCache.getLocations(MainActivity.this.getApplicationContext()), MainActivity.this.listType);
                    } else {
                        cityData = new ArrayList<>();
                    }
                    LocationEntry localEntry = new LocationEntry();
                    localEntry.setKey(resObject.getString("Key"));
                    localEntry.setName(MainActivity.this.locality);
                    localEntry.setCountry(MainActivity.this.country);
                    localEntry.setArea(MainActivity.this.address);
                    localEntry.setPosition(0);
                    // Slot 0 of the cached list is kept for the device's own position and is
                    // replaced each time. A cache [A, B] with new key K becomes [K, B].
                    if (cityData.size() > 0) {
                        cityData.remove(0);
                        cityData.add(0, localEntry);
                    } else {
                        cityData.add(localEntry);
                    }
                    LocationCache.saveLocations(MainActivity.this.getApplicationContext(), (new Gson()).toJson(cityData));
                    // This uses the answer stored when the chain started, not a fresh network
                    // check.
                    if (MainActivity.this.connected) {
                        MainActivity.this.fetchCurrentConditions();
                    } else {
                        MainActivity.this.noInternetView.setVisibility(View.VISIBLE);
                        MainActivity.this.forecastList.setVisibility(View.GONE);
                        MainActivity.this.progressBar.setVisibility(View.GONE);
                    }
                } else {
                    // A failed request ends the chain as being offline does.
                    MainActivity.this.noInternetView.setVisibility(View.VISIBLE);
                    MainActivity.this.forecastList.setVisibility(View.GONE);
                    MainActivity.this.progressBar.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // So does an answer without the expected fields.
                MainActivity.this.noInternetView.setVisibility(View.VISIBLE);
                MainActivity.this.forecastList.setVisibility(View.GONE);
                MainActivity.this.progressBar.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Second step of the chain. It parses the current conditions into the activity's string fields
     * and then starts the hourly request.
     */
    private class CurrentConditionsTask extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... uri) {
            StringBuilder stringBuilder = new StringBuilder();

            try {
                HttpClient.open(uri[0]);
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                String[] lines = HttpClient.readLines();
                int length = lines.length;

                for (int index = 0; index < length; ++index) {
                    String streamdata = lines[index];
                    stringBuilder.append(streamdata);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            HttpClient.close();
            return stringBuilder.toString();
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                if (result.length() > 0) {
                    JSONArray resArray = new JSONArray(result);
                    if (resArray.length() > 0) {
                        // Each element overwrites the same fields, so when the array has several
                        // entries the last one wins.
                        for (int count = 0; count < resArray.length(); ++count) {
                            JSONObject resObject = resArray.getJSONObject(count);
                            weatherText = resObject.getString("WeatherText");
                            observationTime = resObject.getString("LocalObservationDateTime");
                            JSONObject temperatureObject = resObject.getJSONObject("RealFeelTemperature");
                            // The stored unit name is used directly as the key of the unit block,
                            // for example "Metric". It must therefore match the block names in the
                            // response.
                            JSONObject realObject = temperatureObject.getJSONObject(Prefs.getUnit(MainActivity.this.getApplicationContext(), "temparature_unit"));
                            // The value is rounded to a whole number, so "21.6" is shown as 22.
                            realFeelValue = Math.round(Float.parseFloat(realObject.getString("Value"))) + "";
                            realFeelUnit = "°" + realObject.getString("Unit");
                            humidity = resObject.getString("RelativeHumidity") + "%";
                            cloudCover = resObject.getString("CloudCover") + "%";
                            weatherIcon = resObject.getString("WeatherIcon");
                            // Stored as 0 for day and 1 for night under "valid_day_night".
                            if (resObject.getBoolean("IsDayTime")) {
                                Prefs.putInt(MainActivity.this.getApplicationContext(), "valid_day_night", 0);
                            } else {
                                Prefs.putInt(MainActivity.this.getApplicationContext(), "valid_day_night", 1);
                            }

                            JSONObject temperatureSummary = resObject.getJSONObject("TemperatureSummary");
                            JSONObject pastRangeObject = temperatureSummary.getJSONObject("Past6HourRange");
                            JSONObject minObject = pastRangeObject.getJSONObject("Minimum");
                            JSONObject maxObject = pastRangeObject.getJSONObject("Maximum");
                            JSONObject maxResObject = maxObject.getJSONObject(Prefs.getUnit(MainActivity.this.getApplicationContext(), "temparature_unit"));
                            JSONObject minResObject = minObject.getJSONObject(Prefs.getUnit(MainActivity.this.getApplicationContext(), "temparature_unit"));
                            // Formatted as "min °|max °", for example "18.2 °|24.9 °".
                            pastRange = minResObject.getString("Value") + " °" + "|" + maxResObject.getString("Value") + " °";
                            JSONObject pressureObject = resObject.getJSONObject("Pressure");
                            // Pressure, dew point and wind speed all use the temperature unit
                            // setting to pick their unit block.
                            JSONObject metricPressureObject = pressureObject.getJSONObject(Prefs.getUnit(MainActivity.this.getApplicationContext(), "temparature_unit"));
                            pressure = metricPressureObject.getString("Value") + " " + metricPressureObject.getString("Unit");
                            JSONObject dewPointObject = resObject.getJSONObject("DewPoint");
                            JSONObject metricDewPointObject = dewPointObject.getJSONObject(Prefs.getUnit(MainActivity.this.getApplicationContext(), "temparature_unit"));
                            dewPoint = metricDewPointObject.getString("Value") + " °" + metricDewPointObject.getString("Unit");
                            JSONObject windObject = resObject.getJSONObject("Wind");
                            JSONObject directionObject = windObject.getJSONObject("Direction");
                            JSONObject speedObject = windObject.getJSONObject("Speed");
                            JSONObject metricSpeedObject = speedObject.getJSONObject(Prefs.getUnit(MainActivity.this.getApplicationContext(), "temparature_unit"));
                            // Joins direction and speed with two spaces and puts no space before
                            // the unit, for example "NW  14.8km/h".
                            wind = directionObject.getString("Localized") + "  " + metricSpeedObject.getString("Value") + metricSpeedObject.getString("Unit");
                            // The widget refresh is broadcast only once. The "1" marker makes
                            // later answers skip it.
                            if (Prefs.getString(MainActivity.this.getApplicationContext(), "valid_widget_Alarm").equals("")) {
                                Intent intent = new Intent(MainActivity.this, WeatherWidget.class);
                                MainActivity.sendWidgetUpdate(MainActivity.this, intent);
                                Prefs.putString(MainActivity.this.getApplicationContext(), "valid_widget_Alarm", "1");
                            }
                        }
                        if (MainActivity.this.connected) {
                            MainActivity.this.fetchHourlyForecast();
                        } else {
                            MainActivity.this.noInternetView.setVisibility(View.VISIBLE);
                            MainActivity.this.forecastList.setVisibility(View.GONE);
                            MainActivity.this.progressBar.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // A failed request ends the chain as being offline does.
                    MainActivity.this.noInternetView.setVisibility(View.VISIBLE);
                    MainActivity.this.forecastList.setVisibility(View.GONE);
                    MainActivity.this.progressBar.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // So does an answer without the expected fields.
                MainActivity.this.noInternetView.setVisibility(View.VISIBLE);
                MainActivity.this.forecastList.setVisibility(View.GONE);
                MainActivity.this.progressBar.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Last step of the chain. It builds the list of days and sets the adapter, which receives
     * every value gathered by the earlier steps.
     */
    private class ForecastTask extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... uri) {
            StringBuilder builder = new StringBuilder();
            try {
                HttpClient.open(uri[0]);
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                String[] lines = HttpClient.readLines();
                int length = lines.length;

                for (int index = 0; index < length; ++index) {
                    String data = lines[index];
                    builder.append(data);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            HttpClient.close();
            return builder.toString();
        }

        @Override
        protected void onPostExecute(String result) {
            // The spinner is hidden and the list shown before parsing. So an empty or unparsable
            // answer leaves the list visible with its previous adapter.
            MainActivity.this.progressBar.setVisibility(View.GONE);
            MainActivity.this.forecastList.setVisibility(View.VISIBLE);
            MainActivity.this.dailyForecasts = new ArrayList<>();
            try {
                if (result.length() > 0) {
                    JSONObject resObject = new JSONObject(result);
                    JSONArray resArray = resObject.getJSONArray("DailyForecasts");
                    if (resArray.length() > 0) {
                        if (resArray != null) {
                            // Decided on the first day, then used for every day.
                            int isNight = 0;
                            for (int count = 0; count < resArray.length(); ++count) {
                                DailyForecast dailyForecast = new DailyForecast();
                                JSONObject daysObject = resArray.getJSONObject(count);
                                // Joda parses the ISO-8601 date string. The label becomes the
                                // weekday name followed by the day of the month and the year.
                                DateTime dateParser = new DateTime(daysObject.getString("Date"));
                                String dayOfDate = dateParser.getDayOfMonth() + ", " + dateParser.getYear();
                                dailyForecast.setDate(MainActivity.this.weekdays[dateParser.getDayOfWeek() - 1] + " " + dayOfDate);
                                JSONObject sunObject = daysObject.getJSONObject("Sun");
                                dailyForecast.setSunRise(sunObject.getString("Rise"));
                                dailyForecast.setSunSet(sunObject.getString("Set"));
                                dailyForecast.setSunshine(daysObject.getString("HoursOfSun"));
                                JSONObject realTemp = daysObject.getJSONObject("RealFeelTemperature");
                                JSONObject realMinTemp = realTemp.getJSONObject("Minimum");
                                JSONObject realMaxTemp = realTemp.getJSONObject("Maximum");
                                dailyForecast.setRealFeelMinValue(realMinTemp.getString("Value"));
                                dailyForecast.setRealFeelMinUnit(realMinTemp.getString("Unit"));
                                dailyForecast.setRealFeelMaxValue(realMaxTemp.getString("Value"));
                                dailyForecast.setRealFeelMaxUnit(realMaxTemp.getString("Unit"));
                                DateTime sunSet = new DateTime(sunObject.getString("Set"));
                                DateTime sunRise = new DateTime(sunObject.getString("Rise"));
                                if (count == 0) {
                                    // A current time before sunrise or after sunset on the first
                                    // day counts as night.
                                    if (System.currentTimeMillis() > sunRise.getMillis() && System.currentTimeMillis() < sunSet.getMillis()) {
                                        isNight = 0;
                                    } else {
                                        isNight = 1;
                                    }
                                }

                                // Every day reads the "Day" or "Night" block, depending on the
                                // choice made for the first day.
                                JSONObject dayOrNight = daysObject.getJSONObject(isNight == 0 ? "Day" : "Night");
                                String weatherIcon = dayOrNight.getString("Icon");
                                String weatherText = dayOrNight.getString("IconPhrase");
                                String shortPhrase = dayOrNight.getString("ShortPhrase");
                                String longPhrase = dayOrNight.getString("LongPhrase");
                                String percipChance = dayOrNight.getString("PrecipitationProbability");
                                String thundStormProb = dayOrNight.getString("ThunderstormProbability");
                                String rainProb = dayOrNight.getString("RainProbability");
                                String snowProbability = dayOrNight.getString("SnowProbability");
                                String iceProbability = dayOrNight.getString("IceProbability");
                                JSONObject windObject = dayOrNight.getJSONObject("Wind");
                                JSONObject directionObject = windObject.getJSONObject("Direction");
                                JSONObject speedObject = windObject.getJSONObject("Speed");
                                String windSpeed = speedObject.getString("Value");
                                String windUnit = speedObject.getString("Unit");
                                String degree = directionObject.getString("Degrees");
                                String direction = directionObject.getString("Localized");
                                JSONObject rainObject = dayOrNight.getJSONObject("Rain");
                                String rain = rainObject.getString("Value");
                                String rainUnit = rainObject.getString("Unit");
                                JSONObject snowObject = dayOrNight.getJSONObject("Snow");
                                String snow = snowObject.getString("Value");
                                String snowUnit = snowObject.getString("Unit");
                                JSONObject iceObject = dayOrNight.getJSONObject("Ice");
                                String ice = iceObject.getString("Value");
                                String iceUnit = iceObject.getString("Unit");
                                String hourOfPrecipitation = dayOrNight.getString("HoursOfPrecipitation");
                                String hourOfRain = dayOrNight.getString("HoursOfRain");
                                String hoursOfSnow = dayOrNight.getString("HoursOfSnow");
                                String hoursOfIce = dayOrNight.getString("HoursOfIce");
                                String cloudCover = dayOrNight.getString("CloudCover");
                                dailyForecast.setCloudCover(cloudCover);
                                dailyForecast.setHoursOfIce(hoursOfIce);
                                dailyForecast.setHoursOfSnow(hoursOfSnow);
                                dailyForecast.setHoursOfRain(hourOfRain);
                                dailyForecast.setHoursOfPrecipitation(hourOfPrecipitation);
                                dailyForecast.setIceUnit(iceUnit);
                                dailyForecast.setIce(ice);
                                dailyForecast.setIceProbability(iceProbability);
                                dailyForecast.setRainUnit(rainUnit);
                                dailyForecast.setRain(rain);
                                dailyForecast.setRainProbability(rainProb);
                                dailyForecast.setSnowUnit(snowUnit);
                                dailyForecast.setSnow(snow);
                                dailyForecast.setSnowProbability(snowProbability);
                                dailyForecast.setWindDegrees(degree);
                                dailyForecast.setWindDirection(direction);
                                dailyForecast.setWindSpeedUnit(windUnit);
                                dailyForecast.setWindSpeed(windSpeed);
                                dailyForecast.setShortPhrase(shortPhrase);
                                dailyForecast.setLongPhrase(longPhrase);
                                dailyForecast.setIconPhrase(weatherText);
                                dailyForecast.setIcon(weatherIcon);
                                dailyForecast.setPrecipitationProbability(percipChance);
                                dailyForecast.setThunderstormProbability(thundStormProb);
                                MainActivity.this.dailyForecasts.add(dailyForecast);
                            }

                            Log.e("arraylist", "" + MainActivity.this.dailyForecasts.size());
                            // An empty entry is inserted at index 0, which shifts the N parsed
                            // days to indexes 1 through N.
                            DailyForecast dailyForecast = new DailyForecast();
                            MainActivity.this.dailyForecasts.add(0, dailyForecast);
                            // hourlyForecasts is the list that HourlyForecastHandler set just
                            // before it started this step.
                            MainActivity.this.forecastAdapter = new ForecastAdapter(
                                    MainActivity.this, MainActivity.this.dailyForecasts,
                                    MainActivity.this.hourlyForecasts, MainActivity.this.weatherText,
                                    MainActivity.this.observationTime, MainActivity.this.realFeelValue,
                                    MainActivity.this.realFeelUnit, MainActivity.this.humidity,
                                    MainActivity.this.cloudCover, MainActivity.this.pastRange,
                                    MainActivity.this.pressure, MainActivity.this.dewPoint,
                                    MainActivity.this.wind, MainActivity.this.weatherIcon,
                                    MainActivity.this.locationName);
                            MainActivity.this.forecastList.setAdapter(MainActivity.this.forecastAdapter);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Third step of the chain. It parses the 24 hourly entries and always starts the daily step
     * afterwards. It is created on the main thread, so loopj delivers its callbacks on that
     * thread.
     */
    public class HourlyForecastHandler extends AsyncHttpResponseHandler {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            String s = new String(responseBody);
            // A fresh list for each answer keeps a refetch from adding to the hours of an earlier
            // one.
            MainActivity.this.hourlyForecasts = new ArrayList<>();
            try {
                if (s.length() > 0) {
                    JSONArray arrayResponse = new JSONArray(s);
                    // An empty array or unparsable JSON still goes on to the daily forecast, as a
                    // failed request does, with the hours read so far.
                    if (arrayResponse.length() > 0) {
                        for (int count = 0; count < arrayResponse.length(); ++count) {
                            JSONObject hour = arrayResponse.getJSONObject(count);
                            String dateTime = hour.getString("DateTime");
                            String weatherIcon = hour.getString("WeatherIcon");
                            String weatherText = hour.getString("IconPhrase");
                            String isDayTime = hour.getString("IsDaylight");
                            String relativeHumidity = hour.getString("RelativeHumidity");
                            String uvindex = hour.getString("UVIndex");
                            String percipProb = hour.getString("PrecipitationProbability");
                            String rainProb = hour.getString("RainProbability");
                            String snowProb = hour.getString("SnowProbability");
                            String iceProb = hour.getString("IceProbability");
                            String cloudCover = hour.getString("CloudCover");
                            JSONObject realTemp = hour.getJSONObject("RealFeelTemperature");
                            String realFeelTemp = realTemp.getString("Value");
                            String tempUnit = realTemp.getString("Unit");
                            JSONObject dew = hour.getJSONObject("DewPoint");
                            String dewValue = dew.getString("Value");
                            String dewUnit = dew.getString("Unit");
                            JSONObject wind = hour.getJSONObject("Wind");
                            JSONObject direction = wind.getJSONObject("Direction");
                            JSONObject speed = wind.getJSONObject("Speed");
                            String windSpeed = speed.getString("Value");
                            String speedUnit = speed.getString("Unit");
                            String dir = direction.getString("Degrees");
                            String localDir = direction.getString("Localized");
                            JSONObject liquid = hour.getJSONObject("TotalLiquid");
                            String totalLiquid = liquid.getString("Value");
                            String liquidUnit = liquid.getString("Unit");
                            JSONObject rain = hour.getJSONObject("Rain");
                            String rainValue = rain.getString("Value");
                            String rainunit = rain.getString("Unit");
                            JSONObject snow = hour.getJSONObject("Snow");
                            String snowValue = snow.getString("Value");
                            String snowUnit = snow.getString("Unit");
                            JSONObject ice = hour.getJSONObject("Ice");
                            String iceValue = ice.getString("Value");
                            String iceUnit = ice.getString("Unit");
                            HourlyForecast hourlyForecast = new HourlyForecast();
                            hourlyForecast.setDateTime(dateTime);
                            hourlyForecast.setWeatherIcon(weatherIcon);
                            hourlyForecast.setIconPhrase(weatherText);
                            hourlyForecast.setIsDaylight(isDayTime);
                            hourlyForecast.setRelativeHumidity(relativeHumidity);
                            hourlyForecast.setUvIndex(uvindex);
                            hourlyForecast.setPrecipitationProbability(percipProb);
                            hourlyForecast.setRainProbability(rainProb);
                            hourlyForecast.setSnowProbability(snowProb);
                            hourlyForecast.setIceProbability(iceProb);
                            hourlyForecast.setCloudCover(cloudCover);
                            hourlyForecast.setRealFeelTemperature(realFeelTemp);
                            hourlyForecast.setRealFeelUnit(tempUnit);
                            hourlyForecast.setDewPoint(dewValue);
                            hourlyForecast.setDewPointUnit(dewUnit);
                            hourlyForecast.setWindDegrees(dir);
                            hourlyForecast.setWindDirection(localDir);
                            hourlyForecast.setWindSpeedUnit(speedUnit);
                            hourlyForecast.setWindSpeed(windSpeed);
                            hourlyForecast.setTotalLiquid(totalLiquid);
                            hourlyForecast.setTotalLiquidUnit(liquidUnit);
                            hourlyForecast.setRain(rainValue);
                            hourlyForecast.setRainUnit(rainunit);
                            hourlyForecast.setSnow(snowValue);
                            hourlyForecast.setSnowUnit(snowUnit);
                            hourlyForecast.setIce(iceValue);
                            hourlyForecast.setIceUnit(iceUnit);
                            MainActivity.this.hourlyForecasts.add(hourlyForecast);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            MainActivity.this.fetchDailyForecast();

        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            MainActivity.this.hourlyForecasts = new ArrayList<>();
            MainActivity.this.fetchDailyForecast();
        }

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onFinish() {
            super.onFinish();
        }
    }

    /**
     * The client waits up to 60000 ms, which is 60 s, for a response. As in the daily request,
     * only the "Metric" unit adds metric=true.
     */
    public void fetchHourlyForecast() {
        RequestParams requestParams = new RequestParams();
        String urlString;
        AsyncHttpClient httpRequest = new AsyncHttpClient();
        httpRequest.setTimeout(60000);
        if (Prefs.getUnit(this.getApplicationContext(), "temparature_unit").equals("Metric")) {
            urlString = Prefs.getApiUrl(this.getApplicationContext()) + "/forecasts/v1/hourly/24hour/" + Prefs.getString(this.getApplicationContext(), "valid_key") + "?apikey=YOUR_API_KEY&language=en-GB&details=true&metric=true";
        } else {
            urlString = (Prefs.getApiUrl(this.getApplicationContext()) + "/forecasts/v1/hourly/24hour/" + Prefs.getString(this.getApplicationContext(), "valid_key") + "?apikey=YOUR_API_KEY&language=en-GB&details=true");
        }
        httpRequest.get(urlString, requestParams, new HourlyForecastHandler());
    }

    /**
     * Request code 12 makes onActivityResult refetch conditions for the stored key on return.
     */
    public void openSettings() {
        Intent intent = new Intent(this, SettingActivity.class);
        this.startActivityForResult(intent, 12);
    }

    /**
     * Removes the same callback that startLocationUpdates registered. The completion listener
     * receives this activity.
     */
    public void stopLocationUpdates() {
        this.fusedClient.removeLocationUpdates(this.locationCallback).addOnCompleteListener(this, new MainCompleteListener(this));
    }

    /**
     * This flag is static, so every instance of the activity shares it. setupViews sets it and
     * updateWeatherData clears it once the first fix has been handled.
     */
    public static boolean firstLocation = true;
}
