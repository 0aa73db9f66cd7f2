package com.weather.live;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.karumi.dexter.DexterActivity;
import com.weather.live.activity.MainActivity;
import com.weather.live.activity.SplashActivity;
import com.weather.live.utils.Prefs;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Collections;
import java.util.Locale;
import java.util.function.Supplier;

import stub.weather.WeatherService;

/**
 * The host's and the user's part of running the app under Robolectric: the launcher, the
 * permission prompt, GPS fixes and addresses. Used by the start command and the tests.
 */
public final class Host {
    /**
     * Lets the main looper run, with its clock following real time, until the value is there.
     */
    public static <T> T waitFor(Supplier<T> value) {
        // Gives up after 30 seconds of real time.
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            // Moves the looper clock 10 ms per pass, so posts delayed by the app fire as time goes
            // on.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            T result = value.get();
            // Boolean.FALSE counts as not ready, so a yes/no check can be passed; any other
            // non-null value ends the wait.
            if (result != null && !Boolean.FALSE.equals(result)) {
                return result;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                // The sleep lets network and background threads make progress between passes.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Starts the weather service stand-in and points the app's api_url setting at it.
     */
    public static void useWeatherService() {
        Prefs.putString(app(), "api_url", WeatherService.start());
    }

    /**
     * The next activity the app started, built and set up from the app's own intent.
     */
    public static <T extends Activity> T next(Class<T> type) {
        // getNextStartedActivity is null until something is started, and each call takes one
        // intent off the queue.
        Intent intent = waitFor(() -> shadowOf(app()).getNextStartedActivity());
        // A different activity fails the test; its intent has already been taken off the queue.
        if (!intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("started " + intent.getComponent());
        }
        // Built from the app's own intent, so its extras reach the activity.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Opens the app from the launcher and answers the location prompt with "allow".
     */
    public static MainActivity launch() {
        // Each launch is a new process: Glide's singleton must not keep the last one's application.
        try {
            // tearDown is not public, so it is called by reflection; if it is not found, the
            // launch fails with AssertionError.
            Method tearDown = Glide.class.getDeclaredMethod("tearDown");
            tearDown.setAccessible(true);
            tearDown.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        // The splash runs first, and its own timing decides when MainActivity is started.
        Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        MainActivity main = next(MainActivity.class);
        // Granted before the permission activity is built, so the prompt finds the permission
        // already held.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        next(DexterActivity.class);
        // Returns only once nothing more is queued on the main looper.
        waitFor(() -> shadowOf(Looper.getMainLooper()).isIdle());
        return main;
    }

    /**
     * Opens the app and gives it one fix at the point; returns once the forecast list is filled.
     */
    public static MainActivity openForecast(double latitude, double longitude, String city, String country) {
        MainActivity main = launch();
        fix(latitude, longitude, city, country);
        ViewGroup list = main.findViewById(R.id.listData);
        // Child 0 is the header, so more than one child means at least one day row.
        waitFor(() -> list.getChildCount() > 1);
        return main;
    }

    /**
     * The text of the view with this id inside parent.
     */
    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * One GPS fix at the point, where the geocoder finds the given city and country.
     */
    public static void fix(double latitude, double longitude, String city, String country) {
        // Every geocoder lookup returns this one address until the next fix replaces it.
        Address address = new Address(Locale.getDefault());
        address.setLocality(city);
        address.setCountryName(country);
        address.setAddressLine(0, city + ", " + country);
        HostGeocoder.addresses = Collections.singletonList(address);
        LocationManager manager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // Fixes come at most once per update interval.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Stamped after the idle, so the fix carries the current time of the advanced clock.
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(manager).simulateLocation(location);
        // Runs the location callbacks queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
