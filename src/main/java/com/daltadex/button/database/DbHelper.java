/*
 * Keeps one shared SQLite database, button.db, with a sportdata table in which each reading is its
 * own row keyed by date and a numeric type. Each of the three save methods writes three rows
 * stamped with today's date, using types 1–3, 4–6 or 7–9. The matching load method reads the
 * newest three rows of that type group for one date back into a three-field holder. getInstance
 * builds the helper with the application context and checks that the table exists before returning
 * it. sumLast30Days calls loadMetricThree once per day to scan a month.
 */
package com.daltadex.button.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.daltadex.button.MainApplication;
import com.daltadex.button.support.ServerLogger;
import com.daltadex.library.utils.DateLibrary;

import java.util.Date;

public class DbHelper extends SQLiteOpenHelper {
    /**
     * Lazily built shared helper; it stays null until the first getInstance call.
     */
    private static DbHelper instance = null;

    /**
     * Writable handle opened once in the constructor and reused by every save and load method.
     */
    private SQLiteDatabase database;

    DbHelper(final Context context) {
        super(context, "button.db", null, 1);
        // Opening the database here lets onCreate or onUpgrade run during construction, before
        // getInstance calls ensureSportTable.
        database = this.getWritableDatabase();
    }

    /**
     * Creates the helper on the first call and then checks the sportdata table; later calls return
     * the same object without checking again.
     */
    public static DbHelper getInstance() {
        if (instance == null) {
            Context ctx = MainApplication.getAppContext();
            instance = new DbHelper(ctx);

            instance.ensureSportTable(true);
        }
        return instance;
    }

    /**
     * Math.random() lies in [0, 1), so each scaled and truncated value falls in 0 to 299; for
     * example 0.9999 × 300 = 299.97 becomes 299.
     */
    public CalorieData newRandomMetricThree(String yyyyMmDd) {
        int v1 = (int) (Math.random() * 300);
        int v2 = (int) (Math.random() * 300);
        int v3 = (int) (Math.random() * 300);
        return new CalorieData(v1, v2, v3);
    }

    /**
     * When create is true, looks up sportdata in sqlite_master and creates it with the same schema
     * as onCreate if no row comes back. This covers a database file that already exists but lacks
     * the table. With false it does nothing.
     */
    void ensureSportTable(boolean create) {
        if (create) {
            SQLiteDatabase database = this.getWritableDatabase();
            String sql = "select DISTINCT tbl_name from sqlite_master where tbl_name = '"
                    + "sportdata" + "'";
            Cursor c = database.rawQuery(sql, null);

            if (c == null || c.getCount() == 0) {
                ServerLogger.warn("sportdata" + "not exist! create one.");

                database.execSQL("CREATE TABLE sportdata ("
                        + "_id  integer primary key autoincrement, "
                        + "_date text, " + "type integer, "
                        + "value_str text, " + "value_int integer" + ");");
            }

        }
    }

    /**
     * Writes value1, value2 and value3 as three rows of types 1, 2 and 3. Each insert runs only if
     * the previous one returned a row id above 0, and insert returns -1 on failure. A failed
     * insert therefore ends the chain and the method returns false, but rows already inserted stay
     * in the table.
     */
    public boolean saveMetricOne(SportMetricOne metric) {
        boolean ok = false;
        ContentValues contentValues = new ContentValues();
        // Read once so all three rows carry the same date, even if the day changes between
        // inserts.
        String todayYmd = DateLibrary.getYMD();
        contentValues.put("_date", todayYmd);
        contentValues.put("type", 1);
        contentValues.put("value_int", metric.value1);

        ok = database.insert("sportdata", null, contentValues) > 0;
        if (ok) {
            // Cleared so that no key from the previous row carries over; all three keys are then
            // set again.
            contentValues.clear();
            contentValues.put("_date", todayYmd);
            contentValues.put("type", 2);
            contentValues.put("value_int", metric.value2);
            ok = database.insert("sportdata", null, contentValues) > 0;
            if (ok) {
                contentValues.clear();
                contentValues.put("_date", todayYmd);
                contentValues.put("type", 3);
                contentValues.put("value_int", metric.value3);
                ok = database.insert("sportdata", null, contentValues) > 0;
            }
        }

        return ok;
    }

    /**
     * Same three-insert chain as saveMetricOne, but with types 4, 5 and 6, which loadMetricTwo
     * reads back.
     */
    public boolean saveMetricTwo(SportMetricTwo metric) {
        boolean ok = false;
        ContentValues contentValues = new ContentValues();
        String todayYmd = DateLibrary.getYMD();
        contentValues.put("_date", todayYmd);
        contentValues.put("type", 4);
        contentValues.put("value_int", metric.value1);

        ok = database.insert("sportdata", null, contentValues) > 0;
        if (ok) {
            contentValues.clear();
            contentValues.put("_date", todayYmd);
            contentValues.put("type", 5);
            contentValues.put("value_int", metric.value2);
            ok = database.insert("sportdata", null, contentValues) > 0;
            if (ok) {
                contentValues.clear();
                contentValues.put("_date", todayYmd);
                contentValues.put("type", 6);
                contentValues.put("value_int", metric.value3);
                ok = database.insert("sportdata", null, contentValues) > 0;
            }
        }

        return ok;

    }

    /**
     * Same chain with types 7, 8 and 9, which loadMetricThree and sumLast30Days read.
     */
    public boolean saveMetricThree(CalorieData metric) {
        boolean ok = false;
        ContentValues contentValues = new ContentValues();
        String todayYmd = DateLibrary.getYMD();
        contentValues.put("_date", todayYmd);
        contentValues.put("type", 7);
        contentValues.put("value_int", metric.value1);

        ok = database.insert("sportdata", null, contentValues) > 0;
        if (ok) {
            contentValues.clear();
            contentValues.put("_date", todayYmd);
            contentValues.put("type", 8);
            contentValues.put("value_int", metric.value2);
            ok = database.insert("sportdata", null, contentValues) > 0;
            if (ok) {
                contentValues.clear();
                contentValues.put("_date", todayYmd);
                contentValues.put("type", 9);
                contentValues.put("value_int", metric.value3);
                ok = database.insert("sportdata", null, contentValues) > 0;
            }
        }

        return ok;
    }

    /**
     * 最近三十天的总ca最大值
     */
    public int sumLast30Days() {
        // Because max starts at 0, the result is 0 when no day's sum is positive.
        int max = 0;
        Date yesterday = new Date(System.currentTimeMillis());
        // Checks 30 dates, at day offsets 0 to -29 from the current time, and keeps the largest
        // per-day sum; for example, daily sums of 120, 450 and 300 give 450.
        for (int i = 0; i < 30; i++) {
            String ymd = DateLibrary.getYMD(DateLibrary.addDay(yesterday, -i));
            CalorieData caloryData = loadMetricThree(ymd);
            int local = caloryData.value1 + caloryData.value2 + caloryData.value3;
            max = (local > max) ? local : max;
        }
        return max;
    }

    /**
     * Takes the three rows with the highest _id for this date among types 7, 8 and 9, then assigns
     * each value by its type. After two saves on one day, rows 1–6 hold types 7, 8, 9, 7, 8, 9,
     * and the query returns rows 6, 5 and 4, so the fields come from the latest save. A type with
     * no returned row leaves its field as the CalorieData constructor set it.
     */
    public CalorieData loadMetricThree(String date) {
        CalorieData metric = new CalorieData();
        String[] columns = new String[]{"_date", "type", "value_int", "_id"};
        String where = " _date=\"" + date + "\" ";
        // SQLite LIMIT in offset,count form: skip no rows and take three.
        String limit = "0,3";
        String sql = String.format(
                " select %s,%s,%s from %s where %s=\"%s\" and %s in(%s) order by %s desc limit %s",
                columns[0], columns[1], columns[2], "sportdata", columns[0], date, columns[1],
                "7,8,9", columns[3], limit);
        Cursor c = database.rawQuery(sql, null);
        for (boolean moved = c.moveToFirst(); moved; moved = c.moveToNext()) {
            // Column 1 is type and column 2 is value_int, following the order of the select list.
            int type = c.getInt(1);
            switch (type) {
                case 7:
                    metric.value1 = c.getInt(2);
                    break;
                case 8:
                    metric.value2 = c.getInt(2);
                    break;
                case 9:
                    metric.value3 = c.getInt(2);
                    break;
            }
        }
        c.close();
        return metric;
    }

    /**
     * Same query and type mapping as loadMetricThree, for types 4, 5 and 6; a field with no
     * matching row stays 0, the int default.
     */
    public SportMetricTwo loadMetricTwo(String date) {
        SportMetricTwo metric = new SportMetricTwo();
        String[] columns = new String[]{"_date", "type", "value_int", "_id"};
        String where = " _date=\"" + date + "\" ";
        String limit = "0,3";
        String sql = String.format(
                " select %s,%s,%s from %s where %s=\"%s\" and %s in(%s) order by %s desc limit %s",
                columns[0], columns[1], columns[2], "sportdata", columns[0], date, columns[1],
                "4,5,6", columns[3], limit);
        Cursor c = database.rawQuery(sql, null);
        for (boolean moved = c.moveToFirst(); moved; moved = c.moveToNext()) {
            int type = c.getInt(1);
            switch (type) {
                case 4:
                    metric.value1 = c.getInt(2);
                    break;
                case 5:
                    metric.value2 = c.getInt(2);
                    break;
                case 6:
                    metric.value3 = c.getInt(2);
                    break;
            }
        }
        c.close();
        return metric;
    }

    /**
     * Same query and mapping for types 1, 2 and 3; a missing type leaves its field at 0.
     */
    public SportMetricOne loadMetricOne(String date) {
        SportMetricOne metric = new SportMetricOne();
        String[] columns = new String[]{"_date", "type", "value_int", "_id"};
        String where = " _date=\"" + date + "\" ";
        String limit = "0,3";
        String sql = String.format(
                " select %s,%s,%s from %s where %s=\"%s\" and %s in(%s) order by %s desc limit %s",
                columns[0], columns[1], columns[2], "sportdata", columns[0], date, columns[1],
                "1,2,3", columns[3], limit);
        Cursor c = database.rawQuery(sql, null);
        for (boolean moved = c.moveToFirst(); moved; moved = c.moveToNext()) {
            int type = c.getInt(1);
            switch (type) {
                case 1:
                    metric.value1 = c.getInt(2);
                    break;
                case 2:
                    metric.value2 = c.getInt(2);
                    break;
                case 3:
                    metric.value3 = c.getInt(2);
                    break;
            }
        }
        c.close();
        return metric;
    }

    /**
     * Runs when button.db is first created and defines the same schema that ensureSportTable uses;
     * the shown methods write only _date, type and value_int.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE sportdata ("
                + "_id  integer primary key autoincrement, " + "_date text, "
                + "type integer, " + "value_str text, " + "value_int integer"
                + ");");
    }

    /**
     * Drops sportdata with all its rows and rebuilds the empty table, so any version change
     * discards the stored readings.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("drop table if exists sportdata");
        this.onCreate(db);
    }
}
