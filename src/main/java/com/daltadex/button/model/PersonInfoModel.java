/*
 * Holds a person's profile and keeps parts of it mirrored in LoginManager. The constructor takes
 * the user id from it, and the name is read from and written back to it. The head image URL is
 * saved there once the model has an id.
 */
package com.daltadex.button.model;

import com.daltadex.button.account.LoginManager;
import com.daltadex.library.utils.StringLibrary;

public class PersonInfoModel {
	public static final int MALE = 1;
	public static final int FEMALE = 2;

	private long id;
	private String masterUid;
	private String headImgUrl;
	private String name;
	private int gender;
	private String country;
	private String province;
	private String city;
	private int year;
	private int month;
	private int day;
	private int age;
	private int syncFlag;
	
	public PersonInfoModel() {
		super();
		
		//默认数据
		this.setMasterUid(LoginManager.getInstance().getUserIdString());
	}

	public int getAge() {
		return age;
	}

	public String getCity() {
		return city;
	}

	public String getCountry() {
		return country;
	}

	public int getDay() {
		return day;
	}

	public int getGender() {
		return gender;
	}

	public String getHeadImgUrl() {
		return headImgUrl;
	}

	public long getId() {
		return id;
	}
	
	public String getMasterUid() {
		return masterUid;
	}	
	
	public int getMonth() {
		return month;
	}

	public String getName() {
		// An empty name is filled from LoginManager's user name and cached in the field, so later
		// calls skip the lookup unless the name is still empty.
		if(StringLibrary.isEmpty(this.name)){
			this.name = LoginManager.getInstance().getUserName();
		}
		return name;
	}

	public String getProvince() {
		return province;
	}

	public int getSyncFlag() {
		return syncFlag;
	}	

	public int getYear() {
		return year;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setDay(int day) {
		this.day = day;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public void setHeadImgUrl(String headImgUrl) {
		this.headImgUrl = headImgUrl;
		// Saving is skipped while id is 0, so call setId before setHeadImgUrl, or the URL reaches
		// only this object.
		if(this.id != 0){
			LoginManager.getInstance().saveUserImage(this.id, headImgUrl);
		}
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setMasterUid(String masterUid) {
		this.masterUid = masterUid;
	}	
	
	public void setMonth(int month) {
		this.month = month;
	}

	public void setName(String name) {
		// An empty name becomes a fixed placeholder before it is stored and saved, so getName
		// never falls back to LoginManager after this call.
		if(StringLibrary.isEmpty(name)){
			name = "主人名称";
		}
		this.name = name;
		LoginManager.getInstance().saveUserName(name);
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setSyncFlag(int syncFlag) {
		this.syncFlag = syncFlag;
	}

	public void setYear(int year) {
		// 1900 is ignored: setYear(1900) on a new model leaves year at 0, and on a loaded model
		// keeps the previous year.
		if(year == 1900){
			return;
		}
		this.year = year;
	}
	
}
