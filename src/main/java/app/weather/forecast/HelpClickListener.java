package app.weather.forecast;

import android.view.View;

import com.weather.live.activity.MainActivity;

/**
 * Despite the name, it calls refreshLocation on MainActivity; the cast throws for other
 * activities.
 */
class HelpClickListener implements View.OnClickListener {
    final ForecastAdapter owner;
    HelpClickListener(ForecastAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ((MainActivity) owner.activity).refreshLocation();
    }
}
