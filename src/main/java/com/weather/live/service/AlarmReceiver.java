/*
 * Schedules and handles a repeating daily broadcast. setAlarm registers this receiver with
 * AlarmManager. Each delivery asks the widgets to refresh, and then, while the notification
 * setting is empty, fetches the current conditions. The fetch is asynchronous, so the notification
 * is posted later, from its callback, using the first element of the returned array. Tapping the
 * notification opens the splash screen.
 */
package com.weather.live.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.android.volley.Response;
import com.weather.live.activity.MainActivity;
import com.weather.live.activity.SplashActivity;
import com.weather.live.utils.Prefs;
import com.weather.live.utils.ThemeResources;
import com.weather.live.utils.WeatherWidget;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Calendar;

/**
 * Daily alarm: refreshes the widgets and, while notifications are on, posts the current weather.
 */
public class AlarmReceiver extends BroadcastReceiver {
    private static final String CHANNEL = "weather";

    /**
     * The same requestCode yields a matching PendingIntent, so the new alarm replaces the earlier
     * one; a different code adds a second alarm.
     */
    public void setAlarm(Context context, int requestCode, Calendar start) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pending = PendingIntent.getBroadcast(context, requestCode,
                new Intent(context, AlarmReceiver.class), PendingIntent.FLAG_IMMUTABLE);
        // RTC_WAKEUP reads the start time as wall-clock milliseconds and wakes the device. Repeats
        // follow every INTERVAL_DAY, and the system may deliver them inexactly.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, start.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pending);
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        // The widget refresh is sent on every delivery, whatever the notification setting is.
        MainActivity.sendWidgetUpdate(context, new Intent(context, WeatherWidget.class));
        // "" means notifications are on.
        if (Prefs.getString(context, "notification_on_off").equals("")) {
            // The listener captures the final context because the response arrives after onReceive
            // has returned.
            WeatherWidget.fetchCurrentConditions(context, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    try {
                        // Only the first object is used; an empty array throws JSONException here,
                        // and no notification is posted.
                        postNotification(context, response.getJSONObject(0));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private void postNotification(Context context, JSONObject conditions) throws JSONException {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // From Android O a notification needs a channel, so the channel is created before each
        // post; an existing channel with this id is kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Weather", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        PendingIntent open = PendingIntent.getActivity(context, 0,
                new Intent(context, SplashActivity.class), PendingIntent.FLAG_IMMUTABLE);
        // WeatherIcon codes start at 1, so code 7 picks weatherIcons[6]. A code outside 1 to 44
        // throws ArrayIndexOutOfBoundsException, and nothing is posted.
        builder.setSmallIcon(ThemeResources.weatherIcons[conditions.getInt("WeatherIcon") - 1])
                .setContentTitle(WeatherWidget.temperature(context, conditions))
                .setContentText(conditions.getString("WeatherText"))
                .setContentIntent(open)
                .setAutoCancel(true);
        // The fixed id 1001 makes each new post replace the previous one instead of adding
        // another.
        manager.notify(1001, builder.build());
    }
}
