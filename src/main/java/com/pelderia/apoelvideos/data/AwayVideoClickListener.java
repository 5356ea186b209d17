/*
 * Handles taps on the away-score label of a game-pair row. It reads the Game that GamePairAdapter
 * stored as the view's tag, then either starts MainActivity with that game's video link and site
 * as extras or shows the no-such-video toast.
 */
package com.pelderia.apoelvideos.data;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.pelderia.apoelvideos.MainActivity;
import com.pelderia.apoelvideos.R;

class AwayVideoClickListener implements View.OnClickListener {
	final GamePairAdapter adapter;

	AwayVideoClickListener(GamePairAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		final Context thisContext = v.getContext();

		Object tagObject = v.getTag();
		if (tagObject != null) {
			VideoManager.log("GamePairActivity", "Tag is " + tagObject.toString());
			VideoManager.log("GamePairActivity", "Tag class is " + tagObject.getClass().toString());
		} else {
			VideoManager.log("GamePairActivity", "Tag is null");
			VideoManager.log("GamePairActivity", "View is " + v.toString());
			VideoManager.log("GamePairActivity", "View class is " + v.getClass().toString());
		}
		// The class must equal Game exactly, so a null tag, any other object, or even a subclass
		// of Game falls through to the toast below.
		if (tagObject != null && tagObject.getClass().equals(Game.class)) {
			Game selectedGame = (Game) tagObject;
			// Both values are needed to play, so if either the link or the site is null the user
			// only gets the toast.
			boolean noVideo = selectedGame.videoLink == null || selectedGame.videoSite == null;
			if (noVideo) {
				Toast toast = Toast.makeText(thisContext,
						thisContext.getResources().getString(R.string.GamePairActivity_msg_nosuchvideo),
						Toast.LENGTH_LONG);
				toast.show();
			} else {
				Intent videoIntent = new Intent(thisContext, MainActivity.class);

				Bundle extras = new Bundle();
				VideoManager.log("GamePairActivity", "Resource clicked is=" + v.getId());
				// These two extras are the only data passed on; the started activity gets nothing
				// else about the game.
				extras.putString("GameVideoLink", selectedGame.videoLink);
				extras.putString("GameVideoSite", selectedGame.videoSite);
				videoIntent.putExtras(extras);
				thisContext.startActivity(videoIntent);

			}
		} else {
			Toast toast = Toast.makeText(thisContext,
					thisContext.getResources().getString(R.string.GamePairActivity_msg_nosuchvideo), Toast.LENGTH_LONG);
			toast.show();
		}

	}
}
