/*
 * Shows one tile per theme image, each with a preview and a name taken from
 * ThemeResources.themeNames at the same index. Every position reports view type 1, so every row is
 * bound as a ThemeViewHolder, and taps go to ThemeClickListener with the tile's position.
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

import java.lang.reflect.Type;

public class ThemeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	Type locationType = new ThemeListTypeToken(this).getType();
	Activity activity;
	int[] themeImages;


	public ThemeAdapter(Activity activity, int[] images) {
		this.activity = activity;
		this.themeImages = images;
	}


	@Override
	public int getItemViewType(int position) {
		return 1;
	}


	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		RecyclerView.ViewHolder viewHolder = null;

		if (viewType == 0) {

			View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_theme, parent, false);
			viewHolder = new EmptyViewHolder(listItem);

		} else if (viewType == 1) {
			View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_theme, parent, false);
			viewHolder = new ThemeViewHolder(listItem);
		} else {
			throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
		}

		return viewHolder;
	}


	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

		try {

			int curr_type = getItemViewType(position);


			if (curr_type == 1) {

				ThemeViewHolder cHolder = (ThemeViewHolder) holder;
				// themeImages and themeNames share the position as index, so themeNames needs at
				// least themeImages.length entries; a shorter array throws and is caught below,
				// leaving that tile partly bound.
				cHolder.preview.setBackgroundResource(themeImages[position]);
				cHolder.name.setText(ThemeResources.themeNames[position]);

				// Position 3 is the ad tile, and visibility is set in both branches because
				// recycled holders would otherwise keep an earlier state.
				if (position == 3)
					cHolder.adLabel.setVisibility(View.VISIBLE);
				else
					cHolder.adLabel.setVisibility(View.GONE);

				// The listener is created on every bind so a recycled tile reports its current
				// position.
				cHolder.preview.setOnClickListener(new ThemeClickListener(this, position));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}


	}


	@Override
	public int getItemCount() {
		return themeImages.length;
	}

	public class ThemeViewHolder extends RecyclerView.ViewHolder {

		ImageView preview;
		TextView name;
		TextView adLabel;

		public ThemeViewHolder(View itemView) {
			super(itemView);

			preview = (ImageView) itemView.findViewById(R.id.ivPreviewTheme);
			name = (TextView) itemView.findViewById(R.id.tvThememName);
			adLabel = (TextView) itemView.findViewById(R.id.tvAd);
		}

	}

	class EmptyViewHolder extends RecyclerView.ViewHolder {

		public EmptyViewHolder(View itemView) {
			super(itemView);
		}

	}
}
