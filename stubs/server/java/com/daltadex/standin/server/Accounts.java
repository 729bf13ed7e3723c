package com.daltadex.standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Users and their sessions; the backend's sign-in, sign-out, password and profile services
 * (servicelogin/*, account/password_service.rb, business/user_info_service.rb).
 * A user signs in with a Mi code, a WeChat code (each new code makes a new user) or an e-mail
 * address and password (a new address makes a new user with that password).
 */
final class Accounts {

	/** One user and the profile the app shows. */
	static final class User {
		final long id;
		String miCode;
		String wxCode;
		String email;
		String password;
		String tempPassword;
		String name = "";
		int gender;
		String birthday = "";
		String headImageUrl = "";

		User(long id) {
			this.id = id;
		}
	}

	private final Map<Long, User> users = new LinkedHashMap<>();
	private final Map<String, Long> sessions = new HashMap<>();
	private final SecureRandom random = new SecureRandom();
	private final Pets pets;
	private long nextId = 10001;

	Accounts(Pets pets) {
		this.pets = pets;
	}

	/** Adds a user from the seed file accounts.json; returns it so its dogs can follow. */
	User seed(JsonObject json) {
		User user = new User(json.get("UserId").getAsLong());
		user.email = optString(json, "Email");
		user.password = optString(json, "Password");
		user.miCode = optString(json, "MiCode");
		user.name = json.has("Name") ? json.get("Name").getAsString() : "";
		user.gender = json.has("Gender") ? json.get("Gender").getAsInt() : 0;
		user.birthday = json.has("Birthday") ? json.get("Birthday").getAsString() : "";
		users.put(user.id, user);
		nextId = Math.max(nextId, user.id + 1);
		return user;
	}

	private static String optString(JsonObject json, String key) {
		JsonElement e = json.get(key);
		return e == null || e.isJsonNull() ? null : e.getAsString();
	}

	User byId(long id) {
		return users.get(id);
	}

	/**
	 * The user of the request's session, or null when the session is missing, unknown or ended,
	 * or belongs to another user than the request's userId.
	 */
	User sessionUser(Request r) {
		Long id = sessions.get(r.string("sessionId"));
		if (id == null) {
			return null;
		}
		long claimed = r.number("userId", 0);
		if (claimed != 0 && claimed != id) {
			return null;
		}
		return users.get(id);
	}

	/** loginUrl (kind "mi") and wxLoginUrl (kind "wx"): {code}. */
	Response codeLogin(Request r, String kind) {
		String code = r.string("code").trim();
		if (code.isEmpty()) {
			return Response.error(-1, 1, "no code");
		}
		User user = null;
		for (User u : users.values()) {
			if (code.equals(kind.equals("mi") ? u.miCode : u.wxCode)) {
				user = u;
				break;
			}
		}
		if (user == null) {
			user = newUser();
			if (kind.equals("mi")) {
				user.miCode = code;
			} else {
				user.wxCode = code;
			}
		}
		return loginReply(user);
	}

	/** hdLoginUrl: {Email, Password}; a password is 6 to 20 characters. */
	Response emailLogin(Request r) {
		String email = r.string("Email").trim().toLowerCase(Locale.ROOT);
		String password = r.string("Password");
		if (email.isEmpty() || !email.contains("@")) {
			return Response.error(-1, 1, "invalid e-mail address");
		}
		User user = byEmail(email);
		if (user == null) {
			if (!validPassword(password)) {
				return Response.error(-1, 2, "a password has 6 to 20 characters");
			}
			user = newUser();
			user.email = email;
			user.password = password;
			return loginReply(user);
		}
		if (password.equals(user.password)) {
			user.tempPassword = null;
			return loginReply(user);
		}
		// A temporary password works once and becomes the password.
		if (user.tempPassword != null && password.equals(user.tempPassword)) {
			user.password = user.tempPassword;
			user.tempPassword = null;
			return loginReply(user);
		}
		return Response.error(-1, 3, "wrong password");
	}

	/** logoutUrl: ends the session; an already ended one is no error. */
	Response logout(Request r) {
		User user = sessionUser(r);
		if (user != null) {
			sessions.remove(r.string("sessionId"));
		}
		return Response.result(0);
	}

	/** passwordUrl GET {Email}: sets a temporary password and reports it. */
	Response forgotPassword(Request r) {
		User user = byEmail(r.string("Email").trim().toLowerCase(Locale.ROOT));
		if (user == null) {
			return Response.error(-1, 4, "no account with this e-mail address");
		}
		user.tempPassword = token(8);
		JsonObject json = new JsonObject();
		json.addProperty("result", 0);
		json.addProperty("Email", user.email);
		json.addProperty("TempPassword", user.tempPassword);
		return Response.json(json);
	}

	/** passwordUrl POST {oldPwd, newPwd}; a user without a password may set one with any oldPwd. */
	Response changePassword(User user, Request r) {
		String oldPwd = r.string("oldPwd");
		String newPwd = r.string("newPwd");
		boolean known = user.password == null || oldPwd.equals(user.password)
				|| oldPwd.equals(user.tempPassword);
		if (!known) {
			return Response.error(-1, 3, "wrong password");
		}
		if (!validPassword(newPwd)) {
			return Response.error(-1, 2, "a password has 6 to 20 characters");
		}
		user.password = newPwd;
		user.tempPassword = null;
		return Response.result(0);
	}

	/** userInfoUrl: {Gender, Name, Birthday "y-M-d"}, each stored when present. */
	Response updateProfile(User user, Request r) {
		if (r.has("Name")) {
			user.name = r.string("Name");
		}
		if (r.has("Gender")) {
			user.gender = (int) r.number("Gender", user.gender);
		}
		if (r.has("Birthday")) {
			user.birthday = r.string("Birthday");
		}
		return Response.result(0);
	}

	private static boolean validPassword(String password) {
		return password.length() >= 6 && password.length() <= 20;
	}

	private User byEmail(String email) {
		for (User u : users.values()) {
			if (email.equals(u.email)) {
				return u;
			}
		}
		return null;
	}

	private User newUser() {
		User user = new User(nextId++);
		users.put(user.id, user);
		return user;
	}

	private Response loginReply(User user) {
		String sessionId = token(32);
		sessions.put(sessionId, user.id);
		JsonObject json = new JsonObject();
		json.addProperty("result", 0);
		json.addProperty("sessionId", sessionId);
		json.addProperty("userId", user.id);
		json.addProperty("dog_configed", pets.of(user.id).isEmpty() ? 0 : 1);
		json.addProperty("Name", user.name);
		json.addProperty("Gender", user.gender);
		json.addProperty("HeadImageUrl", user.headImageUrl);
		json.addProperty("Birthday", user.birthday);
		return Response.json(json);
	}

	private String token(int length) {
		String alphabet = "abcdefghijkmnpqrstuvwxyz23456789";
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < length; i++) {
			sb.append(alphabet.charAt(random.nextInt(alphabet.length())));
		}
		return sb.toString();
	}
}
