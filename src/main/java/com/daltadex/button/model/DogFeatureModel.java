/*
 * Carries one dog feature record: naming fields, a personality text, a web link, an image URL,
 * nine numeric scores and an optional decoded image. FeatureLoadListener reads the personality
 * text and FeatureLinkListener reads the link. Every other accessor is a plain store or return.
 */
package com.daltadex.button.model;

import android.graphics.Bitmap;

public class DogFeatureModel {

	/**
	 * Unset fields keep Java defaults: 0 for Id, null for strings and 0.0 for scores.
	 */
	private int Id;
	private String Name;
	private String ShortSpell;
	private String Personallity;
	private String Link;
	private String ImgUrl;
	/**
	 * The nine scores share three prefixes: HomeOf, NiceTo and FunnyOf. No range is enforced, so
	 * any double is stored as given.
	 */
	private double HomeOfSmell;
	private double HomeOfHair;
	private double HomeOfBaking;
	private double NiceToStranger;
	private double NiceToChild;
	private double NiceToAnim;
	private double FunnyOfStick;
	private double FunnyOfActive;
	private double FunnyOfTrainable;
	/**
	 * A decoded image held in memory alongside the URL; it is left out of toString and of the JSON.
	 */
	private transient Bitmap ImageBitmap;

	public double getFunnyOfActive() {
		return FunnyOfActive;
	}

	public double getFunnyOfStick() {
		return FunnyOfStick;
	}

	public double getFunnyOfTrainable() {
		return FunnyOfTrainable;
	}

	public double getHomeOfBaking() {
		return HomeOfBaking;
	}

	public double getHomeOfHair() {
		return HomeOfHair;
	}

	public double getHomeOfSmell() {
		return HomeOfSmell;
	}

	public int getId() {
		return Id;
	}

	/**
	 * This is null until setImageBitmap is called; setting ImgUrl does not fill it.
	 */
	public Bitmap getImageBitmap() {
		return this.ImageBitmap;
	}

	public String getImgUrl() {
		return ImgUrl;
	}

	/**
	 * FeatureLinkListener opens a web view only when this is non-empty, and otherwise shows a
	 * toast.
	 */
	public String getLink() {
		return Link;
	}

	public String getName() {
		return Name;
	}

	public double getNiceToAnim() {
		return NiceToAnim;
	}

	public double getNiceToChild() {
		return NiceToChild;
	}

	public double getNiceToStranger() {
		return NiceToStranger;
	}

	/**
	 * FeatureLoadListener passes this to PersonalityTextTask, which shows a placeholder resource
	 * instead when it is empty.
	 */
	public String getPersonallity() {
		return Personallity;
	}

	public String getShortSpell() {
		return ShortSpell;
	}

	public void setFunnyOfActive(double funnyOfActive) {
		FunnyOfActive = funnyOfActive;
	}

	public void setFunnyOfStick(double funnyOfStick) {
		FunnyOfStick = funnyOfStick;
	}

	public void setFunnyOfTrainable(double funnyOfTrainable) {
		FunnyOfTrainable = funnyOfTrainable;
	}

	public void setHomeOfBaking(double homeOfBaking) {
		HomeOfBaking = homeOfBaking;
	}

	public void setHomeOfHair(double homeOfHair) {
		HomeOfHair = homeOfHair;
	}

	public void setHomeOfSmell(double homeOfSmell) {
		HomeOfSmell = homeOfSmell;
	}

	public void setId(int id) {
		Id = id;
	}

	public void setImageBitmap(Bitmap p) {
		ImageBitmap = p;
	}

	public void setImgUrl(String imgUrl) {
		ImgUrl = imgUrl;
	}

	public void setLink(String link) {
		Link = link;
	}

	public void setName(String name) {
		Name = name;
	}

	public void setNiceToAnim(double niceToAnim) {
		NiceToAnim = niceToAnim;
	}

	public void setNiceToChild(double niceToChild) {
		NiceToChild = niceToChild;
	}

	public void setNiceToStranger(double niceToStranger) {
		NiceToStranger = niceToStranger;
	}

	public void setPersonallity(String p) {
		Personallity = p;
	}

	public void setShortSpell(String shortSpell) {
		ShortSpell = shortSpell;
	}

	/**
	 * Built by plain concatenation, so null strings print as null and doubles use Java's default
	 * form, such as 3.5 or 4.0.
	 */
	public String toString() {
		return "Id=" + Id + ",Name=" + Name + ",ShortSpell=" + ShortSpell
				+ ",Personallity=" + Personallity + ",Link=" + Link
				+ ",ImgUrl=" + ImgUrl + ",HomeOfSmell=" + HomeOfSmell
				+ ",HomeOfHair=" + HomeOfHair + ",HomeOfBaking=" + HomeOfBaking
				+ ",NiceToStranger=" + NiceToStranger + ",NiceToChild="
				+ NiceToChild + ",NiceToAnim=" + NiceToAnim + ",FunnyOfStick="
				+ FunnyOfStick + ",FunnyOfActive=" + FunnyOfActive
				+ ",FunnyOfTrainable=" + FunnyOfTrainable;
	}
}
