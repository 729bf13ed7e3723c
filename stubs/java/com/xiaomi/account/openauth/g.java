package com.xiaomi.account.openauth;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the Xiaomi OAuth SDK's older sign-in entry under the name the app calls (g); it
 * asks for a code as {@link d} does.
 */
public class g {
	private g() {
	}

	public static void a(Activity activity, Long appId, String redirectUri, Bundle options, int requestCode) {
		d.a(activity, appId, redirectUri, options, requestCode);
	}
}
