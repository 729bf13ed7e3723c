/*
 * Gives each DAO subclass a table in the shared button.db and moves data between JSON objects and
 * rows. A subclass passes its id column, table name and create statement; the constructor opens
 * the database and makes sure the table exists. Models become JSON through toJson, then
 * ContentValues through toContentValues for insertRow and updateRows, and queryRows turns each
 * result row back into a JSON object.
 */
package com.daltadex.button.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.daltadex.button.MainApplication;
import com.daltadex.button.support.ServerLogger;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseDao<T> extends SQLiteOpenHelper {
		
	private String createSql;
	private String tableName;
	private String idColumn;
	protected SQLiteDatabase database;
	
	public BaseDao(String idColumn,String tableName,String createSql) {
		super(MainApplication.getAppContext(),"button.db", null, 1);
		this.idColumn = idColumn;
		this.tableName = tableName;
		this.createSql = createSql;
		database = getWritableDatabase();
		// Several DAOs share button.db at version 1, and onCreate runs only when the file is first
		// made, so without this check only the first helper's table would exist.
		ensureTable();
	}
	
	private JSONObject cursorToJson(Cursor cursor) {
		JSONObject resObj = new JSONObject();
		int columnCount = cursor.getColumnCount();
		for (int colIdx = 0; colIdx < columnCount; colIdx++) {
			String colName = cursor.getColumnName(colIdx);
			Object value = null;
			// Integers come back as Long; a NULL column leaves value null, and JSONObject.put with
			// null removes the key, so null columns are absent from the result.
			int datatype = cursor.getType(colIdx);
			switch (datatype) {
			case Cursor.FIELD_TYPE_BLOB: {
				value = cursor.getBlob(colIdx);
			}
				break;
			case Cursor.FIELD_TYPE_FLOAT: {
				value = cursor.getFloat(colIdx);
			}
				break;
			case Cursor.FIELD_TYPE_INTEGER: {
				value = cursor.getLong(colIdx);
			}
				break;
			case Cursor.FIELD_TYPE_STRING: {
				value = cursor.getString(colIdx);
			}
				break;

			}
			try {
				resObj.put(colName, value);
			} catch (JSONException e) {
				ServerLogger.error("",e);
			}
		}
		return resObj;
	}
	
	private ContentValues toContentValues(JSONObject data) {
		ContentValues values = new ContentValues();
		for (Iterator<?> iterator = data.keys(); iterator.hasNext();) {
			String key = (String) iterator.next();
			// Skipping the id column lets inserts take the autoincrement value and keeps updates
			// from rewriting the key.
			if(key.equals(idColumn))continue;
			Object value = data.opt(key);
			if (JSONObject.NULL.equals(value)) {
				values.putNull(key);
			} else if (value instanceof String) {
				// The text "null" is stored as SQL NULL, as is JSONObject.NULL; values of other
				// types, such as nested objects, are dropped.
				if ("null".equals(value.toString())) {
					values.putNull(key);
				} else {
					values.put(key, (String) value);
				}
			} else if (value instanceof Integer) {
				values.put(key, (Integer) value);
			} else if (value instanceof Long) {
				values.put(key, (Long) value);
			} else if (value instanceof Boolean) {
				values.put(key, (Boolean) value);
			} else if (value instanceof Float) {
				values.put(key, (Float) value);
			} else if (value instanceof Double) {
				values.put(key, (Double) value);
			} else if (value instanceof Byte) {
				values.put(key, (Byte) value);
			}
		}
		return values;
	}
	public JSONArray queryRows(String where){
		JSONArray resultArr  = null;
		String table = tableName;
		// where goes straight into the SQL, and null selects every row.
		Cursor c = database.query(false, table, null, where, null, null, null, null, null, null);
		JSONArray rows = new JSONArray();
		while(c.moveToNext()){
			rows.put(cursorToJson(c));
		}
		c.close();
		// No matches gives null rather than an empty array.
		if(rows.length() != 0){
			resultArr = rows;
		}
		return resultArr;
	}
	protected JSONObject toJson(T obj){
		JSONObject json = null;
		try{
			// serializeNulls keeps null fields as JSON null, which toContentValues stores as NULL;
			// a JSONException makes the result null.
			Gson gson = new GsonBuilder().serializeNulls().create();
			json = new JSONObject(gson.toJson(obj));
		}catch(JSONException e){
			
		}
		return json;
	}
	

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(createSql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
	
	protected void ensureTable() {
		SQLiteDatabase db = getWritableDatabase();

		// check table
		Cursor cTable = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = '" + tableName + "'", null);
		if (cTable == null || cTable.getCount() == 0) {
			// create table
			ServerLogger.warn(tableName +"not exist! create one.");
			db.execSQL(createSql);
		}
		cTable.close();
	}

	public boolean insertRow(JSONObject jsonObj){
		ContentValues cv = toContentValues(jsonObj);
		long result = database.insert(tableName, null, cv);
		try{
			// The new row id, or -1 when the insert fails, is written back under the id column so
			// callers can copy it to their model.
			jsonObj.put(idColumn, result);
		}catch(JSONException e){}
		return result > 0;
	}
	public boolean updateRows(JSONObject jsonObj,String where){
		ContentValues cv = toContentValues(jsonObj);
		int result = database.update(tableName, cv, where, null);
		return result > 0;	
	}
	public boolean deleteRows(String where){
		int result = database.delete(tableName, where, null);
		return result > 0;
	}

}
