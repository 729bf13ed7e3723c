package com.xiaomi.account.openauth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the Xiaomi OAuth SDK's AuthorizeActivity. It plays the account on this phone
 * granting the sign-in: it answers at once with {@link #a} and the authorization "code" of that
 * account, which the backend stand-in takes at loginUrl.
 */
public class AuthorizeActivity extends Activity {
	/** Result code of a granted sign-in. */
	public static final int a = RESULT_OK;
	/** Result code of a failed sign-in. */
	public static final int b = 1;

	/** The authorization code of the stand-in's one Xiaomi account. */
	static final String CODE = "mi-stand-in-account";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(a, new Intent().putExtra("code", CODE));
		finish();
	}
}
