/*
 * Plain data holder for one device. It holds the device's identity and Bluetooth address, the dog
 * it belongs to, authentication and binding values, a QR code and sharing status. It also holds
 * firmware, light settings, a battery reading and a parent device id. Accessors store or return
 * fields as given, with no checks or conversion. Only isNetworkAuthenBind interprets a value, and
 * toString summarises the model.
 */
package com.daltadex.button.model;

public class DeviceModel {
	/**
	 * 设备ID
	 */
	private long id;
	/**
	 * 设备名称
	 */
	private String name;
	/**
	 * 蓝牙地址
	 */
	private String btAddress;
	/**
	 * 狗ID
	 */
	private long dogId;
	/**
	 * 鉴权码
	 */
	private String authenKey;
	/**
	 * 绑定的网络鉴权码
	 */
	private String networkAuthCode;
	/**
	 * 绑定状态
	 */
	private int networkAuthenBind;
	/**
	 * 二维码
	 */
	private String qrCode;
	/**
	 * 分享关系状态
	 */
	private int status;
	/**
	 * 固件版本
	 */
	private String firmwareVersion;
	/**
	 * 手机号码
	 */
	private String masterUid;
	/**
	 * 灯颜色
	 */
	private int lightColor;
	/**
	 * Only its getter and setter touch this field, and toString leaves it out.
	 */
	private int lightFlag;
	/**
	 * 灯打开时间(秒)
	 */
	private long lightOpenTime;
	/**
	 * 灯亮持续时间（秒）
	 */
	private long lightTimeDuration;
	/**
	 * 最后一次设备电量读取时间
	 */
	private long lastReadBatteryTime;
	/**
	 * 电量
	 */
	private int battery;
	/**
	 * 父设备ID
	 */
	private long parentId;

	/**
	 * No constructor fills any field, so unset numbers read 0 and unset strings read null, Java's
	 * field defaults.
	 */
	public String getAuthenKey() {
		return authenKey;
	}

	public int getBattery() {
		return battery;
	}

	public String getBtAddress() {
		return btAddress;
	}

	public long getDogId() {
		return dogId;
	}

	public String getFirmwareVersion() {
		return firmwareVersion;
	}

	public long getId() {
		return id;
	}

	public long getLastReadBatteryTime() {
		return lastReadBatteryTime;
	}

	public int getLightColor() {
		return lightColor;
	}

	public int getLightFlag() {
		return lightFlag;
	}

	public long getLightOpenTime() {
		return lightOpenTime;
	}

	public long getLightTimeDuration() {
		return lightTimeDuration;
	}

	public String getMasterUid() {
		return masterUid;
	}

	public String getName() {
		return name;
	}

	public String getNetworkAuthCode() {
		return networkAuthCode;
	}

	public int getNetworkAuthenBind() {
		return networkAuthenBind;
	}

	public long getParentId() {
		return parentId;
	}

	public String getQrCode() {
		return qrCode;
	}

	public int getStatus() {
		return status;
	}

	/**
	 * Only the exact value 1 counts as bound; 0, 2 or any other int stored by setNetworkAuthenBind
	 * reads false.
	 */
	public boolean isNetworkAuthenBind() {
		return this.networkAuthenBind == 1;
	}

	public void setAuthenKey(String authenKey) {
		this.authenKey = authenKey;
	}

	public void setBattery(int battery) {
		this.battery = battery;
	}

	public void setBtAddress(String btAddress) {
		this.btAddress = btAddress;
	}

	public void setDogId(long dogId) {
		this.dogId = dogId;
	}

	public void setFirmwareVersion(String firmwareVersion) {
		this.firmwareVersion = firmwareVersion;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setLastReadBatteryTime(long lastReadBatteryTime) {
		this.lastReadBatteryTime = lastReadBatteryTime;
	}

	public void setLightColor(int lightColor) {
		this.lightColor = lightColor;
	}

	public void setLightFlag(int lightFlag) {
		this.lightFlag = lightFlag;
	}

	public void setLightOpenTime(long lightOpenTime) {
		this.lightOpenTime = lightOpenTime;
	}

	public void setLightTimeDuration(long lightTimeDuration) {
		this.lightTimeDuration = lightTimeDuration;
	}

	public void setMasterUid(String masterUid) {
		this.masterUid = masterUid;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNetworkAuthCode(String networkAuthCode) {
		this.networkAuthCode = networkAuthCode;
	}

	public void setNetworkAuthenBind(int networkAuthenBind) {
		this.networkAuthenBind = networkAuthenBind;
	}

	public void setParentId(long parentId) {
		this.parentId = parentId;
	}

	public void setQrCode(String qrCode) {
		this.qrCode = qrCode;
	}

	public void setStatus(int status) {
		this.status = status;
	}
	
	/**
	 * 打印概要信息
	 */
	public String toString(){
		// Covers eleven fields; networkAuthCode, networkAuthenBind, qrCode, status, lightFlag,
		// lightTimeDuration and parentId are not printed. Each %s goes through String.valueOf, so
		// a null name prints as the text null.
		return String.format("id=%s,name=%s,btAddress=%s,dogId=%s,authenKey=%s,firmwareVersion=%s,masterUid=%s,lightColor=%s,lightOpenTime=%s,lastReadBatteryTime=%s,battery=%s", 
				this.id,this.name,this.btAddress,this.dogId,this.authenKey,this.firmwareVersion,this.masterUid,this.lightColor,this.lightOpenTime,this.lastReadBatteryTime,this.battery);
	}
}
