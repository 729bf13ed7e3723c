package com.daltadex.standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Articles from data/articles.json and each user's favourites: business/article_favor_service.rb
 * (GET pages through the user's favourites, newest first; POST sets or clears one), and each
 * article's page on www.vendor.example/articles/ID.html (its LinkUrl).
 */
final class Articles {

	private final Map<Integer, JsonObject> articles = new LinkedHashMap<>();
	/** Per user, the favourite article ids in the order they were favoured. */
	private final Map<Long, List<Integer>> favourites = new HashMap<>();

	Articles(JsonArray seed) {
		for (JsonElement e : seed) {
			JsonObject a = e.getAsJsonObject();
			articles.put(a.get("ArticleId").getAsInt(), a);
		}
	}

	/** articleFavorUrl: GET {start, count}, POST {articleId, favor}. */
	Response favor(Accounts.User user, Request r) {
		List<Integer> mine = favourites.computeIfAbsent(user.id, k -> new ArrayList<>());
		if (r.method.equals("GET")) {
			int start = (int) Math.max(0, r.number("start", 0));
			int count = (int) Math.max(0, r.number("count", 20));
			JsonArray data = new JsonArray();
			for (int i = start; i < Math.min(mine.size(), start + count); i++) {
				int id = mine.get(mine.size() - 1 - i);
				JsonObject a = articles.get(id);
				JsonObject item = new JsonObject();
				item.addProperty("ArticleId", id);
				item.addProperty("Title", a.get("Title").getAsString());
				item.addProperty("SubTitle", a.get("SubTitle").getAsString());
				item.addProperty("LinkUrl", linkUrl(id));
				data.add(item);
			}
			JsonObject json = new JsonObject();
			json.addProperty("result", 0);
			json.addProperty("start", start);
			json.addProperty("total", mine.size());
			json.add("data", data);
			return Response.json(json);
		}
		int id = (int) r.number("articleId", 0);
		JsonObject json = new JsonObject();
		if (!articles.containsKey(id)) {
			json.addProperty("result", -1);
			json.addProperty("arg1", 0);
			json.addProperty("err_msg", "no such article");
			return Response.json(json);
		}
		boolean favor = r.flag("favor");
		mine.remove(Integer.valueOf(id));
		if (favor) {
			mine.add(id);
		}
		json.addProperty("result", 0);
		json.addProperty("arg1", favor ? 1 : 0);
		json.addProperty("articleId", id);
		return Response.json(json);
	}

	static String linkUrl(int id) {
		return "http://www.vendor.example/articles/" + id + ".html";
	}

	/** /articles/ID.html. */
	Response page(String path) {
		String id = path.substring("/articles/".length()).replace(".html", "");
		JsonObject a;
		try {
			a = articles.get(Integer.parseInt(id));
		} catch (NumberFormatException e) {
			a = null;
		}
		if (a == null) {
			return Response.notFound();
		}
		StringBuilder body = new StringBuilder();
		body.append("<h2>").append(Pages.escape(a.get("SubTitle").getAsString())).append("</h2>");
		for (JsonElement p : a.getAsJsonArray("Body")) {
			body.append("<p>").append(Pages.escape(p.getAsString())).append("</p>");
		}
		return Response.html(200, Pages.page(a.get("Title").getAsString(), body.toString()));
	}
}
