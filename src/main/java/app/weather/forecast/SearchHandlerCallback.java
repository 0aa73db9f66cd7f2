/*
 * Runs a location search for the current text of the header's search field when the adapter's
 * Handler delivers a message whose what is 100. It does nothing when the field is empty.
 */
package app.weather.forecast;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

class SearchHandlerCallback implements Handler.Callback {
    final LocationListAdapter owner;
    final LocationListAdapter.SearchHeaderViewHolder viewHolder;
    SearchHandlerCallback(LocationListAdapter owner, LocationListAdapter.SearchHeaderViewHolder viewHolder) {
        this.owner = owner;
        this.viewHolder = viewHolder;
    }

    @Override
    public boolean handleMessage(final Message msg) {
        // searches for the text currently in the search field
        if (msg.what == 100) {
            if (!TextUtils.isEmpty(viewHolder.searchInput.getText())) {
                owner.searchLocations(viewHolder.searchInput.getText().toString());

            }
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }
}
