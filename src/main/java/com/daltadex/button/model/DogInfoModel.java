/*
 * Holds a dog's profile, mostly as string fields, and keeps two rules. A new or reset model starts
 * from fixed defaults. Every string setter turns the literal text null, in any letter case, into a
 * real null.
 */
package com.daltadex.button.model;

public class DogInfoModel {
	public static final int MALE = 1;
	public static final int FEMALE = 2;
	private long id;
	private long petId;
	private String category;
	private String year;
	private String month;
	private int weight;
	private String gender;
	private String name;
	private String imgUrl;
	private String categoryIndex;
	private String categoryLetter;
	private int syncFlag;

	/**
	 * reset runs from the constructor, so a new model already has the default name, year "0",
	 * month "3" and weight 5.
	 */
	public DogInfoModel() {
		super();
		// 默认数据
		this.reset();
	}

	public String getCategory() {
		return category;
	}

	public String getCategoryIndex() {
		return categoryIndex;
	}

	public String getCategoryLetter() {
		return categoryLetter;
	}

	public String getGender() {
		return gender;
	}

	public long getId() {
		return id;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getMonth() {
		return month;
	}

	public String getName() {
		return name;
	}

	public long getPetId() {
		return petId;
	}	

	public int getSyncFlag() {
		return syncFlag;
	}
	
	public int getWeight() {
		return weight;
	}	

	public String getYear() {
		return year;
	}

	/**
	 * id, petId, imgUrl and syncFlag are left untouched, so resetting a loaded model keeps its
	 * identity, image and sync flag.
	 */
	public void reset() {
		setName("点我");
		setCategory("");
		setCategoryLetter("");
		setCategoryIndex("");
		setGender("");
		setYear("0");
		setMonth("3");
		setWeight(5);
	}

	/**
	 * For example, setCategory("NULL") stores null, while setCategory("") keeps the empty string.
	 * A null argument stays null, since equalsIgnoreCase(null) is false.
	 */
	public void setCategory(String category) {
		this.category = "null".equalsIgnoreCase(category) ? null : category;
	}

	public void setCategoryIndex(String categoryIndex) {
		this.categoryIndex = "null".equalsIgnoreCase(categoryIndex) ? null
				: categoryIndex;
	}

	public void setCategoryLetter(String categoryLetter) {
		this.categoryLetter = "null".equalsIgnoreCase(categoryLetter) ? null
				: categoryLetter;
	}

	public void setGender(String gender) {
		this.gender = "null".equalsIgnoreCase(gender) ? null : gender;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = "null".equalsIgnoreCase(imgUrl) ? null : imgUrl;
	}

	public void setMonth(String month) {
		this.month = "null".equalsIgnoreCase(month) ? null : month;
	}

	public void setName(String name) {
		this.name = "null".equalsIgnoreCase(name) ? null : name;
	}

	public void setPetId(long petId) {
		this.petId = petId;
	}

	/**
	 * ConfirmWeightListener sets this to 0 before passing the model to deleteAndUpload.
	 */
	public void setSyncFlag(int syncFlag) {
		this.syncFlag = syncFlag;
	}
	
	/**
	 * There is no range check; any int, including 0 or a negative, is stored.
	 */
	public void setWeight(int weight) {
		this.weight = weight;
	}

	public void setYear(String year) {
		this.year = "null".equalsIgnoreCase(year) ? null : year;
	}	
	
}
