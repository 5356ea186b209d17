/*
 * Checks how VideoManager picks its database and answers lookups. init keeps an existing db.db
 * only when the default preferences hold db_ver 2; otherwise it replaces the file with the bundled
 * asset and records 2. Lookups by id search the list loaded at init and answer null for an unknown
 * id, while getVideos reads the database again on every call. The interstitial flag lives in the
 * same preferences, is reset by init, and is only written once a data source exists.
 */
package com.pelderia.apoelvideos.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoManagerTest {

	private final Context context = RuntimeEnvironment.getApplication();

	private SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	/** Leaves a database of its own where the helper opens db.db, stored under db_ver. */
	private void storeOwnDatabase(int dbVer) {
		// The databases directory may not exist yet in a fresh Robolectric sandbox, and opening
		// the file would fail without it.
		context.getDatabasePath("db.db").getParentFile().mkdirs();
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("db.db"), null);
		// Only the two tables are created, with a single 1999-2000 competition, so a kept database
		// is easy to tell apart from the asset's two seasons.
		db.execSQL("CREATE TABLE Competitions (_ID INTEGER, CompetitionName TEXT, CompetitionIcon TEXT,"
				+ " SortOrder INTEGER, CompetitionSeason TEXT)");
		db.execSQL("CREATE TABLE Opponents (_ID INTEGER, OpponentName TEXT, OpponentIcon TEXT)");
		db.execSQL("INSERT INTO Competitions VALUES (9, 'Old', 'f001', 1, '1999-2000')");
		db.close();
		// commit, not apply, so the version is on disk before init reads it.
		prefs().edit().putInt("db_ver", dbVer).commit();
	}

	@Test
	public void databaseUnderAnotherDbVerIsReplacedByTheAsset() {
		storeOwnDatabase(1);

		VideoManager.init(context);

		// Two seasons means the asset replaced the stored file, which had one.
		assertEquals(2, VideoManager.getPlaylists().length);
		assertEquals("2024-2025", VideoManager.getPlaylists()[0].season);
		assertEquals(2, prefs().getInt("db_ver", 0));
	}

	@Test
	public void databaseUnderDbVer2IsKept() {
		storeOwnDatabase(2);

		VideoManager.init(context);

		// The lone 1999-2000 row proves the stored file was used as it was.
		assertEquals(1, VideoManager.getPlaylists().length);
		assertEquals("1999-2000", VideoManager.getPlaylists()[0].season);
	}

	@Test
	public void findVideoAndGetCategoryFindByIdOrAnswerNull() {
		VideoManager.init(context);

		assertEquals("Cup", VideoManager.findVideo(2).name);
		assertNull(VideoManager.findVideo(99));
		assertEquals("Valley Rovers", VideoManager.getCategory(2).name);
		assertNull(VideoManager.getCategory(99));
	}

	@Test
	public void getVideosQueriesAnewWhileFindVideoKeepsTheListFromInit() {
		VideoManager.init(context);
		// Written straight to the file after init, bypassing VideoManager.
		context.openOrCreateDatabase("db.db", Context.MODE_PRIVATE, null)
				.execSQL("INSERT INTO Competitions VALUES (7, 'Friendly', 'f001', 9, '2024-2025')");

		// Five is the asset's four competitions plus the inserted one, which shows getVideos
		// queried again.
		assertEquals(5, VideoManager.getVideos().size());
		// Still null because findVideo searches the list loaded at init, which lacks id 7.
		assertNull(VideoManager.findVideo(7));
	}

	@Test
	public void interstitialFlagIsClearedByInitAndKeepsWhatIsWritten() {
		// Set to true beforehand so the test can show that init resets the flag to false.
		prefs().edit().putBoolean(VideoManager.prefKey, true).commit();

		VideoManager.init(context);
		assertFalse(VideoManager.isInterstitialShown());

		VideoManager.setInterstitialShown(true);
		assertTrue(VideoManager.isInterstitialShown());
	}

	@Test
	public void interstitialFlagIsLeftUntouchedBeforeInit() {
		// A null dataSource puts VideoManager in its uninitialized state, even if an earlier test
		// in this JVM ran init.
		VideoManager.dataSource = null;

		VideoManager.setInterstitialShown(true);

		assertFalse(prefs().contains(VideoManager.prefKey));
	}
}
