/*
 * Signs in with the e-mail login request before each test and stores the returned session and user
 * ids in LoginManager. It then checks what later requests carry, and what happens once the server
 * has ended the session. Requests go through send, which waits up to 10 s for either callback and
 * fails the test on an error reply.
 */
package com.daltadex.button.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.android.volley.Request.Method;
import com.android.volley.VolleyError;
import com.daltadex.button.FreshPhone;
import com.daltadex.button.SignedIn;
import com.daltadex.button.account.LoginManager;
import com.daltadex.button.firstrun.LoginActivity;
import com.daltadex.library.server.ServerControllerLibrary.OnResponseListener;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The session fields ServerApiController adds to each request, against the stand-in server, and
 * the logout when the server answers -3 for a session that has ended.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

	/** Keeps the reply a request got. */
	private static final class Reply implements OnResponseListener<JSONObject> {
		/**
		 * Whichever callback fires sets its field; both stay null while the request is pending,
		 * which is what the waits poll for.
		 */
		JSONObject json;
		VolleyError error;

		@Override
		public void onResponse(JSONObject response) {
			json = response;
		}

		@Override
		public void onErrorResponse(VolleyError e) {
			error = e;
		}
	}

	private static JSONObject send(int method, String url, JSONObject params) {
		Reply reply = new Reply();
		ServerApiController.getInstance().doByJson(method, url, params, reply);
		SignedIn.idleUntil(() -> reply.json != null || reply.error != null, 10000);
		// An error reply fails the test here rather than in the caller.
		assertNull(reply.error);
		return reply.json;
	}

	/** Signs in as lin@app.example with the request and the fields the e-mail login uses. */
	@Before
	public void signIn() throws Exception {
		FreshPhone.start();
		JSONObject login = send(Method.POST, ServiceUrls.hdLoginUrl,
				new JSONObject().put("Email", "lin@app.example").put("Password", "walkies1"));
		// createBaseParams in the tests reads these ids back, so they must be stored before any
		// test body runs.
		LoginManager.getInstance().setSessionId(login.getString("sessionId"), false);
		LoginManager.getInstance().setUserId(login.getLong("userId"), true);
	}

	@Test
	public void requestsCarryTheSession() {
		JSONObject params = ServerApiController.getInstance().createBaseParams();
		// 10001 is the user id the login reply gave this account.
		assertEquals(10001, params.optLong("userId"));
		assertEquals(LoginManager.getLoginPrefs(RuntimeEnvironment.getApplication()).getString("sessionId", null),
				params.optString("sessionId"));

		JSONObject dogs = send(Method.GET, ServiceUrls.petInfoUrl, params);

		// A non-negative result is success; the ended-session answer is negative.
		assertTrue(dogs.optLong("result") >= 0);
		assertEquals(50001, dogs.optJSONArray("data").optJSONObject(0).optLong("PetId"));
	}

	@Test
	public void endedSessionLogsOut() {
		ServerApiController api = ServerApiController.getInstance();
		// Ends the session on the server while the app still holds it, so the next request goes
		// out with a session the server no longer accepts.
		send(Method.POST, ServiceUrls.logoutUrl, api.createBaseParams());
		Reply reply = new Reply();

		api.doByJson(Method.GET, ServiceUrls.petInfoUrl, api.createBaseParams(), reply);
		// The wait is on the login state, not on the reply, because the ended-session answer never
		// reaches onResponse, as the null json below shows.
		SignedIn.idleUntil(() -> !LoginManager.getInstance().isLoggedIn(), 10000);

		assertFalse(LoginManager.getInstance().isLoggedIn());
		assertTrue(LoginManager.getInstance().isRepeatLogin());
		assertNull(reply.json);
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull(next);
		// The login screen is opened with flag_repeatLogin true, matching isRepeatLogin above.
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("flag_repeatLogin", false));
	}
}
