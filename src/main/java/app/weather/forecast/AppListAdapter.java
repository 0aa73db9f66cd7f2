/*
 * Shows a list of apps in a RecyclerView, each row with a name and an icon, and sends a tap on a
 * row to that app's store page. getItemViewType returns 0 for every position, so
 * onCreateViewHolder inflates the row layout into an AppViewHolder. onBindViewHolder then fills
 * that holder from the AppInfo at the same index. The click goes to an AppStoreClickListener
 * holding this adapter and the position. The list passed in is stored as given, so the caller's
 * later changes to it show here after a notify call.
 */
package app.weather.forecast;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.weather.forecast.model.AppInfo;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.weather.live.R;

import java.util.List;

public class AppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Activity activity;
    /**
     * AppStoreClickListener reads this list at click time through the stored position, so it must
     * keep the same index order it had when the row was bound.
     */
    List<AppInfo> items;

    public AppListAdapter(Activity activity,List<AppInfo> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses type 0; onCreateViewHolder throws for any type other than 0 or 1.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_apps, parent, false);
            AppViewHolder vh = new AppViewHolder(v);
            return vh;
        } else if (viewType == 1) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_apps, parent, false);
            AdViewHolder vh = new AdViewHolder(v);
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
                    try {
                        AppViewHolder viewHolder = (AppViewHolder) holder;
                        viewHolder.appName.setText(items.get(position).getName());
                        viewHolder.appName.setSelected(true);
                        // Glide loads the icon URL asynchronously, sized to a 200 by 200 pixel
                        // request and cached on disk as both source and transformed result, then
                        // sets it into the row's ImageView.
                        DrawableTypeRequest<String> request = Glide.with(activity).load(items.get(position).getIconUrl());
                        request.override(200, 200);
                        request.diskCacheStrategy(DiskCacheStrategy.ALL);
                        request.into(viewHolder.appIcon);
                        // A new listener is made on each bind, so a recycled holder clicks through
                        // to the position it was last bound to.
                        viewHolder.adLayout.setOnClickListener(new AppStoreClickListener(this,position));


                    } catch (Exception ex) {
                        // An exception while binding is printed, and the row keeps whatever fields
                        // were set before the failure.
                        ex.printStackTrace();
                    }
                    break;
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public class AppViewHolder extends RecyclerView.ViewHolder {
        ImageView appIcon;

        TextView appName;

        RelativeLayout adLayout;

        public AppViewHolder(View itemView) {
            super(itemView);

            appIcon = (ImageView) itemView.findViewById(R.id.ivAppicon);
            appName = (TextView) itemView.findViewById(R.id.tvappname);
            adLayout = (RelativeLayout) itemView.findViewById(R.id.lout_Ads);
        }
    }

    public class AdViewHolder extends RecyclerView.ViewHolder {


        public AdViewHolder(View itemView) {
            super(itemView);


        }
    }

}
