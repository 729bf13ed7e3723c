/*
 * Holds the sport items of one pet that wait for upload, kept as a JSON string so the row can be
 * stored as text.
 */
package com.daltadex.button.model;

import com.google.gson.Gson;

/**
 * @ClassName: UnSyncSportDataModel 未写入服务器的数据 
 * 
 */
public class UnSyncSportDataModel {
	/**
	 * 主键ID
	 */
	private long id;
	/**
	 * 宠物ID
	 */
	private long PetId;
	/**
	 * 运动数据json
	 */
	private String sportDataStr;

	public long getId() {
		return id;
	}

	public long getPetId() {
		return PetId;
	}

	/**
	 * 获取未上传服务器的运动数据
	 */
	public SportDataItemModel[] getSportData() {
		// Parses the string on every call, so each call returns a new array; Gson returns null for
		// a null string.
		return new Gson().fromJson(sportDataStr, SportDataItemModel[].class);
	}

	public String getSportDataStr() {
		return sportDataStr;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setPetId(long petId) {
		PetId = petId;
	}

	/**
	 * 保存未上传服务器的运动数据
	 *
	 * @param sportData
	 */
	public void setSportData(SportDataItemModel[] sportData) {
		// Serializes at once, so later changes to the passed array are not kept.
		sportDataStr = new Gson().toJson(sportData);
	}

	public void setSportDataStr(String sportDataStr) {
		this.sportDataStr = sportDataStr;
	}
}
