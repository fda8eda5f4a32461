package com.weltavia.hindinews.player;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zeebusiness.news.R;

import java.util.ArrayList;

/**
 * Adapter for the bitrate choice list; every row is inflated from item_bitrate and shows a label
 * plus a tick on the chosen entry.
 */
public class BitrateListAdapter extends ArrayAdapter<BitrateItem> {


	public BitrateListAdapter(Context context, ArrayList<BitrateItem> bitrateItems) {
		super(context, R.layout.item_bitrate, bitrateItems);
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BitrateItem bitrateItem = getItem(position);

		ViewHolder holder; // view lookup cache stored in tag
		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater mInflater = LayoutInflater.from(getContext());
			convertView = mInflater.inflate(R.layout.item_bitrate, parent, false);
			// Lookup view for data population
			holder.bitrateText = convertView.findViewById(R.id.bitrate);
			holder.tickView = convertView.findViewById(R.id.tick);

				// Cache the viewHolder object inside the fresh view
			convertView.setTag(holder);

		} else {
			// View is being recycled, retrieve the viewHolder object from tag
			holder = (ViewHolder) convertView.getTag();
		}

		// Row 0 shows only its label; every other row shows title, bitrate and "kb", e.g. "HD 1200
		// kb" for title "HD" and bitrate 1200.
		if (position == 0) {
			holder.bitrateText.setText(bitrateItem.getLabel());
		} else {
			holder.bitrateText.setText(bitrateItem.getTitle() + " " + bitrateItem.bitrate+" kb");
		}
		// Set on every bind because a recycled row still carries the tag of the row it last
		// showed.
		holder.tickView.setTag(position);
		// Both branches are needed: a recycled view keeps the visibility of its previous row.
		if (bitrateItem.isSelected()) {
			holder.tickView.setVisibility(View.VISIBLE);
		} else {
			holder.tickView.setVisibility(View.GONE);
		}

		// Return the completed view to render on screen
		return convertView;
	}

	private static class ViewHolder {
		TextView bitrateText;
		ImageView tickView;
	}
}
