/*
 * Feeds an array of Competition objects to a list and draws each one in the game-pair row layout.
 * The home and away score labels are hidden, so only the competition name and its icon show.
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

public class CompetitionAdapter extends ArrayAdapter {
	private final Context context;
	private final Competition[] competitions;

	public CompetitionAdapter(Context context, Competition[] competitions) {
		// Because getView is overridden, rows are not built from the layout given here.
		super(context, R.layout.gamepairactivity, competitions);
		this.context = context;
		this.competitions = competitions;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// A new row is inflated on every call; convertView is not reused.
		View rowView = inflater.inflate(R.layout.gamepairactivityrow2, parent, false);

		TextView labelHome = rowView.findViewById(R.id.labelHome);
		TextView labelAway = rowView.findViewById(R.id.labelAway);
		TextView labelTeam = rowView.findViewById(R.id.labelTeam);
		ImageView imageView = rowView.findViewById(R.id.logo);

		Competition competition = competitions[position];
		// INVISIBLE rather than GONE keeps the space the labels take in the layout.
		labelHome.setVisibility(View.INVISIBLE);
		labelAway.setVisibility(View.INVISIBLE);

		if (competition != null) {
			labelTeam.setText(competition.name);
			imageView.setImageResource(competition.iconResId);

		} else {
			// A null array slot still yields a row, labelled N/A with the f001 drawable.
			labelTeam.setText("N/A");
			imageView.setImageResource(R.drawable.f001);
		}
		return rowView;
	}

}
