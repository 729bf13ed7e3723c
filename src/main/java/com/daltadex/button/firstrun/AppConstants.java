/*
 * Holds APP_ID, a shared boxed Long constant for the app.
 */
package com.daltadex.button.firstrun;

public class AppConstants {
	public static final Long APP_ID = 0L;
}
