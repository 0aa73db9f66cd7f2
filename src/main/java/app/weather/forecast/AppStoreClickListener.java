/*
 * Opens the Google Play page for the app at one list position by starting a view intent from the
 * adapter's activity. The package name is read from the adapter's items at click time, not when
 * the listener was made.
 */
package app.weather.forecast;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class AppStoreClickListener implements View.OnClickListener {
    final int position;
    final AppListAdapter adapter;
    AppStoreClickListener(AppListAdapter adapter,int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        String url =
                "https://play.google.com/store/apps/details?id="
                        + adapter.items.get(position).getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        adapter.activity.startActivity(intent);
    }
}
