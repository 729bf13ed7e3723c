package com.daltadex.standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Auth codes for sharing a collar with family members: business/device_bind_service.rb.
 * The owner asks for a six-digit code for a collar (POST) and can cancel it (DELETE); another
 * user binds with the code (GET, answering the collar's keys) and unbinds (DELETE with unbind=1).
 */
final class DeviceBind {

	/** One code: its owner, the collar's addresses, key and firmware, and who bound with it. */
	private static final class AuthCode {
		final String code;
		final long ownerId;
		final JsonObject device = new JsonObject();
		final Set<Long> boundUsers = new HashSet<>();

		AuthCode(String code, long ownerId) {
			this.code = code;
			this.ownerId = ownerId;
		}
	}

	private final Map<String, AuthCode> codes = new LinkedHashMap<>();
	private final SecureRandom random = new SecureRandom();

	/** deviceBindUrl: POST creates, GET looks up, DELETE cancels a code or unbinds from it. */
	Response deviceBind(Accounts.User user, Request r) {
		switch (r.method) {
			case "POST":
				return create(user, r);
			case "GET":
				return lookUp(user, r);
			case "DELETE":
				return delete(user, r);
			default:
				return Response.error(-1, 9, "method not supported");
		}
	}

	/** {auth_key, addr_host, [addr_dog], firmwareversion}; the collar's open code is reused. */
	private Response create(Accounts.User user, Request r) {
		String host = r.string("addr_host");
		String key = r.string("auth_key");
		if (host.isEmpty() || key.isEmpty()) {
			return Response.error(-1, -1, "the collar's address and key are needed");
		}
		AuthCode auth = null;
		for (AuthCode a : codes.values()) {
			if (a.ownerId == user.id && host.equals(a.device.get("addr_host").getAsString())) {
				auth = a;
			}
		}
		if (auth == null) {
			String code;
			do {
				code = String.format("%06d", random.nextInt(1000000));
			} while (codes.containsKey(code));
			auth = new AuthCode(code, user.id);
			codes.put(code, auth);
		}
		// The collar's details are kept as text: the app reads each of them as a String.
		auth.device.addProperty("addr_host", host);
		auth.device.addProperty("auth_key", key);
		auth.device.addProperty("firmwareversion", r.string("firmwareversion"));
		if (r.has("addr_dog")) {
			auth.device.addProperty("addr_dog", r.string("addr_dog"));
		} else {
			auth.device.remove("addr_dog");
		}
		JsonObject json = new JsonObject();
		json.addProperty("result", 0);
		json.addProperty("err_code", 0);
		json.addProperty("auth_code", auth.code);
		return Response.json(json);
	}

	/** {auth_code}: the collar behind the code; the asking user is recorded as bound. */
	private Response lookUp(Accounts.User user, Request r) {
		AuthCode auth = codes.get(r.string("auth_code").trim());
		if (auth == null) {
			JsonObject json = new JsonObject();
			json.addProperty("result", -1);
			json.addProperty("err_code", -1);
			json.addProperty("err_msg", "no such auth code");
			json.add("data", new JsonArray());
			return Response.json(json);
		}
		if (auth.ownerId != user.id) {
			auth.boundUsers.add(user.id);
		}
		JsonArray data = new JsonArray();
		data.add(auth.device.deepCopy());
		JsonObject json = new JsonObject();
		json.addProperty("result", 0);
		json.addProperty("err_code", 0);
		json.add("data", data);
		return Response.json(json);
	}

	/** {auth_code, [unbind:1]}: unbind drops the user's binding; else the owner cancels the code. */
	private Response delete(Accounts.User user, Request r) {
		AuthCode auth = codes.get(r.string("auth_code").trim());
		if (auth == null) {
			return Response.error(-1, -1, "no such auth code");
		}
		if (r.flag("unbind") || auth.ownerId != user.id) {
			if (!auth.boundUsers.remove(user.id)) {
				return Response.error(-1, -2, "not bound with this code");
			}
			return Response.result(0);
		}
		codes.remove(auth.code);
		return Response.result(0);
	}
}
