package com.pelderia.apoelvideos;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.pelderia.apoelvideos.data.MediaPlayerController;
import com.pelderia.apoelvideos.data.SeasonAdapter;
import com.pelderia.apoelvideos.data.VideoManager;

/**
 * The app's one screen: the seasons at launch.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// VideoManager keeps its state in statics: initialize once per application.
		if (VideoManager.context != getApplicationContext()) {
			VideoManager.init(getApplicationContext());
			MediaPlayerController.initialize(getApplicationContext());
		}

		setContentView(R.layout.gamepairactivity);
		ListView list = (ListView) findViewById(R.id.list);
		list.setAdapter(new SeasonAdapter(this, VideoManager.getPlaylists()));
	}
}
