/*
 * Holds app-wide static state around one DataSource. init stores the context, closes any earlier
 * data source and opens a new one, caches competitions and opponents, then resets a stored
 * interstitial flag. Lookups by id scan those cached lists, while the other queries go straight to
 * the data source, so init must run first. The flag lives in the default shared preferences.
 */
package com.pelderia.apoelvideos.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Locale;

public class VideoManager {
    static Locale locale = Locale.getDefault();
    static ArrayList competitions;
    static DataSource dataSource;
    static ArrayList opponents;

    /**
     * Preference key for the interstitial flag; interstitialDefault is returned while nothing is
     * stored under it.
     */
    static String prefKey = "qweqsdvgerwg34";
    static boolean interstitialDefault = false;

    /**
     * Set by init and needed by both preference methods.
     */
    public static Context context;

    public static void init(Context context)
    {
        VideoManager.context = context;

        // A data source from an earlier init is closed before it is replaced.
        if (dataSource != null) {
            release();
        }
        log("VideoServer", "Creating DataSource...");
        dataSource = new DataSource(context, locale);

        log("VideoServer", "Opening Database...");
        dataSource.open();

        competitions = dataSource.getAllCompetitions();
        opponents = dataSource.getOpponents();

        // Every init starts with the flag false, so a stored true lasts only until the next init.
        setInterstitialShown(false);
    }

    public static void release()
    {
        dataSource.close();
    }

    public static void flush()
    {
    }

    /**
     * Returns the first cached competition with a matching id, or null if init has not run or
     * nothing matches; with cached ids 3 and 7, findVideo(7) returns the second entry.
     */
    public static Competition findVideo(int id)
    {
        if (competitions == null) {
            return null;
        }

        if (competitions.size() != 0) {
            for (int p = 0; p < competitions.size(); p++) {
                if (((Competition) competitions.get(p)).id == id)
                    return (Competition) competitions.get(p);
            }
        }

        return null;
    }

    /**
     * Queries the data source again rather than returning the list cached by init.
     */
    public static ArrayList getVideos() {
        return dataSource.getAllCompetitions();
    }

    public static boolean isInterstitialShown() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean(prefKey, interstitialDefault);
    }

    public static void setInterstitialShown(boolean shown) {
        // A non-null dataSource is taken as proof that init ran and context is set; before that
        // the write is skipped.
        if (dataSource != null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(prefKey, shown);
            editor.commit();
            log("VideoManager", "Setting InterstitialShownAlready to " + shown);
        }
        else {
            log("VideoManager", "Unexpected call - before initialization");
        }
    }

    public static Competition[] findVideos(String name)
    {
        return dataSource.getCompetitionsForSeason(name);
    }

    public static GamePair[] findGameEntries(int id)
    {
        return dataSource.getGamePairsForCompetition(id);
    }

    // Logging is disabled.
    public static void log(String tag, String message)
    {
    }

    /**
     * Same first-match scan as findVideo, over the opponents cached at init.
     */
    public static Opponent getCategory(int id) {
        if (opponents == null) {
            return null;
        }

        if (opponents.size() != 0) {
            for (int p = 0; p < opponents.size(); p++) {
                if (((Opponent) opponents.get(p)).id == id)
                    return (Opponent) opponents.get(p);
            }
        }


        return null;
    }

    public static Season[] getPlaylists() {
        return dataSource.getSeasons();
    }
}
