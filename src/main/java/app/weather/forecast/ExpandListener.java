/*
 * Reacts to a forecast day row opening or closing. It records or drops the position in the
 * adapter's expanded days through addExpanded or removeExpanded. In both cases it fills the row's
 * sunshine, cloud cover and wind text from the day at that position. Cloud cover gets a "%"
 * suffix, and wind joins value and unit with no space, so 12 and "km/h" show as "12km/h".
 */
package app.weather.forecast;

import android.widget.TextView;

import com.weather.live.utils.ExpandableLayout;

class ExpandListener implements ExpandableLayout.ExpandListener {
    final ForecastAdapter owner;
    final int position;
    final ForecastAdapter.DayViewHolder holder;

    ExpandListener(ForecastAdapter owner, int position, ForecastAdapter.DayViewHolder holder) {
        this.owner = owner;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onExpandChanged(boolean expanded) {
        // The expanded flag decides whether the position joins or leaves expandedDays.
        if (expanded) {
            owner.addExpanded(position);
            holder.sunshine.setText("" + owner.days.get(position).getSunshine());
            holder.cloud.setText(owner.days.get(position).getCloudCover() + "%");
            holder.wind.setText(owner.days.get(position).getWindValue() + "" + owner.days.get(position).getWindUnit());
        } else {
            owner.removeExpanded(position);
            holder.sunshine.setText("" + owner.days.get(position).getSunshine());
            holder.cloud.setText(owner.days.get(position).getCloudCover() + "%");
            holder.wind.setText(owner.days.get(position).getWindValue() + "" + owner.days.get(position).getWindUnit());
        }
    }
}
