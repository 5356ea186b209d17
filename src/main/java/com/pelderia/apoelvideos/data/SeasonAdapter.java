/*
 * Shows an array of Season objects in the shared game-pair row layout, hiding both score labels
 * and showing the season string with its icon.
 */
package com.pelderia.apoelvideos.data;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelderia.apoelvideos.R;

public class SeasonAdapter extends ArrayAdapter {
	private final Context context;
	private final Season[] seasons;

	public SeasonAdapter(Context context, Season[] seasons) {
		// The layout given to super is not used for rows, since getView builds its own.
		super(context, R.layout.gamepairactivity, seasons);
		this.context = context;
		this.seasons = seasons;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Each call inflates a new row and ignores convertView.
		View rowView = inflater.inflate(R.layout.gamepairactivityrow2, parent, false);

		TextView labelHome = rowView.findViewById(R.id.labelHome);
		TextView labelAway = rowView.findViewById(R.id.labelAway);
		TextView labelTeam = rowView.findViewById(R.id.labelTeam);
		ImageView imageView = rowView.findViewById(R.id.logo);

		Season season = seasons[position];
		labelHome.setVisibility(View.INVISIBLE);
		labelAway.setVisibility(View.INVISIBLE);

		if (season != null) {
			labelTeam.setText(season.season);
			imageView.setImageResource(season.iconResId);

		} else {
			labelTeam.setText("N/A");
			// A null slot shows N/A with the f001 drawable, the same icon name DataSource gives
			// every season.
			imageView.setImageResource(R.drawable.f001);
		}
		return rowView;
	}

}
