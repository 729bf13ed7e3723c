package com.daltadex.standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stands in for the weather service at open.weather.com.cn: GET /data/?areaid=&type=forecast_v&
 * date=&appid=&key= answers a three-day forecast of the city from the per-city week table of
 * data/weather.json, once the key (HMAC-SHA1 of the URL up to "&appid=" plus the full app id,
 * keyed with the private key) checks out against the keys of data/keys.json.
 * Forecasts are published at 08:00, 11:00 and 18:00; after the evening one the day fields of
 * today are empty and only the night ones are given, as the real service does.
 */
final class Weather {

	private static final String PREFIX = "http://open.weather.com.cn/data/?";

	private final String appId;
	private final String privateKey;
	private final Map<String, JsonObject> cities = new LinkedHashMap<>();

	Weather(JsonObject keys, JsonArray table) {
		this.appId = keys.get("weather_app_id").getAsString();
		this.privateKey = keys.get("weather_pkey").getAsString();
		for (JsonElement e : table) {
			JsonObject city = e.getAsJsonObject();
			cities.put(city.get("areaid").getAsString(), city);
		}
	}

	Response handle(Request r) {
		if (!r.path.equals("/data/") && !r.path.equals("/data")) {
			return Response.notFound();
		}
		String areaId = r.string("areaid");
		String type = r.string("type");
		String date = r.string("date");
		if (!type.equals("forecast_v") || !date.matches("\\d{12}")) {
			return failure(400, "bad request");
		}
		String signed = PREFIX + "areaid=" + areaId + "&type=" + type + "&date=" + date + "&appid=" + appId;
		if (!r.string("appid").equals(appId.substring(0, 6)) || !signatureMatches(signed, r.string("key"))) {
			return failure(403, "key error");
		}
		JsonObject city = cities.get(areaId);
		if (city == null) {
			return failure(404, "unknown area");
		}
		return Response.json(forecast(city, LocalDateTime.now()));
	}

	private boolean signatureMatches(String data, String key) {
		try {
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(new SecretKeySpec(privateKey.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
			String expected = Base64.getEncoder().encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
			return MessageDigest.isEqual(expected.getBytes(StandardCharsets.UTF_8), key.getBytes(StandardCharsets.UTF_8));
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	private static JsonObject forecast(JsonObject city, LocalDateTime now) {
		LocalDateTime published;
		if (now.getHour() >= 18) {
			published = now.toLocalDate().atTime(18, 0);
		} else if (now.getHour() >= 11) {
			published = now.toLocalDate().atTime(11, 0);
		} else if (now.getHour() >= 8) {
			published = now.toLocalDate().atTime(8, 0);
		} else {
			published = now.toLocalDate().minusDays(1).atTime(18, 0);
		}
		boolean evening = published.getHour() == 18;
		JsonArray week = city.getAsJsonArray("week");
		JsonArray days = new JsonArray();
		for (int i = 0; i < 3; i++) {
			LocalDate day = published.toLocalDate().plusDays(i);
			// Each day's row is a copy of the city's fixed week table entry for that weekday,
			// where Monday is index 0. The same weekday therefore always gives the same forecast
			// in this stub, unlike the real service, whose forecasts follow the actual weather.
			JsonObject row = week.get(day.getDayOfWeek().getValue() - 1).getAsJsonObject().deepCopy();
			if (i == 0 && evening) {
				for (String dayField : new String[] {"fa", "fc", "fe", "fg"}) {
					row.addProperty(dayField, "");
				}
			}
			days.add(row);
		}
		JsonObject f = new JsonObject();
		f.addProperty("f0", published.format(DateTimeFormatter.ofPattern("yyyyMMddHHmm")));
		f.add("f1", days);
		JsonObject c = new JsonObject();
		c.addProperty("c1", city.get("areaid").getAsString());
		c.addProperty("c2", city.get("en").getAsString());
		c.addProperty("c3", city.get("name").getAsString());
		c.addProperty("c7", city.get("province").getAsString());
		JsonObject json = new JsonObject();
		json.add("c", c);
		json.add("f", f);
		return json;
	}

	private static Response failure(int status, String message) {
		JsonObject json = new JsonObject();
		json.addProperty("error", message);
		byte[] body = json.toString().getBytes(StandardCharsets.UTF_8);
		return new Response(status, "application/json; charset=utf-8", body);
	}
}
