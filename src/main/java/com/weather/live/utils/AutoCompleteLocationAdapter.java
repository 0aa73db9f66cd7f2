/*
 * Supplies city search results to an autocomplete view. setLocations swaps in a new list, getView
 * writes each row's text, and the filter reports the current count without narrowing anything. The
 * list is replaced from outside after each search, so the filter only prompts the view to redraw.
 */
package com.weather.live.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import app.weather.forecast.model.LocationSearchResult;

import java.util.List;

/**
 * City suggestions as "name, country". The server already matched the typed text, so the filter
 * keeps every result; a picked suggestion fills the input with the same text.
 */
public class AutoCompleteLocationAdapter extends ArrayAdapter<LocationSearchResult> {
    private final int textViewId;

    public AutoCompleteLocationAdapter(Context context, int layout, int textViewId, List<LocationSearchResult> locations) {
        super(context, layout, textViewId, locations);
        this.textViewId = textViewId;
    }

    /**
     * Replaces the whole list, so results from an older search never mix with a newer one.
     */
    public void setLocations(List<LocationSearchResult> locations) {
        clear();
        addAll(locations);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // super.getView inflates or reuses the row and fills the text view from toString; that
        // text is then overwritten with the name and country.
        View row = super.getView(position, convertView, parent);
        LocationSearchResult item = getItem(position);
        ((TextView) row.findViewById(textViewId)).setText(item.getName() + ", " + item.getCountry());
        return row;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // The values field is left null. Only the count reaches the view's filter-complete
                // callback, so 0 hides the dropdown and any other count shows the adapter's
                // current items.
                results.count = getCount();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                notifyDataSetChanged();
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // Must match the row text so a picked city reads the same in the input, e.g.
                // "Paris, France".
                LocationSearchResult item = (LocationSearchResult) resultValue;
                return item.getName() + ", " + item.getCountry();
            }
        };
    }
}
