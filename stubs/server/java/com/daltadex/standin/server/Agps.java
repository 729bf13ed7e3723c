/*
 * Serves assistance data by walking the stored byte stream one frame at a time, reading each
 * frame's class, id, payload length and first payload byte, and copying only the frames whose
 * system and data type the query asks for. When "pos" is asked with a position, two freshly framed
 * messages built from the query and the clock are added. Unlike the live service, every answer is
 * cut from one fixed file, so the orbit data never change between requests.
 */
package com.daltadex.standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stands in for the u-blox AssistNow Online service (online-live1.services.u-blox.com):
 * GET /GetOnlineData.ashx?token=T;gnss=gps,glo,qzss;datatype=eph,alm,aux,pos;pacc=500;alt=0;lat=..;lon=..
 * answers the UBX MGA messages of data/agps/mgaonline.ubx for the systems and data types asked,
 * followed, when "pos" is asked with a position, by MGA-INI-POS_LLH for that position and
 * MGA-INI-TIME_UTC for the current time. Tokens are checked against data/agps/tokens.json.
 */
final class Agps {

	private static final int MGA = 0x13;
	private static final Map<Integer, String> SYSTEMS = new HashMap<>();

	static {
		SYSTEMS.put(0x00, "gps");
		SYSTEMS.put(0x02, "gal");
		SYSTEMS.put(0x03, "bds");
		SYSTEMS.put(0x05, "qzss");
		SYSTEMS.put(0x06, "glo");
	}

	private final byte[] messages;
	private final Set<String> tokens = new HashSet<>();

	Agps(byte[] messages, JsonArray tokens) {
		this.messages = messages;
		for (JsonElement t : tokens) {
			this.tokens.add(t.getAsString());
		}
	}

	Response handle(Request r) {
		if (!r.path.equalsIgnoreCase("/GetOnlineData.ashx")) {
			return Response.notFound();
		}
		Map<String, String> query = new HashMap<>();
		for (String pair : (r.rawQuery == null ? "" : r.rawQuery).split(";")) {
			int eq = pair.indexOf('=');
			query.put(Request.decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : Request.decode(pair.substring(eq + 1)));
		}
		if (!tokens.contains(query.getOrDefault("token", ""))) {
			return new Response(403, "text/plain; charset=utf-8", "Invalid token".getBytes(StandardCharsets.UTF_8));
		}
		List<String> systems = Arrays.asList(query.getOrDefault("gnss", "gps").split(","));
		List<String> types = Arrays.asList(query.getOrDefault("datatype", "eph,alm,aux").split(","));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int pos = 0;
		while (pos + 8 <= messages.length) {
			int length = (messages[pos + 4] & 0xff) | (messages[pos + 5] & 0xff) << 8;
			int cls = messages[pos + 2] & 0xff;
			int id = messages[pos + 3] & 0xff;
			int type = messages[pos + 6] & 0xff;
			if (cls == MGA && systems.contains(SYSTEMS.get(id)) && types.contains(dataType(type))) {
				out.write(messages, pos, length + 8);
			}
			pos += length + 8;
		}
		if (types.contains("pos") && query.containsKey("lat") && query.containsKey("lon")) {
			try {
				double lat = Double.parseDouble(query.get("lat"));
				double lon = Double.parseDouble(query.get("lon"));
				long accuracy = Long.parseLong(query.getOrDefault("pacc", "300000")) * 100;
				long altitude = (long) (Double.parseDouble(query.getOrDefault("alt", "0")) * 100);
				writePosition(out, lat, lon, altitude, accuracy);
				writeTime(out, ZonedDateTime.now(ZoneOffset.UTC));
			} catch (NumberFormatException e) {
				return new Response(400, "text/plain; charset=utf-8", "Bad position".getBytes(StandardCharsets.UTF_8));
			}
		}
		return new Response(200, "application/ubx", out.toByteArray());
	}

	/** Ephemeris (type 1) and almanac (2); the rest (health, UTC, ionosphere, time offsets) is aux. */
	private static String dataType(int type) {
		return type == 1 ? "eph" : type == 2 ? "alm" : "aux";
	}

	private static void writePosition(ByteArrayOutputStream out, double lat, double lon, long alt, long acc) {
		ByteBuffer p = ByteBuffer.allocate(20).order(ByteOrder.LITTLE_ENDIAN);
		p.put((byte) 0x01).put((byte) 0).putShort((short) 0);
		p.putInt((int) Math.round(lat * 1e7)).putInt((int) Math.round(lon * 1e7));
		p.putInt((int) alt).putInt((int) acc);
		frame(out, 0x40, p.array());
	}

	private static void writeTime(ByteArrayOutputStream out, ZonedDateTime utc) {
		ByteBuffer p = ByteBuffer.allocate(24).order(ByteOrder.LITTLE_ENDIAN);
		p.put((byte) 0x10).put((byte) 0).put((byte) 0).put((byte) 18);
		p.putShort((short) utc.getYear()).put((byte) utc.getMonthValue()).put((byte) utc.getDayOfMonth());
		p.put((byte) utc.getHour()).put((byte) utc.getMinute()).put((byte) utc.getSecond()).put((byte) 0);
		p.putInt(utc.getNano()).putShort((short) 2).putShort((short) 0).putInt(0);
		frame(out, 0x40, p.array());
	}

	/** Writes one UBX frame of class MGA: sync, class, id, length, payload, Fletcher checksum. */
	private static void frame(ByteArrayOutputStream out, int id, byte[] payload) {
		byte[] head = {(byte) MGA, (byte) id, (byte) payload.length, (byte) (payload.length >> 8)};
		int a = 0;
		int b = 0;
		for (byte x : head) {
			a = (a + (x & 0xff)) & 0xff;
			b = (b + a) & 0xff;
		}
		for (byte x : payload) {
			a = (a + (x & 0xff)) & 0xff;
			b = (b + a) & 0xff;
		}
		out.write(0xb5);
		out.write(0x62);
		out.write(head, 0, head.length);
		out.write(payload, 0, payload.length);
		out.write(a);
		out.write(b);
	}
}
