/*
 * Runs the app end to end under Robolectric and prints its main screen to standard output. It
 * points the app at the local weather service and opens the forecast for a point taken from system
 * properties, with Paris as the default. It then reads the filled list, where child 0 is the
 * header with current conditions and the hourly strip and every later child is one day's row.
 */
package com.weather.live;

import android.view.View;
import android.view.ViewGroup;

import com.weather.live.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command: runs the app as a phone would, under Robolectric as its host, against the
 * weather service stand-in, and prints the main screen. Point: -Dlat, -Dlon, -Dcity, -Dcountry.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        Host.useWeatherService();
        // An unparsable -Dlat or -Dlon throws NumberFormatException before the app is opened.
        MainActivity main = Host.openForecast(Double.parseDouble(System.getProperty("lat", "48.85")), Double.parseDouble(System.getProperty("lon", "2.35")),
                System.getProperty("city", "Paris"), System.getProperty("country", "France"));
        ViewGroup list = main.findViewById(R.id.listData);
        View header = list.getChildAt(0);
        System.out.println("== " + Host.text(header, R.id.tvLocation) + ": " + Host.text(header, R.id.WeatherText) + ", "
                + Host.text(header, R.id.tvTemp) + Host.text(header, R.id.tvUnit));
        // labels and ids are parallel arrays: labels[i] names the view ids[i], so both must keep
        // the same length and order.
        String[] labels = {"Min|max", "Pressure", "Dew point", "Humidity", "Wind", "Cloud cover"};
        int[] ids = {R.id.tvMinMax, R.id.tvPressure, R.id.tvDewPoint, R.id.tvHumidity, R.id.tvWind, R.id.tvCloudCover};
        for (int i = 0; i < ids.length; i++) {
            System.out.println(labels[i] + ": " + Host.text(header, ids[i]));
        }
        ViewGroup hours = header.findViewById(R.id.listHourly);
        for (int i = 0; i < hours.getChildCount(); i++) {
            System.out.println("hour " + Host.text(hours.getChildAt(i), R.id.tvTime) + "  " + Host.text(hours.getChildAt(i), R.id.tvTemp));
        }
        // Starts at 1 because child 0 is the header printed above.
        for (int i = 1; i < list.getChildCount(); i++) {
            View day = list.getChildAt(i);
            System.out.println(Host.text(day, R.id.tvDate) + "  rain " + Host.text(day, R.id.tvrain1) + "  " + Host.text(day, R.id.tvtemp1));
        }
    }
}
