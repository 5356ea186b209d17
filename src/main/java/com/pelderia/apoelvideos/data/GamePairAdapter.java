/*
 * Renders each GamePair as a list row. The home and away labels show the score HTML plus the date
 * or a no-video note, and each carries its Game as the view tag. Each label also gets a click
 * listener that reads that tag to start playback. The opponent name and icon come from whichever
 * game is present.
 */
package com.pelderia.apoelvideos.data;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelderia.apoelvideos.R;

public class GamePairAdapter extends ArrayAdapter {
	private final Context context;
	private final GamePair[] gamePairs;

	public GamePairAdapter(Context context, GamePair[] gamePairs) {
		super(context, R.layout.gamepairactivity, gamePairs);
		this.context = context;
		this.gamePairs = gamePairs;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// A new row is inflated on every call and convertView is unused, so listeners and tags are
		// always set on a fresh view.
		View rowView = inflater.inflate(R.layout.gamepairactivityrow2, parent, false);

		TextView labelHome = rowView.findViewById(R.id.labelHome);
		TextView labelAway = rowView.findViewById(R.id.labelAway);
		TextView labelTeam = rowView.findViewById(R.id.labelTeam);
		// Listeners are attached before the tags are set, but they read the tag only when clicked.
		labelHome.setOnClickListener(new HomeVideoClickListener(this));
		labelAway.setOnClickListener(new AwayVideoClickListener(this));

		ImageView imageView = rowView.findViewById(R.id.logo);

		if (gamePairs[position] != null) {
			Game homeGame = gamePairs[position].home;
			Game awayGame = gamePairs[position].away;

			if (homeGame == null) {
				labelHome.setVisibility(View.INVISIBLE);
			} else {
				// The NO VIDEO note appears only when both link and site are null; otherwise the
				// date is shown.
				if (homeGame.videoLink == null && homeGame.videoSite == null) {
					// NO VIDEO
					labelHome.setText(Html.fromHtml("<big><big>" + homeGame.scoreHtml
							+ "</big></big><br /><small><red>(** NO VIDEO **)</red></small><br /><small>HOME</small>"));

				} else {
					labelHome.setText(Html.fromHtml("<big><big>" + homeGame.scoreHtml + "</big></big><br /><small>("
							+ homeGame.date + ")</small><br /><small>HOME</small>"));

				}
				labelHome.setTextColor(Color.parseColor("#ffff80"));
				// The tag is the Game itself, which HomeVideoClickListener casts back on click.
				labelHome.setTag(homeGame);
				labelHome.setVisibility(View.VISIBLE);
				labelTeam.setText(homeGame.opponent.name);

				imageView.setImageResource(homeGame.opponent.iconResId);
			}

			if (awayGame == null) {
				labelAway.setVisibility(View.INVISIBLE);
			} else {
				if (awayGame.videoLink == null && awayGame.videoSite == null) {
					// NO VIDEO
					labelAway.setText(Html.fromHtml("<big><big>" + awayGame.scoreHtml
							+ "</big></big><br /><small><red>(** NO VIDEO **)</red></small><br /><small>AWAY</small>"));
				} else {
					labelAway.setText(Html.fromHtml("<big><big>" + awayGame.scoreHtml + "</big></big><br /><small>("
							+ awayGame.date + ")</small><br /><small>AWAY</small>"));
				}
				labelAway.setTextColor(Color.parseColor("#0000ff"));
				labelAway.setTag(awayGame);
				labelAway.setVisibility(View.VISIBLE);
				// When both games exist, this overwrites the name and icon set in the home branch;
				// both games come from the same GameOpponentID group in DataSource.
				labelTeam.setText(awayGame.opponent.name);
				imageView.setImageResource(awayGame.opponent.iconResId);
			}
		} else {
			String homePlaceholder = "..........................<br><br>";
			Html.fromHtml(homePlaceholder);
			String awayPlaceholder = "..........................<br><br>";
			Html.fromHtml(awayPlaceholder);
		}
		return rowView;
	}

}
