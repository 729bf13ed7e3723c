/*
 * Runs ServerControllerLibrary against a local HttpServer on a free port. The server records each
 * request's method, raw query and body, and replies with a fixed JSON object: status 500 for the
 * path /fail, 200 otherwise. Each test sends one request, waits in await() until the Recorder
 * holds a response or an error, then checks what the server saw and what the listener got.
 */
package com.daltadex.library.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ServerControllerLibraryTest {
	private HttpServer server;
	private String base;
	/**
	 * Volatile because the server's handler thread writes these fields while the test thread reads
	 * them.
	 */
	private volatile String method;
	private volatile String query;
	private volatile String body;

	/** Keeps what reached it. */
	static class Recorder implements ServerControllerLibrary.OnResponseListener<JSONObject> {
		JSONObject response;
		VolleyError error;

		@Override
		public void onResponse(JSONObject response) {
			this.response = response;
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			this.error = error;
		}
	}

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system choose a free port; base is built from the actual port after
		// start().
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			method = exchange.getRequestMethod();
			query = exchange.getRequestURI().getRawQuery();
			// The body is read in full even for a GET, so a request without a body is recorded as
			// an empty string.
			body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			boolean fail = exchange.getRequestURI().getPath().equals("/fail");
			byte[] reply = "{\"result\":0,\"name\":\"Rex\"}".getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json");
			exchange.sendResponseHeaders(fail ? 500 : 200, reply.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(reply);
			}
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private static JSONObject params() throws Exception {
		// Name holds a space and an ampersand so the tests can see each encoding: + and %26 in a
		// GET query, kept as they are in a JSON body.
		return new JSONObject().put("PetId", 7).put("Name", "a b&c");
	}

	private static void await(Recorder recorder) throws InterruptedException {
		// Waits at most ten seconds, idling the main looper on each pass so delivery to the
		// listener can run. It sleeps 10 ms between passes.
		long deadline = System.currentTimeMillis() + 10000;
		while (recorder.response == null && recorder.error == null && System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	@Test
	public void getSendsParamsInTheQueryAndTheReplyReachesTheListener() throws Exception {
		Recorder recorder = new Recorder();
		new ServerControllerLibrary(RuntimeEnvironment.getApplication()).doByJson(Request.Method.GET, base + "/get", params(), recorder);
		await(recorder);
		assertEquals("GET", method);
		// The query keeps the JSONObject's key order, PetId then Name, with URL-encoded values,
		// and the GET carries no body.
		assertEquals("PetId=7&Name=a+b%26c", query);
		assertEquals("", body);
		assertEquals("Rex", recorder.response.getString("name"));
	}

	@Test
	public void postSendsParamsAsJsonBody() throws Exception {
		Recorder recorder = new Recorder();
		new ServerControllerLibrary(RuntimeEnvironment.getApplication()).doByJson(base + "/post", params(), recorder);
		await(recorder);
		assertEquals("POST", method);
		// The three-argument doJson sends a POST with no query string and the parameters as a JSON
		// body.
		assertNull(query);
		JSONObject sent = new JSONObject(body);
		assertEquals(7, sent.getInt("PetId"));
		assertEquals("a b&c", sent.getString("Name"));
		assertEquals(0, recorder.response.getInt("result"));
	}

	@Test
	public void anHttpErrorReachesTheListener() throws Exception {
		Recorder recorder = new Recorder();
		new ServerControllerLibrary(RuntimeEnvironment.getApplication()).doByJson(base + "/fail", params(), recorder);
		await(recorder);
		assertNull(recorder.response);
		// On a 500 the listener gets only the error, and the error carries the server's status
		// code.
		assertEquals(500, recorder.error.networkResponse.statusCode);
	}
}
