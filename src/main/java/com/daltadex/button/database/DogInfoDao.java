/*
 * Saves and looks up dogs in the doginfo table, replacing BaseDao's Gson conversion with
 * dogToJson's explicit column mapping. save inserts when the model's id is 0 and copies the new
 * _id back, otherwise updates the row with that _id.
 */
package com.daltadex.button.database;

import android.database.DatabaseUtils;

import com.daltadex.button.account.LoginManager;
import com.daltadex.button.model.DogInfoModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DogInfoDao extends BaseDao {

	public DogInfoDao() {
		super("_id", "doginfo", "CREATE TABLE doginfo (_id  integer primary key autoincrement, dog_category_index text, dog_category_letter text, dog_category integer, dog_gender integer, dog_year integer, dog_month integer, sync_flag integer, dog_server_id integer, dog_weight integer, dog_name text, dog_master_uid text, dog_avator_url text);");
	}

	@Override
	protected JSONObject toJson(Object obj) {
		return dogToJson((DogInfoModel) obj);
	}
	public boolean save(DogInfoModel data){
		boolean result = false;
		if(data.getId() == 0){
			JSONObject jsonObj = dogToJson(data);
			result = insertRow(jsonObj);
			data.setId(jsonObj.optLong("_id"));
		}else{
			result  = updateById(data);
		}
		return result;
	}
	public boolean updateById(DogInfoModel data){
		return updateRows(dogToJson(data), "_id="+data.getId());
	}
	public JSONArray queryByMasterUid(String masterUid){
		String where = "dog_master_uid="+DatabaseUtils.sqlEscapeString(String.valueOf(masterUid));
		return queryRows(where);
		
	}
	protected JSONObject dogToJson(DogInfoModel dog) {
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("dog_category", dog.getCategory());
			jsonObj.put("dog_category_letter", dog.getCategoryLetter());
			// parseInt throws NumberFormatException on a null or non-numeric string, which the
			// JSONException catch does not take, so it reaches the caller of save; "3" stores 3.
			jsonObj.put("dog_category_index", Integer.parseInt(dog.getCategoryIndex()));
			jsonObj.put("dog_gender", Integer.parseInt(dog.getGender()));
			jsonObj.put("dog_year", Integer.parseInt(dog.getYear()));
			jsonObj.put("dog_month", Integer.parseInt(dog.getMonth()));
			jsonObj.put("dog_name", dog.getName());
			jsonObj.put("dog_avator_url", dog.getImgUrl());
			// The owner comes from the logged-in user at save time, not from the model, so each
			// save assigns the dog to the current user.
			jsonObj.put("dog_master_uid", LoginManager.getInstance().getUserIdString());
			jsonObj.put("sync_flag", dog.getSyncFlag());
			jsonObj.put("dog_server_id", dog.getPetId());
			jsonObj.put("dog_weight", dog.getWeight());

		} catch (JSONException e) {

		}
		return jsonObj;
	}
}
