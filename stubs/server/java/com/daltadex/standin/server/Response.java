package com.daltadex.standin.server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

/**
 * What the server sends back: status, content type and body.
 */
final class Response {

	final int status;
	final String contentType;
	final byte[] body;

	Response(int status, String contentType, byte[] body) {
		this.status = status;
		this.contentType = contentType;
		this.body = body;
	}

	/** A backend answer: always HTTP 200, the outcome is in its "result". */
	static Response json(JsonObject json) {
		return new Response(200, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
	}

	/** {"result": code}, the backend's short answer. */
	static Response result(int code) {
		JsonObject json = new JsonObject();
		json.addProperty("result", code);
		return json(json);
	}

	/** {"result": code, "err_code": errCode, "err_msg": message}, a refused request. */
	static Response error(int code, int errCode, String message) {
		JsonObject json = new JsonObject();
		json.addProperty("result", code);
		json.addProperty("err_code", errCode);
		json.addProperty("err_msg", message);
		return json(json);
	}

	static Response html(int status, String html) {
		return new Response(status, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
	}

	static Response notFound() {
		return html(404, Pages.page("Not found", "<p>There is nothing at this address.</p>"));
	}
}
