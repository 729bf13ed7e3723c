/*
 * Keeps message rows in the dogSpeakMsg_v2 table, inserting when the model id is 0 and copying the
 * new id back, otherwise updating or deleting by id; queryByDogId lists one dog's messages, or
 * null if none.
 */
package com.daltadex.button.database;

import com.daltadex.button.model.MsgDatasModel;

import org.json.JSONArray;
import org.json.JSONObject;

public class MsgDatasDao extends BaseDao<MsgDatasModel>{

	public MsgDatasDao() {
		super("id", "dogSpeakMsg_v2", "CREATE TABLE dogSpeakMsg_v2 (id INTEGER PRIMARY KEY AUTOINCREMENT,time TEXT,content TEXT,dogId INTEGER,position INTEGER,bgStyle INTEGER,dataType INTEGER,fromType INTEGER);");
	}
	public JSONArray queryByDogId(long dogId) {
		// dogId is a long, so it goes into the where text unquoted.
		String where = "dogId=" + dogId;
		return queryRows(where);
	}
	public boolean save(MsgDatasModel data) {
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
	public boolean updateById(MsgDatasModel data){
		JSONObject jsonObj = toJson(data);
		return updateRows(jsonObj, "id="+data.getId());
	}
	public boolean deleteMsg(MsgDatasModel msgDatas) {
		return deleteRows("id="+msgDatas.getId());
	}
}
