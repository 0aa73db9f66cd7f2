package app.weather.forecast;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Searches once typing pauses: each change clears and re-posts message 100, from two characters
 * on, as the input's threshold.
 */
class SearchTextWatcher implements TextWatcher {
    final LocationListAdapter owner;

    SearchTextWatcher(LocationListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The pending message is dropped first, so only the last edit before a 500 ms pause
        // triggers a search; shorter text only cancels it.
        owner.handler.removeMessages(100);
        if (s.length() >= 2) {
            owner.handler.sendEmptyMessageDelayed(100, 500);
        }
    }
}
