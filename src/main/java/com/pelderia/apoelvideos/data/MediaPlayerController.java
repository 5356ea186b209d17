package com.pelderia.apoelvideos.data;

import android.content.Context;
import android.media.MediaPlayer;

import java.util.ArrayList;

/**
 * Static holder of media players. initialize must run before controlPlayback, which reads the
 * players list.
 */
public class MediaPlayerController {

	private static ArrayList players;

	private static Context context;

	private static boolean isActive = false;

	private static int currentIndex = -1;
	
	public static void stop() {
		controlPlayback(0);
	}

	public static void controlPlayback(int controlCode) {
		// Only act if the current index points at a stored player
		if (currentIndex >= 0 && currentIndex < players.size()) {
			// While the current player is playing: 0 stops and releases it, 1 pauses it, 2 starts it
			MediaPlayer mp = (MediaPlayer) players.get(currentIndex);
			// Every code acts only while the player is playing; a paused player is left untouched
			// by 0, 1 and 2.
			if (mp != null && mp.isPlaying()) {
				if (controlCode == 0) {
					mp.stop();
					mp.release();
					players.remove(currentIndex);
					currentIndex = -1;

				} else if (controlCode == 1) {
					mp.pause();
				} else if (controlCode == 2) {
					mp.start();
				}

			}

		}

	}

	public static void initialize(Context context) {
		MediaPlayerController.context = context;
		players = new ArrayList();

	}
	

}
