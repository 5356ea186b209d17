package com.pelderia.apoelvideos.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.preference.PreferenceManager;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Ships the database as the asset db.db and copies it into place. Version 2 is tracked in the
 * shared preference db_ver.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	private Context context;

	boolean skipCheck = false;
	/*
	 * The path where db.db is located.
	 */
	private static String databasePath = "/data/data/com.pelderia.apoelvideos/databases/";

	public DatabaseHelper(Context context) {
		// Version 2 must match the db_ver check in initialize and the value stored after a copy.
		super(context, "db.db", null, 2);
		this.context = context;
		databasePath = context.getDatabasePath("db.db").getParent() + "/";
		initialize();

	}

	/**
	 * Reports whether the file opens read-only. Any SQLiteException, whether the file is missing
	 * or unreadable, counts as absent.
	 */
	private boolean databaseExists() {
		SQLiteDatabase db = null;
		boolean isDb = true;
		try {
			String dbPathAndFile = databasePath + "db.db";
			VideoManager.log("mySQLiteHelper.checkDataBase", "Attempting to open database at " + dbPathAndFile);
			db = SQLiteDatabase.openDatabase(dbPathAndFile, null, SQLiteDatabase.OPEN_READONLY);
			VideoManager.log("mySQLiteHelper.checkDataBase", "Attempting to close database at " + dbPathAndFile);
			db.close();
			VideoManager.log("mySQLiteHelper.checkDataBase", "Returning true");

		} catch (SQLiteException e) {
			// database doesn't exist yet.
			VideoManager.log("mySQLiteHelper.checkDataBase", e.toString());
			e.printStackTrace();
			VideoManager.log("mySQLiteHelper.checkDataBase", "Returning false");
			isDb = false;

		}

		return isDb;
	}

	private void copyDatabaseFromAssets() throws IOException {

		// Open your local db as the input stream
		InputStream myInput = context.getAssets().open("db.db");

		// Path to the just created empty database
		String outFileName = databasePath + "db.db";

		// Open the empty database as the output stream
		OutputStream myOutput = new FileOutputStream(outFileName);

		// transfer bytes from the inputfile to the outputfile
		byte[] buffer = new byte[1024];
		int length;
		// Copies in 1024-byte chunks until read reports the end of the stream.
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}

		// Close the streams
		myOutput.flush();
		myOutput.close();
		myInput.close();

	}

	// Nothing to create or upgrade here: the database is copied ready-made
	// from the assets.
	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	private void initialize() {
		// Compare the stored Database version number. If the current DB is
		// old then delete it; createDatabase then builds the new one.
		if (databaseExists()) {
			// A missing db_ver defaults to 1, so a database with no stored version is treated as
			// old and deleted.
			if (2 != PreferenceManager.getDefaultSharedPreferences(context).getInt("db_ver", 1)) {
				if (!context.getDatabasePath(databasePath + "db.db").delete())
					VideoManager.log("MySQLiteHelper.initialize()", "Unable to delete old database");
			}
		}

		// Checked again because the delete above may have just removed the file.
		if (!databaseExists()) {
			try {
				createDatabase();
			} catch (Exception e) {
				VideoManager.log("MySQLiteHelper.initialize()", "Unable to create new database");
			}
		}
	}

	public void createDatabase() {

		boolean dbExists = false;
		// With skipCheck set, the copy goes ahead without checking for an existing file.
		if (!skipCheck) {
			VideoManager.log("MySQLiteHelper", "Invoking checkDataBase()");
			dbExists = databaseExists();
		}
		if (dbExists) {
			VideoManager.log("MySQLiteHelper", "createDatabase detected that DB exists and will do nothing.");
		} else {
			VideoManager.log("MySQLiteHelper", "createDatabase detected that DB does not exist.");
			try {
				// Opening through the helper first makes sure the databases directory exists
				// before the copy writes into it. A failure here is only logged.
				getReadableDatabase();
				VideoManager.log("MySQLiteHelper", "getReadableDatabase invoked successfully.");
			} catch (Exception e) {
				VideoManager.log("MySQLiteHelper", e.getMessage());
			}
			try {
				copyDatabaseFromAssets();
				VideoManager.log("MySQLiteHelper", "copyDatabase invoked successfully.");

				// Save the DB version to the shared preferences.
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
				SharedPreferences.Editor editor = prefs.edit();
				editor.putInt("db_ver", 2); // Update Database version !!!
				editor.commit();
			} catch (IOException e) {
				VideoManager.log("MySQLiteHelper", "copyDatabase ERROR: " + e.toString());
				e.printStackTrace();
				// Thrown as Error, not Exception, so the catch (Exception) in initialize does not
				// swallow it.
				throw new Error("Error copying database");
			}
		}
	}

}
