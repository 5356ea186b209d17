/*
 * Shows one of three nested lists, or hands off a video link, in a single activity that starts new
 * instances of itself with extras to move down a level. Each level reads its data from
 * VideoManager's static state, so the first instance initializes that state and
 * MediaPlayerController together. Extras are checked in a fixed order, so a video link wins over a
 * competition id and a competition id over a season. Leaving the screen stops whatever
 * MediaPlayerController is playing.
 */
package com.pelderia.apoelvideos;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelderia.apoelvideos.data.Competition;
import com.pelderia.apoelvideos.data.CompetitionAdapter;
import com.pelderia.apoelvideos.data.GamePair;
import com.pelderia.apoelvideos.data.GamePairAdapter;
import com.pelderia.apoelvideos.data.MediaPlayerController;
import com.pelderia.apoelvideos.data.Season;
import com.pelderia.apoelvideos.data.SeasonAdapter;
import com.pelderia.apoelvideos.data.VideoManager;

/**
 * The app's one screen: the seasons at launch, a season's competitions when started with the extra
 * CompetitionSeason, a competition's games when started with GameCompetitionID. Started with
 * GameVideoLink, it opens that link for viewing and finishes.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// VideoManager keeps its state in statics: initialize once per application.
		if (VideoManager.context != getApplicationContext()) {
			// The guard only skips this once VideoManager.context holds the application context,
			// and the player controller is reinitialized under the same condition, never on its
			// own.
			VideoManager.init(getApplicationContext());
			MediaPlayerController.initialize(getApplicationContext());
		}

		Intent intent = getIntent();
		// Checked before setContentView, so a video hand-off never inflates the layout.
		if (intent.hasExtra("GameVideoLink")) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(intent.getStringExtra("GameVideoLink"))));
			// With no content view set, staying open would leave a blank screen on the back stack;
			// finishing returns Back to the games list.
			finish();
			return;
		}

		setContentView(R.layout.gamepairactivity);
		ListView list = findViewById(R.id.list);

		// No item click listener is set for games: the home and away labels inside each row start
		// the video hand-off themselves.
		if (intent.hasExtra("GameCompetitionID")) {
			GamePair[] gamePairs = VideoManager.findGameEntries(intent.getIntExtra("GameCompetitionID", 0));
			// A competition without games gives null: show an empty list.
			list.setAdapter(new GamePairAdapter(this, gamePairs == null ? new GamePair[0] : gamePairs));
		} else if (intent.hasExtra("CompetitionSeason")) {
			// Kept final so the listener indexes the same array the adapter was built from; a
			// row's position is its index in that array.
			final Competition[] competitions = VideoManager.findVideos(intent.getStringExtra("CompetitionSeason"));
			list.setAdapter(new CompetitionAdapter(this, competitions));
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					startActivity(new Intent(MainActivity.this, MainActivity.class)
							.putExtra("GameCompetitionID", competitions[position].id));
				}
			});
		} else {
			// Arrives newest season first, and a tap on row 0 carries that season's string as the
			// next instance's CompetitionSeason.
			final Season[] seasons = VideoManager.getPlaylists();
			list.setAdapter(new SeasonAdapter(this, seasons));
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					startActivity(new Intent(MainActivity.this, MainActivity.class)
							.putExtra("CompetitionSeason", seasons[position].season));
				}
			});
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Starting any child instance, including the video hand-off, pauses this one, so moving
		// down a level also stops playback.
		MediaPlayerController.stop();
	}
}
