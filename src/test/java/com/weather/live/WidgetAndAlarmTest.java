/*
 * Checks the two places the app shows weather outside its screens: a placed home-screen widget,
 * and the notification posted when the daily alarm fires. Both tests fetch their expected values
 * from the local service through Served, using the same location key the app uses. They compare
 * the app's output with the RealFeel metric temperature, rounded as the app rounds it.
 */
package com.weather.live;

import static com.weather.live.Host.app;
import static com.weather.live.Host.text;
import static com.weather.live.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.view.View;

import com.weather.live.activity.MainActivity;
import com.weather.live.activity.SettingActivity;
import com.weather.live.utils.Prefs;
import com.weather.live.utils.WeatherWidget;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class WidgetAndAlarmTest {
    /**
     * Each test saves the service address before any app code reads api_url.
     */
    @Before
    public void useWeatherService() {
        Host.useWeatherService();
    }

    @Test
    public void placedWidgetShowsTheTemperatureAndTextForTheSavedKey() throws Exception {
        String key = Served.key(51.51, -0.13);
        // The widget reads its key from this setting, so the key is saved before createWidget
        // triggers the update.
        Prefs.putString(app(), "valid_key", key);
        AppWidgetManager manager = AppWidgetManager.getInstance(app());
        int id = shadowOf(manager).createWidget(WeatherWidget.class, R.layout.widget_weather);
        // The fetch is asynchronous, so the test waits until the text view is filled before
        // comparing.
        waitFor(() -> text(shadowOf(manager).getViewFor(id), R.id.tvWidgetText).length() > 0);
        JSONObject now = Served.current(key);
        View widget = shadowOf(manager).getViewFor(id);
        assertEquals(now.getString("WeatherText"), text(widget, R.id.tvWidgetText));
        // Expects the Metric object, rounded, followed by °C.
        assertEquals(Served.rounded(now.getJSONObject("RealFeelTemperature").getJSONObject("Metric")) + "°C", text(widget, R.id.tvWidgetTemp));
    }

    @Test
    public void alarmSetAfterTheFirstKeyPostsTheWeatherUnlessSwitchedOff() throws Exception {
        MainActivity main = Host.openForecast(48.85, 2.35, "Paris", "France");
        // Opening the forecast for a first key schedules a repeating alarm, whose interval must be
        // one day.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(app().getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        main.findViewById(R.id.listData).findViewById(R.id.ivSetting).performClick();
        View notificationSwitch = Host.next(SettingActivity.class).findViewById(R.id.lout_Notification);
        NotificationManager notifications = app().getSystemService(NotificationManager.class);

        // The first click switches notifications off, so firing the alarm's PendingIntent must
        // post nothing.
        notificationSwitch.performClick();
        alarm.operation.send();
        // Served.idleFor keeps the looper running for 1.5 s, so any post would have had time to
        // appear.
        Served.idleFor(1500);
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());

        // The second click switches notifications back on, and the same PendingIntent now posts
        // the temperature as title and the weather text as text.
        notificationSwitch.performClick();
        alarm.operation.send();
        // Waits until the first notification exists, because the conditions are fetched after the
        // alarm fires.
        Notification posted = waitFor(() -> shadowOf(notifications).getAllNotifications().stream().findFirst().orElse(null));
        JSONObject now = Served.current(Served.key(48.85, 2.35));
        assertEquals(Served.rounded(now.getJSONObject("RealFeelTemperature").getJSONObject("Metric")) + "°C", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(now.getString("WeatherText"), posted.extras.getString(Notification.EXTRA_TEXT));
    }
}
