/*
 * Feeds a RecyclerView whose first row is a current-conditions header and whose remaining rows are
 * one expandable row per daily forecast. The constructor stores the day list, the hour list and a
 * set of preformatted header strings. getItemViewType maps position 0 to type 2 and every other
 * position to type 0, and both onCreateViewHolder and onBindViewHolder switch on those values. The
 * header holder builds its horizontal hourly list and seven-day min/max bar chart once, when it is
 * created. Binding fills the header texts and picks a background from the icon code, a day/night
 * flag and the theme stored in Prefs, and expandedDays keeps the open/closed state of day rows
 * across holder recycling.
 */
package app.weather.forecast;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.weather.forecast.model.DailyForecast;
import app.weather.forecast.model.HourlyForecast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

import com.weather.live.R;
import com.weather.live.utils.ExpandableLayout;
import com.weather.live.utils.Prefs;
import com.weather.live.utils.ThemeResources;

import java.util.ArrayList;
import java.util.HashSet;

public class ForecastAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	Activity activity;
	/**
	 * Indexed directly by adapter position, so the entry at index 0 is never shown as a day row
	 * because the header takes that slot.
	 */
	ArrayList<DailyForecast> days;
	ArrayList<HourlyForecast> hours;
	/**
	 * Assigned from the header layout inside HeaderViewHolder, so it stays null until a header
	 * holder has been created.
	 */
	FrameLayout addLayout;
	// positions of the day rows that are currently expanded
	HashSet<Integer> expandedDays;
	/**
	 * Header values are shown exactly as passed in, and iconCode is also compared against fixed
	 * code lists to choose the header background.
	 */
	String weatherText = "";
	String observationTime = "";
	String temp = "";
	String unit = "";
	String humidity = "";
	String cloudCover = "";
	String minMax = "";
	String pressure = "";
	String dewPoint = "";
	String wind = "";
	String iconCode = "";
	String location = "";

	private LayoutInflater inflater;

	/**
	 * The lists are stored by reference, not copied.
	 */
	public ForecastAdapter(Activity activity, ArrayList<DailyForecast> days, ArrayList<HourlyForecast> hours, String weatherText, String observationTime,
						   String temp, String unit, String humidity, String cloudCover, String minMax, String pressure, String dewPoint, String wind, String iconCode, String location) {
		inflater = LayoutInflater.from(activity);
		expandedDays = new HashSet<>();
		this.activity = activity;
		this.days = days;
		this.weatherText = weatherText;
		this.observationTime = observationTime;
		this.temp = temp;
		this.unit = unit;
		this.humidity = humidity;
		this.cloudCover = cloudCover;
		this.minMax = minMax;
		this.pressure = pressure;
		this.dewPoint = dewPoint;
		this.wind = wind;
		this.iconCode = iconCode;
		this.location = location;
		this.hours = hours;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View convertView;
		// Type 2 is the header and type 0 a day row, matching getItemViewType; any other value
		// throws.
		if (viewType == 2) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_header, parent, false);
			return new HeaderViewHolder(convertView);
		}
		if (viewType != 0) {
			throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
		}
		convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_next_day, parent, false);
		return new DayViewHolder(convertView);
	}


	@Override
	public int getItemViewType(int position) {

		// Only position 0 is the header, and every other position p is a day row bound to
		// days.get(p).
		if (position == 0) {
			return 2;
		} else {
			return 0;
		}
	}


	/**
	 * Keeps the largest element seen, so for {3, 9, 5} it returns 9; a must be non-empty because
	 * a[0] is read before the loop.
	 */
	public static int maxValue(int[] a) {
		int maxValue = a[0];
		for (int i = 1; i < a.length; i++) {
			if (a[i] > maxValue) {
				maxValue = a[i];
			}
		}
		return maxValue;
	}

	/**
	 * Keeps the smallest element seen, so for {3, 9, 5} it returns 3; a must be non-empty because
	 * a[0] is read before the loop.
	 */
	public static int minValue(int[] a) {
		int minValue = a[0];
		for (int i = 1; i < a.length; i++) {
			if (a[i] < minValue) {
				minValue = a[i];
			}
		}
		return minValue;
	}


	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		try {
			final int curr_type = getItemViewType(position);


			if (curr_type == 0) {

				DayViewHolder dayHolder = (DayViewHolder) holder;

				dayHolder.date.setText(days.get(position).getDate());
				dayHolder.rain.setText(days.get(position).getRainChance() + "%");
				// The max temperature string is parsed as a float and rounded, so "21.6" is shown
				// as 22 followed by the day's unit.
				dayHolder.temp.setText(Math.round(Float.parseFloat(days.get(position).getMaxTemp())) + " °" + days.get(position).getTempUnit());
				// Icon codes start at 1, so code "1" picks weatherIcons[0]; a non-numeric or
				// out-of-range code throws and is caught below.
				dayHolder.icon.setBackgroundResource(ThemeResources.weatherIcons[Integer.parseInt(days.get(position).getIcon()) - 1]);
				// The listener is replaced on every bind so a recycled holder is tied to the
				// current position, and setExpand then restores the state stored in expandedDays
				// for that position.
				dayHolder.expandableLayout.setOnExpandListener(new ExpandListener(this, position, dayHolder));
				dayHolder.expandableLayout.setExpand(expandedDays.contains(position));

			} else if (curr_type == 2) {

				HeaderViewHolder header_holder = (HeaderViewHolder) holder;

				header_holder.weatherText.setText(weatherText);
				header_holder.location.setText(location);
				header_holder.temp.setText(temp);
				header_holder.unit.setText(unit);
				header_holder.minMax.setText(minMax);
				header_holder.pressure.setText(pressure);
				header_holder.dewPoint.setText(dewPoint);
				header_holder.humidity.setText(humidity);
				header_holder.wind.setText(wind);
				header_holder.cloudCover.setText(cloudCover);


				GlideDrawableImageViewTarget imageViewTarget = new GlideDrawableImageViewTarget(header_holder.background);


				// the background depends on day/night, the weather icon code and the chosen theme
				int valid_day_night = Prefs.getInt(activity, "valid_day_night");
				// A value of 0 selects the day set and any other value the night set; the rain and
				// snow code lists are identical in both branches, so only the fallback background
				// differs.
				if (valid_day_night == 0) {

					if (iconCode.equals("12") || iconCode.equals("13") || iconCode.equals("14") || iconCode.equals("15") || iconCode.equals("16") || iconCode.equals("17") || iconCode.equals("18")
							|| iconCode.equals("26") || iconCode.equals("39") || iconCode.equals("40") || iconCode.equals("41") || iconCode.equals("42")) {
						// "valid_theme_type" is the index into each background array, and an index
						// outside an array throws and is caught below.
						Glide.with(activity).load(ThemeResources.rainBackgrounds[Prefs.getInt(activity, "valid_theme_type")])
								.into(imageViewTarget);
						// In the rain case the same drawable is also set as the view's own
						// background, in addition to the Glide load.
						header_holder.background.setBackgroundResource(ThemeResources.rainBackgrounds[Prefs.getInt(activity, "valid_theme_type")]);
					} else if (iconCode.equals("25") || iconCode.equals("29") || iconCode.equals("24") || iconCode.equals("22") || iconCode.equals("23")) {
						Glide.with(activity).load(ThemeResources.snowBackgrounds[Prefs.getInt(activity, "valid_theme_type")])
								.into(imageViewTarget);
					} else
						Glide.with(activity).load(ThemeResources.dayBackgrounds[Prefs.getInt(activity, "valid_theme_type")])
								.into(imageViewTarget);
				} else {
					if (iconCode.equals("12") || iconCode.equals("13") || iconCode.equals("14") || iconCode.equals("15") || iconCode.equals("16") || iconCode.equals("17") || iconCode.equals("18")
							|| iconCode.equals("26") || iconCode.equals("39") || iconCode.equals("40") || iconCode.equals("41") || iconCode.equals("42")) {
						Glide.with(activity).load(ThemeResources.rainBackgrounds[Prefs.getInt(activity, "valid_theme_type")])
								.into(imageViewTarget);
						header_holder.background.setBackgroundResource(ThemeResources.rainBackgrounds[Prefs.getInt(activity, "valid_theme_type")]);
					} else if (iconCode.equals("25") || iconCode.equals("29") || iconCode.equals("24") || iconCode.equals("22") || iconCode.equals("23")) {
						Glide.with(activity).load(ThemeResources.snowBackgrounds[Prefs.getInt(activity, "valid_theme_type")])
								.into(imageViewTarget);
					} else
						Glide.with(activity).load(ThemeResources.nightBackgrounds[Prefs.getInt(activity, "valid_theme_type")])
								.into(imageViewTarget);
				}


				// Each listener gets the adapter itself and is attached again on every bind of the
				// header.
				header_holder.addLocation.setOnClickListener(new AddLocationClickListener(this));
				header_holder.adsLayout.setOnClickListener(new AdAppClickListener(this));
				header_holder.settings.setOnClickListener(new SettingsClickListener(this));
				header_holder.currentLocation.setOnClickListener(new CurrentLocationClickListener(this));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Called with day-row positions; a set ignores repeated adds of the same position.
	 */
	void addExpanded(int position) {
		expandedDays.add(position);
	}

	void removeExpanded(int position) {
		// The int is boxed, so this removes that value and not an element at an index; removing a
		// position that is not present does nothing.
		expandedDays.remove(position);
	}

	@Override
	public int getItemCount() {
		// Counts the header too, since the header occupies the slot of days[0].
		return days.size();
	}

	class DayViewHolder extends RecyclerView.ViewHolder {

		private ExpandableLayout expandableLayout;
		ImageView rainIcon;
		TextView date;
		TextView rain;
		TextView temp;
		ImageView icon;
		TextView sunshine;
		TextView cloud;
		TextView wind;

		private DayViewHolder(View itemView) {
			super(itemView);
			expandableLayout = (ExpandableLayout) itemView.findViewById(R.id.expandable_layout);
			rainIcon = (ImageView) itemView.findViewById(R.id.ivrain);
			date = (TextView) itemView.findViewById(R.id.tvDate);
			rain = (TextView) itemView.findViewById(R.id.tvrain1);
			temp = (TextView) itemView.findViewById(R.id.tvtemp1);
			icon = (ImageView) itemView.findViewById(R.id.ivIcon);
			sunshine = (TextView) itemView.findViewById(R.id.tvSunShine1);
			cloud = (TextView) itemView.findViewById(R.id.tvCloud1);
			wind = (TextView) itemView.findViewById(R.id.tvWind1);
		}

	}

	class HeaderViewHolder extends RecyclerView.ViewHolder {

		RelativeLayout adsLayout;
		ImageView background;
		ImageView addLocation, settings, currentLocation;
		RecyclerView hourlyList;
		TextView weatherText;
		TextView location;
		TextView temp;
		TextView unit;
		LinearLayout dailyChart;
		ArrayList<DailyForecast> chartDays;
		TextView minMax, pressure, dewPoint, humidity, wind, cloudCover;

		private HeaderViewHolder(View itemView) {
			super(itemView);
			adsLayout = (RelativeLayout) itemView.findViewById(R.id.lout_ads);
			background = (ImageView) itemView.findViewById(R.id.main_bg);
			addLocation = (ImageView) itemView.findViewById(R.id.ivAddLocation);

			settings = (ImageView) itemView.findViewById(R.id.ivSetting);
			currentLocation = (ImageView) itemView.findViewById(R.id.ivCurrentLocation);

			hourlyList = (RecyclerView) itemView.findViewById(R.id.listHourly);
			weatherText = (TextView) itemView.findViewById(R.id.WeatherText);
			location = (TextView) itemView.findViewById(R.id.tvLocation);
			temp = (TextView) itemView.findViewById(R.id.tvTemp);
			unit = (TextView) itemView.findViewById(R.id.tvUnit);
			// Writes the outer adapter's addLayout field and hides that layout each time a header
			// holder is created.
			addLayout = (FrameLayout) itemView.findViewById(R.id.addLayout);
			addLayout.setVisibility(View.GONE);

			LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
			hourlyList.setLayoutManager(layoutManager);
			// The hourly list gets its own adapter here, reading hours once at holder creation.
			hourlyList.setAdapter(new DayHourAdapter(activity, hours));

			dailyChart = (LinearLayout) itemView.findViewById(R.id.listdailyChart);
			chartDays = new ArrayList<>();
			int[] minArray = new int[7];
			int[] maxArray = new int[7];

			// The chart uses days 1 through 7 and skips day 0, so with fewer than eight days it is
			// hidden.
			if (ForecastAdapter.this.days.size() >= 8) {
				for (int i = 1; i < 8; i++) {
					chartDays.add(ForecastAdapter.this.days.get(i));
					// Min and max are rounded the same way as the chart labels, so bar sizes match
					// the numbers shown.
					minArray[i - 1] = Math.round(Float.parseFloat(ForecastAdapter.this.days.get(i).getMinTemp()));
					maxArray[i - 1] = Math.round(Float.parseFloat(ForecastAdapter.this.days.get(i).getMaxTemp()));

				}

				int maximum = maxValue(maxArray);
				int minimum = minValue(minArray);


				// one bar per day, scaled between the lowest minimum and the highest maximum
				for (int i = 1; i < 8; i++) {
					View dayItem = LayoutInflater.from(activity).inflate(R.layout.list_item_graph_daily, dailyChart, false);
					LinearLayout bar_layout = (LinearLayout) dayItem.findViewById(R.id.lout_bar);
					LinearLayout child_bar_layout = (LinearLayout) dayItem.findViewById(R.id.lout_child_bar);
					ImageView bar = (ImageView) dayItem.findViewById(R.id.ivBar);
					TextView minChart = (TextView) dayItem.findViewById(R.id.tvMinChart);
					TextView maxChart = (TextView) dayItem.findViewById(R.id.tvMaxChart);
					TextView dayLabel = (TextView) dayItem.findViewById(R.id.tvDay);
					ImageView dayIcon = (ImageView) dayItem.findViewById(R.id.ivIcon);

					minChart.setText(Math.round(Float.parseFloat(days.get(i).getMinTemp())) + " °");
					maxChart.setText(Math.round(Float.parseFloat(days.get(i).getMaxTemp())) + " °");
					String day = days.get(i).getDate();
					String dayName[] = day.split(" ");
					// Takes the first word of the date and makes it title case from its first
					// three letters, so "MONDAY 5" becomes "Mon"; that word needs at least three
					// characters.
					dayLabel.setText(dayName[0].substring(0, 1).toUpperCase() + dayName[0].substring(1, 3).toLowerCase());
					dayIcon.setBackgroundResource(ThemeResources.weatherIcons[Integer.parseInt(days.get(i).getIcon()) - 1]);
					int layoutHeight = activity.getResources().getDimensionPixelSize(R.dimen.loutbar);

					// measure(0, 0) measures with unspecified size, giving the labels' natural
					// heights before layout so that space can be subtracted from the bar area.
					maxChart.measure(0, 0);
					minChart.measure(0, 0);
					int tempHeight = maxChart.getMeasuredHeight() + minChart.getMeasuredHeight();


					// Pixels per degree, with integer division truncating: for a layout height of
					// 200, labels totalling 40, a max of 30 and a min of 10, this is 160 / 20 = 8,
					// so a day from 15 to 25 gets an 80 px bar.
					int heightPerUnit = Math.round((layoutHeight - tempHeight) / (maximum - minimum));
					int barHeight = heightPerUnit * (Math.round(Float.parseFloat(days.get(i).getMaxTemp())) - Math.round(Float.parseFloat(days.get(i).getMinTemp())));

					// The container gets the same fixed dimension that layoutHeight was computed
					// from.
					bar_layout.getLayoutParams().height = activity.getResources().getDimensionPixelSize(R.dimen.loutbar);
					bar_layout.requestLayout();


					bar.getLayoutParams().height = barHeight;
					bar.requestLayout();
					// A day whose rounded minimum equals the chart minimum sits at the bottom; any
					// other day gets a bottom margin of (its min − minimum) × heightPerUnit, so
					// min 15 with the numbers above is lifted 5 × 8 = 40 px.
					if (!(Math.round(Float.parseFloat(days.get(i).getMinTemp())) == minimum)) {
						ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(child_bar_layout.getLayoutParams());
						marginParams.setMargins(0, 0, 0,
								Math.round(Float.parseFloat(days.get(i).getMinTemp()) - minimum) * heightPerUnit);
						LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(marginParams);
						child_bar_layout.setLayoutParams(mParams);
					}
					// A width of 0 with weight 1 gives each of the seven items an equal share of
					// the chart's width.
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
					params.weight = 1;
					dayItem.setLayoutParams(params);
					dayItem.requestLayout();
					dailyChart.addView(dayItem);
				}

			} else {
				dailyChart.setVisibility(View.GONE);
			}


			minMax = (TextView) itemView.findViewById(R.id.tvMinMax);
			pressure = (TextView) itemView.findViewById(R.id.tvPressure);
			dewPoint = (TextView) itemView.findViewById(R.id.tvDewPoint);
			humidity = (TextView) itemView.findViewById(R.id.tvHumidity);

			wind = (TextView) itemView.findViewById(R.id.tvWind);
			cloudCover = (TextView) itemView.findViewById(R.id.tvCloudCover);
		}

	}


}
