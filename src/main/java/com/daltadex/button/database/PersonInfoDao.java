/*
 * Keeps person rows in the personinfo table through BaseDao's Gson conversion: save inserts when
 * the id is 0 and copies the generated id back, otherwise updates that row.
 */
package com.daltadex.button.database;

import android.database.DatabaseUtils;

import com.daltadex.button.model.PersonInfoModel;

import org.json.JSONArray;
import org.json.JSONObject;

public class PersonInfoDao extends BaseDao<PersonInfoModel> {

	public PersonInfoDao() {
		super("id", "personinfo", "CREATE TABLE personinfo (id  integer primary key autoincrement, name text, age integer, headImgUrl text, city text, province text, country text, masterUid text, year integer, month integer, day integer, gender integer, syncFlag integer);");
	}

	public boolean save(PersonInfoModel data) {
		boolean result = false;
		if(data.getId() == 0){
			JSONObject jsonObj = toJson(data);
			result = insertRow(jsonObj);
			data.setId(jsonObj.optLong("id"));
		}else{
			result  = updateById(data);
		}
		return result;
	}

	public boolean updateById(PersonInfoModel data) {
		JSONObject jsonObj = toJson(data);
		return updateRows(jsonObj, "id" + "=" +data.getId());
	}

	public JSONArray queryByMasterUid(String masterUid) {
		// Escaping quotes the uid for SQL; no matching rows yields null, not an empty array.
		String where = "masterUid=" + DatabaseUtils.sqlEscapeString(String.valueOf(masterUid));
		return queryRows(where);
	}

}
