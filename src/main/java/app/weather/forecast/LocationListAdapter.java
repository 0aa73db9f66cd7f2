/*
 * Drives the location picker list, indexing straight into the locations list: row 0 is a search
 * header with an autocomplete field, row 1 is the device's current location and later rows are
 * saved locations. Binding the header wires the search: text changes reach SearchTextWatcher, and
 * messages sent to the Handler run SearchHandlerCallback, which calls searchLocations.
 * LocationSearchResponse then fills searchResults and the dropdown. A dropdown pick goes to
 * LocationItemClickListener, and a tap on a location row goes to LocationSelectListener, which
 * returns the choice to the calling activity.
 */
package app.weather.forecast;

import android.app.Activity;
import android.os.Handler;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weather.live.R;
import com.weather.live.utils.AutoCompleteLocationAdapter;
import com.weather.live.utils.LocationSearchRequest;

import app.weather.forecast.model.LocationEntry;
import app.weather.forecast.model.LocationSearchResult;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class LocationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Activity activity;
    /**
     * Index 0 lines up with the header row, so its entry is never shown; index 1 shows as the
     * current location.
     */
    ArrayList<LocationEntry> locations = new ArrayList<>();
    /**
     * Replaced, not refilled, by each search response and by every bind of the header row; the
     * listeners read it through this field, so they always see the newest list.
     */
    ArrayList<LocationSearchResult> searchResults;
    AutoCompleteLocationAdapter searchAdapter;


    /**
     * LocationItemClickListener uses this type to turn the cached JSON back into a list of
     * LocationEntry.
     */
    Type locationType = new LocationListTypeToken(this).getType();
    /**
     * Set only when the header row is bound, and null before that.
     */
    Handler handler;

    public LocationListAdapter(Activity activity, ArrayList<LocationEntry> locations) {
        this.activity = activity;
        this.locations = locations;
    }

    void searchLocations(String query) {
        // Both listeners hold this adapter, so a reply lands in its searchResults and
        // searchAdapter.
        LocationSearchRequest.search(activity, query, new LocationSearchResponse(this), new LocationSearchErrorListener(this));
    }

    @Override
    public int getItemCount() {
        return locations.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; every other position is a location row.
        if (position == 0)
            return 0;
        else
            return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_search_header, parent, false);
            SearchHeaderViewHolder vh = new SearchHeaderViewHolder(v);
            return vh;
        } else if (viewType == 1) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_location, parent, false);
            LocationViewHolder vh = new LocationViewHolder(v);
            return vh;
        } else {
            throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        try {

            switch (getItemViewType(position)) {
                case 0: {
                    SearchHeaderViewHolder viewHolder = (SearchHeaderViewHolder) holder;
                    // A fresh result list and dropdown adapter are made on each bind of the
                    // header, so a rebind after scrolling drops earlier suggestions and gives the
                    // Handler a new callback.
                    searchResults = new ArrayList<>();
                    searchAdapter = new AutoCompleteLocationAdapter(activity, R.layout.list_item_search_auto,
                            R.id.text1, searchResults);
                    // Suggestions are requested only once at least two characters are typed.
                    viewHolder.searchInput.setThreshold(2);
                    viewHolder.searchInput.setAdapter(searchAdapter);
                    viewHolder.searchInput.setOnItemClickListener(new LocationItemClickListener(this));
                    // addTextChangedListener adds rather than replaces, so each rebind of the same
                    // header view puts one more SearchTextWatcher on the field.
                    viewHolder.searchInput.addTextChangedListener(new SearchTextWatcher(this));
                    handler = new Handler(new SearchHandlerCallback(this, viewHolder));
                    break;
                }
                case 1: {
                    LocationViewHolder viewHolder = (LocationViewHolder) holder;
                    if (position == 1)
                        viewHolder.deleteIcon.setVisibility(View.GONE);
                    else
                        viewHolder.deleteIcon.setVisibility(View.GONE);
                    // Row 1 reads "Current location" with only the area below it. Other rows show
                    // the name over "area, country", for example "Leeds" over "West Yorkshire,
                    // United Kingdom".
                    if (position == 1) {
                        viewHolder.locationName.setText("Current location");
                        viewHolder.areaName.setText(locations.get(position).getArea());
                    } else {
                        viewHolder.locationName.setText(locations.get(position).getName());
                        viewHolder.areaName.setText(locations.get(position).getArea() + ", " + locations.get(position).getCountry());
                    }
                    // The listener keeps the bound position and looks the entry up in locations
                    // again at tap time.
                    viewHolder.container.setOnClickListener(new LocationSelectListener(this, position));
                    break;
                }
            }


        } catch (Exception ex) {
            // A failure while binding is printed, and the row keeps what was already set.
            ex.printStackTrace();
        }

    }

    class SearchHeaderViewHolder extends RecyclerView.ViewHolder {
        AppCompatAutoCompleteTextView searchInput;

        public SearchHeaderViewHolder(View itemView) {
            super(itemView);

            searchInput = (AppCompatAutoCompleteTextView) itemView.findViewById(R.id.auto_complete_edit_text);

        }
    }

    public class LocationViewHolder extends RecyclerView.ViewHolder {
        ImageView deleteIcon;
        LinearLayout container;
        TextView locationName;

        TextView areaName;

        public LocationViewHolder(View itemView) {
            super(itemView);
            container = (LinearLayout) itemView.findViewById(R.id.lout_main);
            locationName = (TextView) itemView.findViewById(R.id.tvlocationName);
            areaName = (TextView) itemView.findViewById(R.id.tvarea);
            deleteIcon = (ImageView) itemView.findViewById(R.id.ivDelete);

        }
    }


}
