/*
 * Robolectric tests for the settings screen. Each test starts from a main screen opened by
 * MainActivityTest.open and reaches settings by clicking that screen's ivSetting icon. The tests
 * click settings rows and dialog items, then check what was written through Prefs and which
 * intents or activities were started. For the unit change, the settings result is handed back to
 * main, and the redrawn header and forecast are compared with values read from Served for the same
 * location key.
 */
package com.weather.live.activity;

import static com.weather.live.Host.app;
import static com.weather.live.Host.text;
import static com.weather.live.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.weather.live.Host;
import com.weather.live.R;
import com.weather.live.Served;
import com.weather.live.utils.Prefs;
import com.weather.live.utils.ThemeResources;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    MainActivity main;
    SettingActivity settings;

    @Before
    public void openSettings() {
        Host.useWeatherService();
        main = MainActivityTest.open();
        MainActivityTest.header(main).findViewById(R.id.ivSetting).performClick();
        settings = Host.next(SettingActivity.class);
    }

    /**
     * Fails unless the intent is a chooser, then returns the intent it carries in EXTRA_INTENT so
     * callers can assert on what the chooser offers.
     */
    static Intent chosen(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void imperialUnitIsStoredAndTheForecastReloadsInFahrenheit() throws Exception {
        settings.findViewById(R.id.lout_temparature).performClick();
        // Item 1 of the unit dialog is the imperial choice: picking it stores "Imperial" and
        // finishes settings.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("Imperial", Prefs.getUnit(app(), "temparature_unit"));
        assertTrue(settings.isFinishing());
        // Robolectric does not route the finished activity's result back by itself, so the test
        // gives main the settings intent and result code, as onActivityResult would receive them.
        shadowOf(main).receiveResult(settings.getIntent(), shadowOf(settings).getResultCode(), null);
        // The reload may finish later, so the test polls until the header's unit label reads °F
        // before it checks any values.
        waitFor(() -> text(MainActivityTest.header(main), R.id.tvUnit).equals("°F"));
        String key = Served.key(MainActivityTest.LAT, MainActivityTest.LON);
        View header = MainActivityTest.header(main);
        // The saved entry was found by its key alone: its name and country label the reload.
        assertEquals("Paris, France", text(header, R.id.tvLocation));
        // Expected text is read from Served for the same key, so the asserts hold whatever data is
        // served: the rounded Imperial real-feel for the header, and day 0's rounded maximum plus
        // " °F" for the forecast child at index 1.
        assertEquals(Served.rounded(Served.current(key).getJSONObject("RealFeelTemperature").getJSONObject("Imperial")), text(header, R.id.tvTemp));
        assertEquals(Served.rounded(Served.days(key, false).getJSONObject(0).getJSONObject("RealFeelTemperature").getJSONObject("Maximum")) + " °F",
                text(main.forecastList.getChildAt(1), R.id.tvtemp1));
    }

    @Test
    public void switchLinksAndTimeFormat() {
        View notification = settings.findViewById(R.id.lout_Notification);
        // The first click stores "1" and shows the off image, and the second stores "" and shows
        // the on image, so a stored "1" goes with the off image.
        notification.performClick();
        assertEquals("1", Prefs.getString(app(), "notification_on_off"));
        assertEquals(R.drawable.iv_switch_off, shadowOf(settings.notificationSwitch.getBackground()).getCreatedFromResId());
        notification.performClick();
        assertEquals("", Prefs.getString(app(), "notification_on_off"));
        assertEquals(R.drawable.iv_switch_on, shadowOf(settings.notificationSwitch.getBackground()).getCreatedFromResId());

        // The share text and the rate link are both the store prefix followed by this app's
        // package name.
        String store = MainActivityTest.STORE + settings.getPackageName();
        settings.findViewById(R.id.lout_Share).performClick();
        assertEquals(store, chosen(MainActivityTest.nextIntent()).getStringExtra(Intent.EXTRA_TEXT));
        settings.findViewById(R.id.lout_Feedback).performClick();
        assertEquals(Intent.ACTION_SENDTO, chosen(MainActivityTest.nextIntent()).getAction());
        settings.findViewById(R.id.lout_rate).performClick();
        assertEquals(store, MainActivityTest.nextIntent().getDataString());
        settings.findViewById(R.id.lout_privacy_policy).performClick();
        // The privacy row must open WebViewActivityPolicy with its web view loaded from the
        // privacy_policy string.
        WebView page = Host.next(WebViewActivityPolicy.class).findViewById(R.id.ivWebview);
        assertEquals(settings.getString(R.string.privacy_policy), shadowOf(page).getLastLoadedUrl());
        settings.findViewById(R.id.lout_about_us).performClick();
        assertEquals("Version 1.0", text(Host.next(AboutusActivity.class).getWindow().getDecorView(), R.id.tvVersion));

        // Item 1 of the time-format dialog stores 1 under time_formate and relabels the row "12
        // hour".
        settings.findViewById(R.id.lout_time_formate).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(1, Prefs.getInt(app(), "time_formate"));
        assertEquals("12 hour", settings.timeText.getText().toString());
    }

    @Test
    public void aUnitDialogIndexOutside0To1SavesNothing() {
        // Shown first so that getLatestAlertDialog returns this dialog for the listener call
        // below.
        settings.showUnitDialog();
        // Index 2 lies past the dialog's two items. Calling the listener with it must leave the
        // unit reading back as an empty string and keep settings open.
        new SettingTemperatureListener(settings).onClick(ShadowAlertDialog.getLatestAlertDialog(), 2);
        assertEquals("", Prefs.getString(app(), "temparature_unit"));
        assertFalse(settings.isFinishing());
    }

    @Test
    public void pickedThemeIsStoredAndCell3OpensTheStore() {
        settings.findViewById(R.id.lout_thems).performClick();
        ThemeActivity themes = Host.next(ThemeActivity.class);
        // Collects every preview image under the theme list. There must be one per entry of
        // ThemeResources.themeImages.
        List<View> cells = Served.all(themes.findViewById(R.id.listLocation), R.id.ivPreviewTheme);
        assertEquals(ThemeResources.themeImages.length, cells.size());
        // Cell 3 stores no theme. It opens the store page of the package named in
        // custom_ad_packagename.
        cells.get(3).performClick();
        assertEquals(MainActivityTest.STORE + settings.getString(R.string.custom_ad_packagename), MainActivityTest.nextIntent().getDataString());
        // Cell 1 stores theme type 1 and finishes ThemeActivity with RESULT_OK.
        cells.get(1).performClick();
        assertEquals(1, Prefs.getInt(app(), "valid_theme_type"));
        assertTrue(themes.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(themes).getResultCode());
    }
}
