/*
 * Persists recorded routes in the track table, one row per route, holding its date, start and stop
 * times, and its points as Gson JSON text. getInstance hands out a single shared instance and
 * closeInstance releases it. ensureTable creates the table if needed and rebuilds it when an older
 * layout lacks start_time. saveTrack and updateTrack write only models flagged as changed and
 * clear that flag on success; the two find methods rebuild models from rows, newest stop_time
 * first.
 */
package com.daltadex.button.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.Gson;
import com.daltadex.button.model.TrajectoryModel;
import com.daltadex.button.support.ServerLogger;
import com.daltadex.library.utils.DateLibrary;

import java.util.ArrayList;
import java.util.List;

/**
 * 轨迹数据
 */
public class TrackDao extends BaseDao<TrajectoryModel> {
    /**
     * Shared DAO; it is null until getInstance runs, and closeInstance resets it to null so the
     * next call builds a fresh one.
     */
    private static TrackDao instance = null;

    private TrackDao() {
        super("_id",
                "track",
                "CREATE TABLE track ("
                        + "_id  integer primary key autoincrement, "
                        + "_date text, "
                        + "start_time integer, "
                        + "stop_time integer, "
                        + "latlngs text);"
        );
    }

    public static TrackDao getInstance() {
        if (instance == null) {
            instance = new TrackDao();
        }
        return instance;

    }

    /**
     * Calls close on the shared instance and forgets it; with no instance it does nothing.
     */
    public static void closeInstance() {
        if (instance != null) {
            instance.close();
            instance = null;
        }
    }

    /**
     * Migrates a track table that lacks start_time. It renames the old table aside, creates the
     * current layout, copies _id, _date and latlngs across, then drops the backup. Copied rows get
     * null start_time and stop_time because the copy leaves those columns out. The copy must run
     * before the drop, or the old rows would be lost.
     */
    private void rebuildTable() {
        //备份旧数据
        final String tmpTable = "track_backup";

        //删除旧表，建立新表，并把数据插入新表中
        String sql = "alter table track rename to " + tmpTable + ";"
                + "CREATE TABLE track ("
                + "_id  integer primary key autoincrement, "
                + "_date text, "
                + "start_time integer, "
                + "stop_time integer, "
                + "latlngs text);"
                + "insert into " + "track"
                + "(" + "_id" + "," + "_date"
                + "," + "latlngs"
                + ") select "
                + "_id" + "," + "_date" + "," + "latlngs"
                + " from " + tmpTable + ";"
                + "drop table " + tmpTable;
        // The whole rename, create, copy and drop sequence is split into its statements, which
        // are run one by one.
        for (String statement : sql.split(";")) {
            database.execSQL(statement);
        }
    }

    @Override
    protected void ensureTable() {
        //create action
        String sql
                = "select DISTINCT tbl_name from sqlite_master where tbl_name = '"
                + "track" + "'";
        Cursor c = database.rawQuery(sql, null);

        if (c == null || c.getCount() == 0) {
            ServerLogger.warn("track not exist! create one.");
            //create one
            database.execSQL("CREATE TABLE track ("
                    + "_id  integer primary key autoincrement, "
                    + "_date text, "
                    + "start_time integer, "
                    + "stop_time integer, "
                    + "latlngs text);"
            );
        }
        c.close();

        //start time
        String start_sql = "select * from track limit 0";
        // A LIMIT 0 query returns no rows but still exposes the column names, so getColumnIndex
        // gives -1 when start_time is absent.
        Cursor cursor = database.rawQuery(start_sql, null);
        boolean hasSTCol = false;
        if (cursor != null) {
            hasSTCol = (cursor.getColumnIndex("start_time") != -1);
        }

        if (!hasSTCol) {
            ServerLogger.warn("track not exist start_time column.");
            rebuildTable();
        }
        cursor.close();


    }

    //table : track
    public boolean saveTrack(TrajectoryModel model) {
        // Unchanged models return false, so a second save after a successful one writes nothing
        // until isChanded is set again.
        if (model == null
                || model.getLatLngs() == null
                || !model.isChanded) {
            return false;
        }

        // A model that already has a stored id is updated in place; a new row is inserted only
        // when that update fails.
        if (updateTrack(model)) {
            return true;
        }

        boolean ok = false;
        ContentValues values = new ContentValues();


        // The stored date is always today's date, and it overwrites the model's date before the
        // insert.
        model.setDate(DateLibrary.getYMD());
        values.put("_date", model.getDate());
        values.put("start_time", model.getStartTime());
        values.put("stop_time", model.getStopTime());
        values.put("latlngs", new Gson().toJson(model.getLatLngs()));


        long ret = database.insert("track", null, values);
        ok = (ret > 0);
        if (ok) {
            // The row id returned by insert becomes the model id, so later saves take the update
            // path.
            model.setId(ret);
            model.isChanded = false;
        }
        return ok;
    }

    /**
     * Needs a non-zero id and a changed model. It rewrites the points and the start and stop times
     * of the row with that _id and leaves _date as stored. It returns false when no row has that
     * id.
     */
    public boolean updateTrack(TrajectoryModel model) {
        if (model == null
                || model.getId() == 0
                || !model.isChanded) {
            return false;
        }

        boolean ok = false;
        ContentValues contentValues = new ContentValues();
        contentValues.put("latlngs", new Gson().toJson(model.getLatLngs()));
        contentValues.put("start_time", model.getStartTime());
        contentValues.put("stop_time", model.getStopTime());
        ok = database.update("track", contentValues,
                "_id" + "=" + model.getId(), null) > 0;
        if (ok) {
            model.isChanded = false;
        }
        return ok;
    }

    /**
     * Returns only the first row for the date in descending stop_time order, which is the track
     * that stopped last, or null when the date has no rows.
     */
    public TrajectoryModel findTrackByDate(String date) {
        String[] columns = new String[]{
                "_id", "_date", "latlngs", "start_time", "stop_time"
        };
        String where = " _date=\"" + date + "\" ";
        String[] args = new String[]{};
        String orderby = " stop_time desc "; //latest first

        Gson gson = new Gson();
        Cursor c = database.query(false,
                "track", columns, where, args, "", "", orderby, "", null);
        TrajectoryModel model = null;
        if (c.moveToFirst()) {
            model = new TrajectoryModel();
            model.setId(c.getLong(0));
            model.setDate(c.getString(1));
            model.setLatLngs(gson.fromJson(c.getString(2), new TrackLatLngsTypeToken(TrackDao.this).getType()));
            model.setStartTime(c.getLong(3));
            model.setStopTime(c.getLong(4));
            model.isChanded = false;
            model.initBest(model.getLatLngs());
        }
        c.close();
        return model;
    }

    /**
     * Returns every track for the date, latest stop_time first, or an empty list when none match;
     * moveToNext from the cursor's starting position reaches the first row.
     */
    public List<TrajectoryModel> listTracksByDate(String date) {
        String[] columns = new String[]{
                "_id", "_date", "latlngs", "start_time", "stop_time"
        };
        String where = " _date=\"" + date + "\" ";
        String[] args = new String[]{};
        String orderby = " stop_time desc "; //latest first
        List<TrajectoryModel> list = new ArrayList<TrajectoryModel>();

        Gson gson = new Gson();
        Cursor c = database.query(false, "track", columns, where, args, "", "", orderby, "", null);
        TrajectoryModel model = null;
        while (c.moveToNext()) {
            model = new TrajectoryModel();
            model.setId(c.getLong(0));
            model.setDate(c.getString(1));
            model.setLatLngs(gson.fromJson(c.getString(2), new TrackLatLngsTypeTokenAlt(TrackDao.this).getType()));
            model.setStartTime(c.getLong(3));
            model.setStopTime(c.getLong(4));
            model.isChanded = false;
            model.initBest(model.getLatLngs());
            list.add(model);
        }
        c.close();
        return list;
    }
}
