/*
 * Saves and looks up device rows in the deviceinfo_v2 table through BaseDao's Gson conversion,
 * choosing insert or update by whether the model's id is still 0.
 */
package com.daltadex.button.database;

import android.database.DatabaseUtils;

import com.daltadex.button.MainApplication;
import com.daltadex.button.R;
import com.daltadex.button.model.DeviceModel;
import com.daltadex.library.utils.ResourcesLibrary;
import com.daltadex.library.utils.StringLibrary;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeviceDao extends BaseDao<DeviceModel> {
	public DeviceDao(){
		super("id","deviceinfo_v2", "CREATE TABLE deviceinfo_v2 (id  integer primary key autoincrement, name text, btAddress text, authenKey text, firmwareVersion text, networkAuthCode text, masterUid text, status integer, dogId integer, networkAuthenBind integer,lightFlag integer,qrCode text,lightTimeDuration integer,lightColor integer,lightOpenTime integer,lastReadBatteryTime integer,battery integer,parentId integer);");
	}
	public boolean save(DeviceModel data) {
		if(StringLibrary.isEmpty(data.getName())){
			// When StringLibrary.isEmpty reports the name empty, the device is saved under the
			// default_device_name string.
			data.setName(ResourcesLibrary.getString(MainApplication.getAppContext(), R.string.default_device_name));
		}
		boolean result = false;
		if(data.getId() == 0){
			JSONObject jsonObj = toJson(data);
			result = insertRow(jsonObj);
			// Copies the generated id back so a later save updates this row; a failed insert
			// leaves -1 here.
			data.setId(jsonObj.optLong("id"));
		}else{
			result  = updateById(data);
		}
		return result;
	}
	public boolean updateById(DeviceModel data){
		JSONObject jsonObj = toJson(data);
		return updateRows(jsonObj, "id="+data.getId());
	}
	public JSONArray queryByMasterUid(String masterUid){
		// The uid is escaped as a quoted SQL literal; a null uid becomes the text "null" and
		// matches only that string.
		String where = "masterUid="+DatabaseUtils.sqlEscapeString(String.valueOf(masterUid));
		return queryRows(where);
		
	}
}
