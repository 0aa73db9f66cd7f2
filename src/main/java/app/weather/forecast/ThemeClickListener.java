/*
 * Handles a tap on a theme tile. An ordinary tile stores its position as the chosen theme and
 * closes the activity with RESULT_OK, while position 3 opens a store page for a package named in
 * string resources.
 */
package app.weather.forecast;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.weather.live.R;
import com.weather.live.utils.Prefs;

class ThemeClickListener implements View.OnClickListener {

    final ThemeAdapter adapter;
    final int position;

    ThemeClickListener(ThemeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }


    @Override
    public void onClick(View v) {

        if (position != 3) { // position 3 is the ad entry, all others are themes
            // ForecastAdapter reads this same key as the index into its background arrays.
            Prefs.putInt(adapter.activity, "valid_theme_type", position);
            adapter.activity.setResult(Activity.RESULT_OK);
            adapter.activity.finish();
        } else {
            String link = "https://play.google.com/store/apps/details?id="
                    + adapter.activity.getResources().getString(R.string.custom_ad_packagename);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(link));
            adapter.activity.startActivity(intent);
        }
    }
}
