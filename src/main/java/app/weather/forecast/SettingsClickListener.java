/*
 * Forwards a tap to MainActivity.openSettings through the forecast adapter's activity; any other
 * activity type makes the cast throw ClassCastException.
 */
package app.weather.forecast;

import android.view.View;

import com.weather.live.activity.MainActivity;

class SettingsClickListener implements View.OnClickListener {
    final ForecastAdapter owner;

    SettingsClickListener(ForecastAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ((MainActivity) owner.activity).openSettings();
    }
}
