package com.daltadex.standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Breed features from data/features.json: business/dog_feature_service.rb, and each breed's page
 * on www.vendor.example/breeds/ID.html (the link the features give).
 */
final class Breeds {

	private final Map<Long, JsonObject> features = new LinkedHashMap<>();

	Breeds(JsonArray seed) {
		for (JsonElement e : seed) {
			JsonObject f = e.getAsJsonObject().deepCopy();
			long id = f.get("Id").getAsLong();
			f.addProperty("ImgUrl", Files.BASE + "breeds/" + id + ".png");
			f.addProperty("Link", "http://www.vendor.example/breeds/" + id + ".html");
			features.put(id, f);
		}
	}

	/** dogFeatureUrl: {Id}; an unknown breed answers its error text in "result". */
	Response feature(Request r) {
		JsonObject f = features.get(r.number("Id", -1));
		if (f == null) {
			JsonObject json = new JsonObject();
			json.addProperty("result", "No features are known for this breed yet.");
			return Response.json(json);
		}
		return Response.json(f);
	}

	/** /breeds/ID.html. */
	Response page(String path) {
		String id = path.substring("/breeds/".length()).replace(".html", "");
		JsonObject f;
		try {
			f = features.get(Long.parseLong(id));
		} catch (NumberFormatException e) {
			f = null;
		}
		if (f == null) {
			return Response.notFound();
		}
		String name = f.get("Name").getAsString();
		StringBuilder body = new StringBuilder();
		body.append("<img src=\"").append(Pages.escape(f.get("ImgUrl").getAsString())).append("\" width=\"120\">");
		body.append("<p>").append(Pages.escape(f.get("Personallity").getAsString())).append("</p><table>");
		String[][] rows = {
				{"NiceToStranger", "Friendly to strangers"}, {"NiceToChild", "Good with children"},
				{"NiceToAnim", "Good with other animals"}, {"HomeOfSmell", "Smell at home"},
				{"HomeOfHair", "Shedding"}, {"HomeOfBaking", "Barking"}, {"FunnyOfStick", "Clinginess"},
				{"FunnyOfActive", "Activity"}, {"FunnyOfTrainable", "Trainability"}};
		for (String[] row : rows) {
			body.append("<tr><td>").append(row[1]).append("</td><td>")
					.append((int) f.get(row[0]).getAsDouble()).append(" / 5</td></tr>");
		}
		body.append("</table>");
		return Response.html(200, Pages.page(name, body.toString()));
	}
}
