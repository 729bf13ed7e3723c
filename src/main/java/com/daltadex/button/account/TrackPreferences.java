/*
 * Keeps tracking state in the "track" shared preferences: the last known position, the last track
 * time and when AGPS data was last stored. One lazily created instance is shared until
 * clearTrackPrefs drops it.
 */
package com.daltadex.button.account;

import android.content.Context;
import android.content.SharedPreferences;

import com.daltadex.button.MainApplication;
import com.daltadex.library.utils.DateLibrary;
import com.daltadex.library.utils.StringLibrary;

public class TrackPreferences {
    private static TrackPreferences instance;
    private SharedPreferences prefs;

    private TrackPreferences(Context ctx) {
        prefs = ctx.getSharedPreferences("track", Context.MODE_PRIVATE);
    }

    public static TrackPreferences getInstance() {
        if (instance == null) {
            Context appContext = MainApplication.getAppContext();
            instance = new TrackPreferences(appContext);
        }

        return instance;
    }

    private void saveAgpsTime(long time) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("agps_time", time);
        editor.apply();
    }

    public void saveLastGps(double lat, double lng){
        SharedPreferences.Editor editor = prefs.edit();
        // Stored as one "lat,lng" string, which the getters split at the comma.
        editor.putString("last_gps", lat + "," + lng);
        editor.apply();;
    }

    public void clearTrackPrefs() {
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.clear();
            editor.commit();
        }

        // The next getInstance call builds a fresh instance over the same preferences file.
        instance = null;
    }

    public String updateTrackTime() {
        SharedPreferences.Editor editor = prefs.edit();
        String dateTime = DateLibrary.getYMDHM();
        editor.putString("last_tracktime", dateTime);
        editor.apply();
        // Returns the part after the first space of the stored date-time text, so that text must
        // contain a space.
        return dateTime.split(" ")[1]; // return time part
    }

    public double getLastLatitude() {
        String lastGps = prefs.getString("last_gps", null);
        // Returns -1 when no position has been saved.
        return StringLibrary.isEmpty(lastGps) ? -1 : Double.valueOf(lastGps.split(",")[0]);
    }

    public double getLastLongitude() {
        String lastGps = prefs.getString("last_gps", null);
        return StringLibrary.isEmpty(lastGps) ? -1 : Double.valueOf(lastGps.split(",")[1]);
    }

    public boolean isAgpsExpired() {
        long agpsTime = prefs.getLong("agps_time", 0);
        // Data older than one hour (3,600,000 ms) counts as expired; a stored 0, as after
        // resetAgpsTime or before any save, always counts as expired.
        return (System.currentTimeMillis() - agpsTime) > 3600000L;
    }

    /** refresh the storage time */
    public void markAgpsTime() {
        saveAgpsTime(System.currentTimeMillis());
    }

    /** resets the storage time so the agps data counts as expired */
    public void resetAgpsTime() {
        saveAgpsTime(0);
    }
}
