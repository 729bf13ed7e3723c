package com.xiaomi.account.openauth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the Xiaomi OAuth SDK's sign-in entry under the name the app calls (d): asks for an
 * authorization code by starting {@link AuthorizeActivity} for a result.
 */
public class d {
	private d() {
	}

	/**
	 * Starts the sign-in; the result arrives in the activity's onActivityResult with
	 * requestCode, a result code of {@link AuthorizeActivity} and the extra "code".
	 */
	public static void a(Activity activity, Long appId, String redirectUri, Bundle options, int requestCode) {
		Intent intent = new Intent(activity, AuthorizeActivity.class);
		intent.putExtra("app_id", appId);
		intent.putExtra("redirect_uri", redirectUri);
		intent.putExtras(options);
		activity.startActivityForResult(intent, requestCode);
	}
}
