package app.weather.forecast;

import android.view.View;

import com.weather.live.activity.MainActivity;

/**
 * Goes back to the device location through refreshLocation on MainActivity; the cast throws for
 * other activities.
 */
class CurrentLocationClickListener implements View.OnClickListener {
    /**
     * The activity is read through the adapter on each click, not captured at construction.
     */
    final ForecastAdapter owner;
    CurrentLocationClickListener(ForecastAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ((MainActivity) owner.activity).refreshLocation();
    }
}
