/*
 * Wraps the app's SQLite database for read queries. The constructor builds a DatabaseHelper and
 * picks a language code from the locale, and open() must run before any query so the database
 * field is set. Each get method runs one SQL statement, walks the cursor from the first row to the
 * last, builds model objects and closes the cursor. When a query yields no rows, every query
 * method returns null rather than an empty array or list, so callers must check for null.
 */
package com.pelderia.apoelvideos.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Locale;

public class DataSource {

	private DatabaseHelper helper;
	private SQLiteDatabase database;
	private boolean createPending = false;
	private String language;
	private final String defaultIconName="f001";

	public DataSource(Context context, Locale userLocale) {
		helper = new DatabaseHelper(context);
		VideoManager.log("DataSource", "Locale's Display Language is " + userLocale.getLanguage());
		// Only a Greek locale (language code "el") maps to EL; every other language falls back to
		// EN.
		if (userLocale.getLanguage().equals("el")) {
			language = "EL";
		} else {
			language = "EN";
		}
		VideoManager.log("DataSource", "dbLang set to " + language);
	}

	/**
	 * When createPending is set, the helper builds the database first; then the writable handle
	 * used by every query method is opened.
	 */
	public void open() {
		if (createPending) {
			helper.createDatabase();
			VideoManager.log("DataSource", "Ivoked createDatabase successfully");
		}

		VideoManager.log("DataSource", "Ivoking getWriteableDatabase");
		database = helper.getWritableDatabase();
	}

	public void close() {
		helper.close();
	}

	public Competition[] getCompetitionsForSeason(String season) {
		String query = "SELECT t1._ID,CompetitionName,CompetitionIcon,SortOrder" + " FROM Competitions t1"
				+ " WHERE CompetitionSeason=?" + " ORDER BY SortOrder;";
		// Stays null when the season has no competitions; the array is sized from the row count,
		// and each row fills the next slot.
		Competition[] competitions = null;
		// The season is bound as a query argument
		Cursor cursor = database.rawQuery(query, new String[] { String.valueOf(season) });
		cursor.moveToFirst();
		int count = cursor.getCount();

		if (count > 0) {
			competitions = new Competition[cursor.getCount()];
			int rowCounter = 0;

			while (!cursor.isAfterLast()) {
				Competition competition = new Competition(cursor.getInt(0), cursor.getString(1), cursor.getString(2),
						cursor.getInt(3));

				competitions[rowCounter++] = competition;
				cursor.moveToNext();
			}
		}
		cursor.close();
		return competitions;
	}

	public GamePair[] getGamePairsForCompetition(int competitionID) {
		// Pivots the Games rows into one row per opponent. GROUP BY GameOpponentID collapses them,
		// and each MAX(CASE ...) keeps the value from the home game ('Y') or the away game ('N'),
		// giving null where that side has no row. Column order is 0 for the opponent id, 1–6 for
		// the home id, scores, date, link and site, and 7–12 for the same values of the away game.
		// The cursor indexes below depend on this order.
		String query = "SELECT GameOpponentID," + " MAX(CASE WHEN t1.GameIsHome='Y' THEN t1._ID ELSE null END) AS HomeID, "
				+ " MAX(CASE WHEN t1.GameIsHome='Y' THEN t1.GameScoreHome ELSE null END) AS HomeScoreHome, "
				+ " MAX(CASE WHEN t1.GameIsHome='Y' THEN t1.GameScoreAway ELSE null END) AS HomeScoreAway, "
				+ " MAX(CASE WHEN t1.GameIsHome='Y' THEN t1.GameDate ELSE null END) AS HomeDate, "
				+ " MAX(CASE WHEN t1.GameIsHome='Y' THEN t1.GameVideoLink ELSE null END) AS HomeVideoLink, "
				+ " MAX(CASE WHEN t1.GameIsHome='Y' THEN t1.GameVideoSite ELSE null END) AS HomeVideoSite, "
				+ " MAX(CASE WHEN t1.GameIsHome='N' THEN t1._ID ELSE null END) AS AwayID, "
				+ " MAX(CASE WHEN t1.GameIsHome='N' THEN t1.GameScoreHome ELSE null END) AS AwayScoreHome, "
				+ " MAX(CASE WHEN t1.GameIsHome='N' THEN t1.GameScoreAway ELSE null END) AS AwayScoreAway, "
				+ " MAX(CASE WHEN t1.GameIsHome='N' THEN t1.GameDate ELSE null END) AS AwayDate, "
				+ " MAX(CASE WHEN t1.GameIsHome='N' THEN t1.GameVideoLink ELSE null END) AS AwayVideoLink, "
				+ " MAX(CASE WHEN t1.GameIsHome='N' THEN t1.GameVideoSite ELSE null END) AS AwayVideoSite "
				+ " FROM Games t1" + " WHERE GameCompetitionID=" + competitionID + " GROUP BY GameOpponentID ;";

		GamePair[] gamePairs = null;
		Cursor cursor = database.rawQuery(query, null);
		cursor.moveToFirst();
		int count = cursor.getCount();
		if (count > 0) {
			gamePairs = new GamePair[cursor.getCount()];
			int rowCounter = 0;

			while (!cursor.isAfterLast()) {
				Game homeGame = null;
				// A home game is built only when its date (column 4) is non-null; for example, an
				// opponent met only away yields a pair whose home is null.
				if (cursor.getString(4) != null)
					homeGame = new Game(cursor.getInt(1), cursor.getInt(0), competitionID, "Y", cursor.getInt(2),
							cursor.getInt(3), cursor.getString(4), cursor.getString(5), cursor.getString(6));
				Game awayGame = null;
				// The same test is made on the away date in column 10.
				if (cursor.getString(10) != null)
					awayGame = new Game(cursor.getInt(7), cursor.getInt(0), competitionID, "N", cursor.getInt(8),
							cursor.getInt(9), cursor.getString(10), cursor.getString(11), cursor.getString(12));

				GamePair gamePair = new GamePair(homeGame, awayGame);
				gamePairs[rowCounter++] = gamePair;
				cursor.moveToNext();
			}
		} else {
			// The cursor is closed here because this branch returns before the close below.
			cursor.close();
			return null;
		}

		cursor.close();
		return gamePairs;

	}

	/**
	 * Works like getCompetitionsForSeason but across all seasons, returning a raw ArrayList of
	 * Competition, or null when the table is empty.
	 */
	public ArrayList getAllCompetitions() {
		ArrayList competitions = null;
		String query = "SELECT t1._ID,CompetitionName,CompetitionIcon,SortOrder FROM Competitions t1 ORDER BY SortOrder;";
		Cursor cursor = database.rawQuery(query, null);
		cursor.moveToFirst();
		int count = cursor.getCount();

		if (count > 0) {
			competitions = new ArrayList();

			while (!cursor.isAfterLast()) {
				Competition competition = new Competition(cursor.getInt(0), cursor.getString(1), cursor.getString(2),
						cursor.getInt(3));
				competitions.add(competition);
				cursor.moveToNext();
			}
		}
		cursor.close();
		return competitions;
	}

	public Season[] getSeasons() {
		Season[] seasons = null;
		// Only show seasons for which we have competitions
		String query = "SELECT CompetitionSeason" + " FROM Competitions t1" + " GROUP BY CompetitionSeason"
				+ " ORDER BY CompetitionSeason DESC;";

		Cursor cursor = database.rawQuery(query, null);
		cursor.moveToFirst();
		int count = cursor.getCount();

		if (count > 0) {
			seasons = new Season[cursor.getCount()];
			int rowCounter = 0;

			while (!cursor.isAfterLast()) {
				// order is the row index under the DESC sort, so for rows "2021" and "2020" the
				// orders are 0 and 1; every season gets the f001 icon name.
				Season season = new Season(cursor.getString(0), defaultIconName, rowCounter);
				seasons[rowCounter++] = season;
				cursor.moveToNext();
			}
		}
		cursor.close();
		return seasons;
	}

	/**
	 * Reads every opponent, with no ORDER BY, into an ArrayList of Opponent, or returns null when
	 * there are none.
	 */
	public ArrayList getOpponents() {
		ArrayList opponents = null;
		String query = "SELECT t1._ID,OpponentName,OpponentIcon FROM Opponents t1;";
		Cursor cursor = database.rawQuery(query, null);
		cursor.moveToFirst();
		int count = cursor.getCount();

		if (count > 0) {
			opponents = new ArrayList();

			while (!cursor.isAfterLast()) {
				Opponent opponent = new Opponent(cursor.getInt(0), cursor.getString(1), cursor.getString(2));
				opponents.add(opponent);
				cursor.moveToNext();
			}
		}
		cursor.close();
		return opponents;
	}

}
