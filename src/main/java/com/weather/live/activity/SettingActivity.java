/*
 * Settings screen that, on creation, shows a ready interstitial ad when online. It then binds its
 * rows, reflects the stored unit, notification and time-format preferences, and attaches one
 * listener class per row. The unit and time-format dialogs save the choice through listener
 * classes that also finish this screen with RESULT_OK. The theme screen opens with request code
 * 12, and a successful return is passed back to this screen's caller as RESULT_OK with an update
 * flag.
 */
package com.weather.live.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.InterstitialAd;
import com.weather.live.R;
import com.weather.live.utils.AdManager;
import com.weather.live.utils.NetworkChecker;
import com.weather.live.utils.Prefs;
import android.support.v7.app.AppCompatActivity;

public class SettingActivity extends AppCompatActivity {

    Toolbar toolbar;


    LinearLayout themeLayout, temperatureLayout, feedbackLayout, shareLayout, privacyLayout, rateLayout, aboutUsLayout;

    RelativeLayout timeFormatLayout, notificationLayout;
    TextView unitText, timeText;

    /**
     * Set from connectivity in onCreate; only an online device tries to show or load the
     * interstitial.
     */
    Boolean showAds = false;

    ImageView notificationSwitch;


    /**
     * Index order matters: dialog choice 0 is saved as Metric and choice 1 as Imperial, and
     * initViews picks the label by the same positions.
     */
    CharSequence[] temperatureUnits = {"Celsius (\u2103)", "Fahrenheit (\u2109)"};
    /**
     * Indexed directly by the stored time_formate integer, so that preference must be 0 or 1.
     */
    CharSequence[] timeFormats = {"24 hour", "12 hour"};

    NetworkChecker networkChecker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        networkChecker = new NetworkChecker(getApplicationContext());
        showAds = networkChecker.isConnected();

        InterstitialAd interstitial = AdManager.getInstance().getInterstitial();

        // Show the interstitial if it is ready, otherwise start loading one
        if (showAds) {

            // A loaded ad is shown over this screen; otherwise a load is started and nothing is
            // shown now. initViews runs either way.
            if (interstitial.isLoaded()) {

                interstitial.show();

            } else {
                AdManager.getInstance().loadAd(this);
            }

        }
        initViews();


    }

    public void initViews(){
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Settings");
        toolbar.setNavigationOnClickListener(new SettingCloseListener(this));


        themeLayout = (LinearLayout) findViewById(R.id.lout_thems);
        temperatureLayout = (LinearLayout) findViewById(R.id.lout_temparature);

        timeFormatLayout = (RelativeLayout) findViewById(R.id.lout_time_formate);
        notificationLayout = (RelativeLayout) findViewById(R.id.lout_Notification);
        unitText = (TextView) findViewById(R.id.tvUnit);
        timeText = (TextView) findViewById(R.id.tvtime);

        feedbackLayout = (LinearLayout) findViewById(R.id.lout_Feedback);
        shareLayout = (LinearLayout) findViewById(R.id.lout_Share);
        privacyLayout = (LinearLayout) findViewById(R.id.lout_privacy_policy);
        rateLayout = (LinearLayout) findViewById(R.id.lout_rate);
        aboutUsLayout = (LinearLayout) findViewById(R.id.lout_about_us);

        notificationSwitch = (ImageView) findViewById(R.id.ivSwitchNotifi);


        // Only the exact value Metric shows Celsius; any other stored value shows Fahrenheit.
        if (Prefs.getUnit(getApplicationContext(), "temparature_unit").equals("Metric")) {
            unitText.setText(temperatureUnits[0]);
        } else {
            unitText.setText(temperatureUnits[1]);
        }

        // An empty notification_on_off value means notifications are on; any non-empty value shows
        // the off switch, matching how SettingNotificationListener toggles it.
        if (Prefs.getString(getApplicationContext(), "notification_on_off").equals("")){
            notificationSwitch.setBackgroundResource(R.drawable.iv_switch_on);
        }else {
            notificationSwitch.setBackgroundResource(R.drawable.iv_switch_off);
        }

        // The stored integer selects the label, e.g. 1 shows "12 hour".
        timeText.setText(timeFormats[Prefs.getInt(getApplicationContext(), "time_formate")]);

        setClickListeners();

        // The theme row gets its listener here rather than in setClickListeners, so both calls are
        // needed for every row to respond.
        themeLayout.setOnClickListener(new SettingThemeListener(this));
    }

    public void showUnitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Unit");
        // Preselects Celsius only for Metric; e.g. Imperial, or any other value, preselects
        // Fahrenheit at index 1.
        int checkedItem = !Prefs.getUnit(getApplicationContext(), "temparature_unit").equals("Metric") ? 1 : 0;
        builder.setSingleChoiceItems(temperatureUnits, checkedItem, new SettingTemperatureListener(this));
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public void showTimeFormatDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Time Formate");
        builder.setSingleChoiceItems(timeFormats, Prefs.getInt(getApplicationContext(), "time_formate"), new SettingTimeFormatListener(this));
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public void setClickListeners(){
        aboutUsLayout.setOnClickListener(new SettingAboutListener(this));
        rateLayout.setOnClickListener(new SettingRateListener(this));
        temperatureLayout.setOnClickListener(new SettingUnitListener(this));
        timeFormatLayout.setOnClickListener(new SettingTimeListener(this));
        notificationLayout.setOnClickListener(new SettingNotificationListener(this));
        feedbackLayout.setOnClickListener(new SettingFeedbackListener(this));
        shareLayout.setOnClickListener(new SettingShareListener(this));
        privacyLayout.setOnClickListener(new SettingPolicyListener(this));
    }

    public void sendFeedback() {
        // ACTION_SENDTO with a mailto address offers email apps; if launching throws
        // ActivityNotFoundException, a toast reports that no email client is installed.
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO,
                Uri.parse("mailto:" + Uri.encode("feedback@mail.example")));
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback");
        try {
            startActivity(Intent.createChooser(sendIntent, "Send email via..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(getApplicationContext(), "There are no email clients installed.",
                    Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Shares a plain-text store link built from this app's package name, with the app name as
     * subject.
     */
    final void shareApp() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // Clears the share target from this task when the task is reset, so returning to the app
        // does not land in it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        String link = "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();

        intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, link);

        startActivity(Intent.createChooser(intent, "Share link!"));
    }

    /**
     * Opens the store listing for this package with a generic view intent.
     */
    public void rateApp() {
        String link = "https://play.google.com/store/apps/details?id=" + getPackageName();
        Intent playIntent = new Intent(Intent.ACTION_VIEW);
        playIntent.setData(Uri.parse(link));
        startActivity(playIntent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the theme screen (request 12) is forwarded; the policy
        // page's request 1 and all other results are ignored.
        if (resultCode == RESULT_OK && requestCode == 12) {
            Intent returnIntent = new Intent();
            // Adds update=true, unlike the unit and time listeners, which finish with RESULT_OK
            // and no extras.
            returnIntent.putExtra("update", true);
            setResult(RESULT_OK, returnIntent);
            finish();
        }
    }
}
