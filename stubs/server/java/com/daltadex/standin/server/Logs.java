package com.daltadex.standin.server;

import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * What the app reports: business/opinion_service.rb (feedback), business/notify_params_service.rb
 * (the push alias, topic and registration id of a user) and business/exception_log_service.rb
 * (crash reports and logs, as fields or uploaded files). Each is kept with the time it came.
 */
final class Logs {

	private final List<JsonObject> opinions = new ArrayList<>();
	private final List<JsonObject> notifyParams = new ArrayList<>();
	private final List<JsonObject> exceptionLogs = new ArrayList<>();

	/** opinionUrl: {contact, opinion}. */
	Response opinion(Request r) {
		if (r.string("contact").trim().isEmpty() || r.string("opinion").trim().isEmpty()) {
			return Response.error(-1, 13, "contact and opinion are needed");
		}
		return stored(opinions, entry(r));
	}

	/** notifyParamsUrl: {MiAlias, Topic, RegId}, kept per user (the latest replaces the last). */
	Response notifyParams(Accounts.User user, Request r) {
		notifyParams.removeIf(e -> e.get("userId").getAsLong() == user.id);
		JsonObject e = entry(r);
		e.addProperty("userId", user.id);
		e.remove("sessionId");
		return stored(notifyParams, e);
	}

	/** exceptionLogUrl: any fields, and the text of any uploaded files. */
	Response exceptionLog(Request r) {
		JsonObject e = entry(r);
		for (Map.Entry<String, Multipart.Part> file : r.files.entrySet()) {
			e.addProperty(file.getKey(), file.getValue().text());
		}
		if (e.size() <= 1) {
			return Response.error(-1, 14, "an empty report");
		}
		return stored(exceptionLogs, e);
	}

	private static JsonObject entry(Request r) {
		JsonObject e = r.params.deepCopy();
		e.addProperty("time", LocalDateTime.now().toString());
		return e;
	}

	private static Response stored(List<JsonObject> list, JsonObject entry) {
		list.add(entry);
		JsonObject json = new JsonObject();
		json.addProperty("result", 0);
		json.addProperty("Id", list.size());
		return Response.json(json);
	}
}
