package com.xiaomi.mipush.sdk;

import java.io.Serializable;

/**
 * Stand-in for the MiPush SDK's push message under the name the app calls (g). The app casts each
 * {@link MiPushMessage} to it and reads the texts; the stand-in keeps the three texts the app uses.
 */
public class g implements Serializable {
	private static final long serialVersionUID = 1L;

	private final String content;
	private final String title;
	private final String description;

	g(String content, String title, String description) {
		this.content = content;
		this.title = title;
		this.description = description;
	}

	/** The payload: "logout" for a pass-through logout, or the JSON extra of an article push. */
	public String c() {
		return content;
	}

	/** The title of a notification. */
	public String i() {
		return title;
	}

	/** The description of a notification, the article's subtitle. */
	public String h() {
		return description;
	}

	/** Called by the app with its result unused; the stand-in keeps nothing for it. */
	public void b() {
	}

	/** Called by the app with its result unused; the stand-in keeps nothing for it. */
	public void e() {
	}

	/** Called by the app with its result unused; the stand-in keeps nothing for it. */
	public void f() {
	}

	/** Called by the app with its result unused; the stand-in keeps nothing for it. */
	public void j() {
	}

	/** Called by the app with its result unused; the stand-in keeps nothing for it. */
	public void l() {
	}
}
