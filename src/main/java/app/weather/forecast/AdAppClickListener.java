/*
 * Opens the Google Play store page of one fixed advertised app, whose package name comes from a
 * string resource, by starting a view intent from the forecast adapter's activity.
 */
package app.weather.forecast;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.weather.live.R;

class AdAppClickListener implements View.OnClickListener {
    final ForecastAdapter owner;

    AdAppClickListener(ForecastAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        String url =
                "https://play.google.com/store/apps/details?id="
                        + owner.activity.getResources().getString(R.string.ad_app_packagename);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        owner.activity.startActivity(intent);
    }
}
