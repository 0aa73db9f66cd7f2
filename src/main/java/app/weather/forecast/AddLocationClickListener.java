/*
 * Hands a tap to MainActivity.openSearchLocation through the forecast adapter's activity; the cast
 * throws ClassCastException if that activity is any other type.
 */
package app.weather.forecast;

import android.view.View;

import com.weather.live.activity.MainActivity;

class AddLocationClickListener implements View.OnClickListener {
        final ForecastAdapter owner;

        AddLocationClickListener(ForecastAdapter owner) {
            this.owner = owner;
        }

        @Override
        public void onClick(View v) {
            ((MainActivity) owner.activity).openSearchLocation();
        }
    }
