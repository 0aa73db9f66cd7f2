/*
 * Click handler that closes SearchLocationActivity by finishing the instance passed in at
 * construction.
 */
package com.weather.live.activity;

import android.view.View;

class SearchLocationCloseListener implements View.OnClickListener {
    final SearchLocationActivity activity;

    SearchLocationCloseListener(SearchLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
