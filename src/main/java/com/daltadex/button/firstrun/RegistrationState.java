package com.daltadex.button.firstrun;

import android.content.Context;

/**
 * Process-wide holder for first-run choices. The context is ignored, and reset() drops every field
 * at once.
 */
public class RegistrationState {

	public int mode = 0;
	public int flag = 0;
	public String token;
	public int pageSize = 4;
	public int selectedId = 0;
	public String selectedLabel;
	public String selectedCode;
	/** The dog's gender: 1 male, 2 female (GenderActivity). */
	public int dogGender;
	/** The dog's age in whole years plus months (AgeActivity). */
	public int dogYear;
	public int dogMonth;
	/** The day the age was entered (AgeActivity). */
	public String registrationDate;

	private static RegistrationState instance;

	private RegistrationState(Context context) {
	}

	public static RegistrationState getInstance(Context context) {
		// Not synchronized, so it must only be called from one thread.
		if (instance == null) {
			instance = new RegistrationState(context);
		}
		return instance;
	}

	public static void reset() {
		instance = null;
	}
}
