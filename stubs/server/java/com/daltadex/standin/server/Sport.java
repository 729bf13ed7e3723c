package com.daltadex.standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * The dogs' activity: business/sport_data_service.rb (the upload of two-minute records and the
 * list of day totals) and business/physical_exam_service.rb (a day's ranking among all dogs, its
 * level and advice).
 */
final class Sport {

	/** The fields of one record, in this order. */
	private static final String[] FIELDS = {"Walk", "Run", "FastRun", "Move", "Jump", "Vigor", "WalkDog"};
	private static final int WALK = 0, RUN = 1, FAST_RUN = 2, MOVE = 3, VIGOR = 5, WALK_DOG = 6;

	/** Per dog, per day (yyyy-MM-dd), per record time (HH:mm:ss): the record's fields. */
	private final Map<Long, TreeMap<String, TreeMap<String, int[]>>> records = new HashMap<>();
	private final Pets pets;
	private final JsonObject exam;

	Sport(Pets pets, JsonObject exam) {
		this.pets = pets;
		this.exam = exam;
	}

	/**
	 * Gives a seeded dog one record a day for the last days, each day from the template's row for
	 * its weekday (Monday first): [Walk, Run, FastRun, Move, Vigor, WalkDog].
	 */
	void seed(long petId, JsonArray week, int days) {
		LocalDate today = LocalDate.now();
		for (int i = 0; i < days; i++) {
			LocalDate day = today.minusDays(i);
			JsonArray row = week.get(day.getDayOfWeek().getValue() - 1).getAsJsonArray();
			int[] values = new int[FIELDS.length];
			values[WALK] = row.get(0).getAsInt();
			values[RUN] = row.get(1).getAsInt();
			values[FAST_RUN] = row.get(2).getAsInt();
			values[MOVE] = row.get(3).getAsInt();
			values[VIGOR] = row.get(4).getAsInt();
			values[WALK_DOG] = row.get(5).getAsInt();
			day(petId, day.toString()).put("08:00:00", values);
		}
	}

	void forget(long petId) {
		records.remove(petId);
	}

	private TreeMap<String, int[]> day(long petId, String date) {
		return records.computeIfAbsent(petId, k -> new TreeMap<>()).computeIfAbsent(date, k -> new TreeMap<>());
	}

	/** sportDataUrl: GET {PetId} lists day totals; a POST uploads the file "sportData". */
	Response sportData(Accounts.User user, Request r) {
		if (r.method.equals("GET")) {
			Pets.Pet pet = pets.owned(user, r.number("PetId", 0));
			if (pet == null) {
				return Response.error(-1, 5, "no such dog");
			}
			JsonArray data = new JsonArray();
			TreeMap<String, TreeMap<String, int[]>> days = records.get(pet.id);
			if (days != null) {
				for (Map.Entry<String, TreeMap<String, int[]>> e : days.entrySet()) {
					data.add(dayTotal(e.getKey(), e.getValue()));
				}
			}
			JsonObject json = new JsonObject();
			json.addProperty("result", 0);
			json.add("data", data);
			return Response.json(json);
		}
		return upload(user, r);
	}

	/** The file is {PetId, data:[{SportTime "yyyy-MM-dd HH:mm:ss", Walk, Run, ...}]}. */
	private Response upload(Accounts.User user, Request r) {
		Multipart.Part file = r.files.get("sportData");
		JsonObject upload;
		try {
			upload = file != null ? JsonParser.parseString(file.text()).getAsJsonObject() : r.params;
		} catch (RuntimeException e) {
			return Response.error(-1, 8, "the sport file is no JSON object");
		}
		long petId = upload.has("PetId") ? upload.get("PetId").getAsLong() : 0;
		Pets.Pet pet = pets.owned(user, petId);
		if (pet == null) {
			return Response.error(-1, 5, "no such dog");
		}
		JsonArray items = upload.has("data") && upload.get("data").isJsonArray()
				? upload.getAsJsonArray("data") : new JsonArray();
		int stored = 0;
		for (JsonElement e : items) {
			if (!e.isJsonObject()) {
				continue;
			}
			JsonObject item = e.getAsJsonObject();
			String time = item.has("SportTime") ? item.get("SportTime").getAsString() : "";
			String[] parts = time.trim().split(" ");
			if (parts.length != 2 || parts[0].length() != 10) {
				continue;
			}
			int[] values = new int[FIELDS.length];
			for (int i = 0; i < FIELDS.length; i++) {
				values[i] = item.has(FIELDS[i]) ? item.get(FIELDS[i]).getAsInt() : 0;
			}
			// A record sent again for the same two minutes replaces the earlier one.
			day(pet.id, parts[0]).put(parts[1], values);
			stored++;
		}
		JsonObject json = new JsonObject();
		json.addProperty("result", 0);
		json.addProperty("count", stored);
		return Response.json(json);
	}

	/**
	 * A day's sums. Resere is the vigor that, squared as the app does it for one record, gives the
	 * sum of the squared vigor of the day's records.
	 */
	private static JsonObject dayTotal(String date, TreeMap<String, int[]> slots) {
		long[] sums = new long[FIELDS.length];
		double vigorSquares = 0;
		for (int[] v : slots.values()) {
			for (int i = 0; i < FIELDS.length; i++) {
				sums[i] += v[i];
			}
			vigorSquares += (double) v[VIGOR] * v[VIGOR];
		}
		JsonObject json = new JsonObject();
		json.addProperty("SportDate", date);
		json.addProperty("Walk", sums[WALK]);
		json.addProperty("Run", sums[RUN]);
		json.addProperty("FastRun", sums[FAST_RUN]);
		json.addProperty("Move", sums[MOVE]);
		json.addProperty("Resere", Math.round(Math.sqrt(vigorSquares)));
		json.addProperty("WalkDog", sums[WALK_DOG]);
		return json;
	}

	/** A day's activity score: seconds of walking, running (twice) and fast running (three times). */
	private long score(long petId, String date) {
		TreeMap<String, TreeMap<String, int[]>> days = records.get(petId);
		TreeMap<String, int[]> slots = days == null ? null : days.get(date);
		if (slots == null) {
			return -1;
		}
		long score = 0;
		for (int[] v : slots.values()) {
			score += v[WALK] + 2L * v[RUN] + 3L * v[FAST_RUN];
		}
		return score;
	}

	/**
	 * physicalExamUrl: {PetId, SportDate}. ranking is the share (percent) of the other dogs with
	 * records that day that this dog outdid (0 reads "last"); level is 0 to 10 against the daily
	 * target of exam.json; advice is that file's text for the level.
	 */
	Response physicalExam(Accounts.User user, Request r) {
		Pets.Pet pet = pets.owned(user, r.number("PetId", 0));
		if (pet == null) {
			return Response.error(-1, 5, "no such dog");
		}
		String date = r.string("SportDate").trim();
		if (date.isEmpty()) {
			date = LocalDate.now().toString();
		}
		long mine = score(pet.id, date);
		int ranking;
		int level;
		String advice;
		if (mine < 0) {
			ranking = 0;
			level = 0;
			advice = exam.get("noData").getAsString();
		} else {
			int others = 0;
			int lower = 0;
			for (long other : records.keySet()) {
				long s = other == pet.id ? -1 : score(other, date);
				if (s >= 0) {
					others++;
					if (s < mine) {
						lower++;
					}
				}
			}
			ranking = others == 0 ? (mine > 0 ? 100 : 0) : Math.round(100f * lower / others);
			long target = exam.get("dailyTarget").getAsLong();
			level = (int) Math.min(10, Math.round(10.0 * mine / target));
			advice = "";
			for (JsonElement e : exam.getAsJsonArray("advice")) {
				JsonObject band = e.getAsJsonObject();
				if (level >= band.get("fromLevel").getAsInt()) {
					advice = band.get("text").getAsString();
				}
			}
		}
		JsonObject json = new JsonObject();
		json.addProperty("result", 0);
		json.addProperty("PetId", pet.id);
		json.addProperty("SportDate", date);
		json.addProperty("ranking", ranking);
		json.addProperty("level", level);
		json.addProperty("advice", advice);
		return Response.json(json);
	}
}
