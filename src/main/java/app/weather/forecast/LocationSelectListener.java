/*
 * Returns the tapped location to the activity that started this one, then closes it. The result
 * intent carries the entry's key and "name,country", for example "Paris,France".
 */
package app.weather.forecast;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.weather.live.utils.Prefs;

class LocationSelectListener implements View.OnClickListener {
    final LocationListAdapter owner;
    final int position;


    LocationSelectListener(LocationListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // position 1 holds the current location entry
        if (position == 1)
            Prefs.putInt(owner.activity, "is_default_location", 0);
        else
            Prefs.putInt(owner.activity, "is_default_location", 1);
        // The is_default_location preference is stored before the result is built. The entry is
        // read at the stored position now, so a list changed since binding yields whatever entry
        // is at that index.
        Intent intent = new Intent();
        intent.putExtra("key", owner.locations.get(position).getKey());
        intent.putExtra("name", owner.locations.get(position).getName() + "," + owner.locations.get(position).getCountry());
        owner.activity.setResult(Activity.RESULT_OK, intent);
        owner.activity.finish();
    }


}
