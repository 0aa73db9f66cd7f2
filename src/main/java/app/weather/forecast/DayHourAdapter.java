/*
 * Lists hourly forecast entries in a RecyclerView, one row per hour showing temperature, weather
 * icon and hour of day. Every position has type 1, so onCreateViewHolder always inflates a
 * DayHourViewHolder and onBindViewHolder fills it from the HourlyForecast at that index.
 */
package app.weather.forecast;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.weather.live.R;
import com.weather.live.utils.ThemeResources;

import app.weather.forecast.model.HourlyForecast;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.joda.time.DateTime;

public class DayHourAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Activity activity;
    ArrayList<HourlyForecast> hours = new ArrayList<>();


    Type locationType = new ForecastTypeToken(this).getType();

    public DayHourAdapter(Activity activity, ArrayList<HourlyForecast> hours) {
        this.activity = activity;
        this.hours = hours;
    }

    @Override
    public int getItemCount() {
        return hours.size();
    }

    @Override
    public int getItemViewType(int position) {

        return 1;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_day_hour, parent, false);
            DayHourViewHolder vh = new DayHourViewHolder(v);
            return vh;
        } else {
            throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        try {
            switch (getItemViewType(position)) {
                case 1: {
                    DayHourViewHolder viewHolder = (DayHourViewHolder) holder;

                    // The temperature string is parsed and rounded to the nearest whole degree:
                    // "21.6" becomes 22 and shows as "22 °". A string that doesn't parse throws
                    // and is caught below.
                    viewHolder.temperature.setText(Math.round(Float.parseFloat(hours.get(position).getTemperature()))+" °");
                    // Icon codes start at 1 while the array starts at 0, so code "3" picks
                    // weatherIcons[2]; a code of 0, or one past the array length, throws.
                    viewHolder.icon.setBackgroundResource(ThemeResources.weatherIcons[Integer.parseInt(hours.get(position).getIcon()) - 1]);

                    DateTime time = new DateTime(hours.get(position).getDateTime());

                    // Only the hour is shown, with no zero padding, so a time of 07:45 shows as
                    // "7:00".
                    viewHolder.time.setText(time.getHourOfDay() + ":" + "00");
                    break;
                }
            }


        } catch (Exception ex) {
            // Any parse or index failure ends the bind here, so the fields after it in a recycled
            // row keep values from the row's earlier position.
            ex.printStackTrace();
        }

    }

    public class DayHourViewHolder extends RecyclerView.ViewHolder {
        TextView temperature;
        TextView time;
        ImageView icon;

        public DayHourViewHolder(View itemView) {
            super(itemView);
            temperature = (TextView) itemView.findViewById(R.id.tvTemp);
            time = (TextView) itemView.findViewById(R.id.tvTime);
            icon = (ImageView) itemView.findViewById(R.id.ivIcon);

        }
    }


}
