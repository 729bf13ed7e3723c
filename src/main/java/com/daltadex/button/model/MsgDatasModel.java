/*
 * Plain data holder for one message entry tied to a dog. It holds ids, source and data type codes,
 * a time string, content text, a background style and a position, each stored and returned as
 * given.
 */
package com.daltadex.button.model;

public class MsgDatasModel {
	private long id;
	private long dogId;
	private int fromType;
	/**
	 * time is a free-form String; nothing here parses or checks its format.
	 */
	private String time;
	private int dataType;
	private String content;
	private int bgStyle;
	private int position;
	
	public int getBgStyle() {
		return bgStyle;
	}
	
	public String getContent() {
		return content;
	}
	
	public int getDataType() {
		return dataType;
	}
	
	public long getDogId() {
		return dogId;
	}
	
	public int getFromType() {
		return fromType;
	}
	
	public long getId() {
		return id;
	}
	
	public int getPosition() {
		return position;
	}	
	
	public String getTime() {
		return time;
	}	

	public void setBgStyle(int bgStyle) {
		this.bgStyle = bgStyle;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	public void setDogId(long dogId) {
		this.dogId = dogId;
	}

	public void setFromType(int fromType) {
		this.fromType = fromType;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
