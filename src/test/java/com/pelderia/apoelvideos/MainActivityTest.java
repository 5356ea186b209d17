/*
 * Drives MainActivity through its own relaunch chain under Robolectric: a list row is tapped, the
 * intent the shadow recorded is taken, and a fresh activity is built from it. The expected names,
 * counts and scores come from the bundled database asset, so the tests depend on its contents: two
 * seasons, three competitions in 2024-2025, and three opponents in the League. Row positions are
 * fixed paths into that data, for example season 0 and then competition 1 reach the League games.
 * Media stopping is checked by planting a player directly in MediaPlayerController's private
 * static fields.
 */
package com.pelderia.apoelvideos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelderia.apoelvideos.data.Competition;
import com.pelderia.apoelvideos.data.MediaPlayerController;
import com.pelderia.apoelvideos.data.Season;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private static ListView listOf(MainActivity activity) {
		return activity.findViewById(R.id.list);
	}

	/** Taps a row of the activity's list and starts the activity that the tap asks for. */
	private static MainActivity tap(MainActivity activity, int position) {
		ListView list = listOf(activity);
		// getChildAt only returns rows that have been laid out, so a position past the visible
		// rows gives a null view.
		list.performItemClick(list.getChildAt(position), position, position);
		// getNextStartedActivity consumes the recorded intent, so each tap must be followed by
		// exactly one started activity for the next tap to read the right one.
		return Robolectric.buildActivity(MainActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
	}

	private static MainActivity leagueGames() {
		MainActivity seasons = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Season row 0 is 2024-2025 and its competition row 1 is League, as the next two tests
		// check.
		return tap(tap(seasons, 0), 1);
	}

	private static TextView label(View row, int id) {
		return row.findViewById(id);
	}

	/** The bold parts of a label's text. */
	private static String bold(TextView label) {
		Spanned text = (Spanned) label.getText();
		StringBuilder bold = new StringBuilder();
		// Spans come back in their own order and are concatenated, so two bold runs would be
		// joined with nothing between them.
		for (StyleSpan span : text.getSpans(0, text.length(), StyleSpan.class)) {
			if (span.getStyle() == Typeface.BOLD) {
				bold.append(text, text.getSpanStart(span), text.getSpanEnd(span));
			}
		}
		return bold.toString();
	}

	@Test
	public void launchListsSeasonsNewestFirstFromTheBundledDatabase() {
		ListAdapter seasons = listOf(Robolectric.buildActivity(MainActivity.class).setup().get()).getAdapter();

		assertEquals(2, seasons.getCount());
		assertEquals("2024-2025", ((Season) seasons.getItem(0)).season);
		assertEquals("2023-2024", ((Season) seasons.getItem(1)).season);
		// The icon name stored in the database must resolve to a drawable resource id.
		assertEquals(R.drawable.f001, ((Season) seasons.getItem(0)).iconResId);
		// A launch on a fresh install copies the asset and records version 2, which
		// VideoManagerTest relies on to decide whether to keep a database.
		assertEquals(2, PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
				.getInt("db_ver", 0));
	}

	@Test
	public void seasonTapOpensItsCompetitionsInSortOrder() {
		MainActivity seasons = Robolectric.buildActivity(MainActivity.class).setup().get();

		ListView competitions = listOf(tap(seasons, 0));

		assertEquals(3, competitions.getAdapter().getCount());
		// Row 0 is read through its rendered label and the other rows through the adapter,
		// covering both the view binding and the sort order.
		assertEquals("Cup", label(competitions.getChildAt(0), R.id.labelTeam).getText().toString());
		assertEquals("League", ((Competition) competitions.getAdapter().getItem(1)).name);
		assertEquals("Super Cup", ((Competition) competitions.getAdapter().getItem(2)).name);
	}

	@Test
	public void competitionTapOpensOneRowPerOpponent() {
		ListView games = listOf(leagueGames());

		assertEquals(3, games.getAdapter().getCount());
		View bothLegs = games.getChildAt(0);
		assertEquals("Harbour United", label(bothLegs, R.id.labelTeam).getText().toString());
		assertEquals("2-1\n(2024-09-01)\nHOME", label(bothLegs, R.id.labelHome).getText().toString());
		// Home and away legs bold different sides of the score: the first number in "2-1" and the
		// second in "0-3".
		assertEquals("2", bold(label(bothLegs, R.id.labelHome)));
		assertEquals("0-3\n(** NO VIDEO **)\nAWAY", label(bothLegs, R.id.labelAway).getText().toString());
		assertEquals("3", bold(label(bothLegs, R.id.labelAway)));

		View awayOnly = games.getChildAt(1);
		assertEquals("Valley Rovers", label(awayOnly, R.id.labelTeam).getText().toString());
		// A leg that does not exist is hidden with INVISIBLE rather than GONE, so the row keeps
		// its layout.
		assertEquals(View.INVISIBLE, label(awayOnly, R.id.labelHome).getVisibility());
		assertEquals(View.VISIBLE, label(awayOnly, R.id.labelAway).getVisibility());

		View unplayed = games.getChildAt(2);
		assertEquals("?-?\n(** NO VIDEO **)\nHOME", label(unplayed, R.id.labelHome).getText().toString());
		assertEquals(View.INVISIBLE, label(unplayed, R.id.labelAway).getVisibility());
	}

	@Test
	public void competitionWithoutGamesOpensAnEmptyList() {
		MainActivity seasons = Robolectric.buildActivity(MainActivity.class).setup().get();

		// Competition row 2 has no games, which exercises the null-to-empty-array branch in
		// onCreate.
		assertEquals(0, listOf(tap(tap(seasons, 0), 2)).getAdapter().getCount());
	}

	@Test
	public void legWithVideoOpensItsLinkForViewing() {
		MainActivity games = leagueGames();

		label(listOf(games).getChildAt(0), R.id.labelHome).performClick();
		Intent video = shadowOf(games).getNextStartedActivity();
		// A leg click does not open the link itself; it starts another MainActivity carrying the
		// link and the site, and that instance performs the ACTION_VIEW.
		assertEquals(MainActivity.class.getName(), video.getComponent().getClassName());
		assertEquals("https://videos.example.org/games/1", video.getStringExtra("GameVideoLink"));
		assertEquals("example", video.getStringExtra("GameVideoSite"));

		MainActivity player = Robolectric.buildActivity(MainActivity.class, video).setup().get();
		Intent view = shadowOf(player).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://videos.example.org/games/1", view.getDataString());
		assertTrue(player.isFinishing());
	}

	@Test
	public void legWithLinkButNoSiteShowsTheNoVideoToast() {
		MainActivity games = leagueGames();

		// The away leg of row 1 has a link but no site, so a toast is shown and no activity
		// starts.
		label(listOf(games).getChildAt(1), R.id.labelAway).performClick();

		assertEquals(games.getString(R.string.GamePairActivity_msg_nosuchvideo), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(games).getNextStartedActivity());
	}

	@Test
	public void pauseStopsThePlayingMedia() throws Exception {
		ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
		Field playersField = MediaPlayerController.class.getDeclaredField("players");
		Field currentIndex = MediaPlayerController.class.getDeclaredField("currentIndex");
		playersField.setAccessible(true);
		currentIndex.setAccessible(true);
		// The fields are static, hence get(null); the raw ArrayList lets the test add a player
		// without knowing the list's declared element type.
		ArrayList players = (ArrayList) playersField.get(null);
		// isPlaying is forced to true so that stop treats this never-prepared player as active.
		players.add(new MediaPlayer() {
			@Override
			public boolean isPlaying() {
				return true;
			}
		});
		currentIndex.setInt(null, 0);

		screen.pause();

		assertTrue(players.isEmpty());
		// An index of -1 marks that no player is current once stop has emptied the list.
		assertEquals(-1, currentIndex.getInt(null));
	}
}
