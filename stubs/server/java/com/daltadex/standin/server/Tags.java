package com.daltadex.standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The QR security tags printed for collars (data/tags.json): business/security_info_service.rb
 * (claim or update a tag, list the user's tags, look one up), and the tag's public page at
 * /security/?id=ID on www.vendor.example, the address its QR code holds.
 */
final class Tags {

	/** One tag: its id and, once claimed, its owner and the details the owner gave. */
	static final class Tag {
		final String id;
		long ownerId;
		String name = "";
		String contact = "";
		String content = "";
		String address = "";

		Tag(String id) {
			this.id = id;
		}

		JsonObject details() {
			JsonObject json = new JsonObject();
			json.addProperty("Id", id);
			json.addProperty("Name", name);
			json.addProperty("Contact", contact);
			json.addProperty("Content", content);
			json.addProperty("Address", address);
			return json;
		}
	}

	private final Map<String, Tag> tags = new LinkedHashMap<>();

	Tags(JsonArray seed) {
		for (JsonElement e : seed) {
			JsonObject json = e.getAsJsonObject();
			Tag tag = new Tag(json.get("Id").getAsString());
			if (json.has("UserId")) {
				tag.ownerId = json.get("UserId").getAsLong();
				tag.name = json.get("Name").getAsString();
				tag.contact = json.get("Contact").getAsString();
				tag.content = json.get("Content").getAsString();
				tag.address = json.get("Address").getAsString();
			}
			tags.put(tag.id, tag);
		}
	}

	/**
	 * securityInfoUrl. GET {Id}: the tag's owner ("0" when unclaimed) and, for its owner, its
	 * details. GET without Id: the user's tags. POST {Id, Name, Address, Contact, Content}: claims
	 * an unclaimed tag or updates one's own (-9 when nothing changed).
	 */
	Response securityInfo(Accounts.User user, Request r) {
		if (r.method.equals("GET")) {
			if (!r.has("Id")) {
				JsonArray data = new JsonArray();
				for (Tag t : tags.values()) {
					if (t.ownerId == user.id) {
						data.add(t.details());
					}
				}
				JsonObject json = new JsonObject();
				json.addProperty("result", 0);
				json.add("data", data);
				return Response.json(json);
			}
			Tag tag = tags.get(r.string("Id").trim());
			if (tag == null) {
				return Response.error(-1, 10, "no such tag");
			}
			JsonObject json = tag.ownerId == user.id ? tag.details() : new JsonObject();
			json.addProperty("result", 0);
			json.addProperty("Id", tag.id);
			json.addProperty("UserId", String.valueOf(tag.ownerId));
			return Response.json(json);
		}
		Tag tag = tags.get(r.string("Id").trim());
		if (tag == null) {
			return Response.error(-1, 10, "no such tag");
		}
		if (tag.ownerId != 0 && tag.ownerId != user.id) {
			return Response.error(-2, 11, "the tag belongs to someone else");
		}
		String name = r.string("Name");
		String contact = r.string("Contact");
		String content = r.string("Content");
		String address = r.string("Address");
		if (tag.ownerId == user.id && name.equals(tag.name) && contact.equals(tag.contact)
				&& content.equals(tag.content) && address.equals(tag.address)) {
			return Response.error(-9, 12, "nothing changed");
		}
		tag.ownerId = user.id;
		tag.name = name;
		tag.contact = contact;
		tag.content = content;
		tag.address = address;
		JsonObject json = tag.details();
		json.addProperty("result", 0);
		json.addProperty("UserId", String.valueOf(user.id));
		return Response.json(json);
	}

	/** /security/?id=ID: what a finder sees; the app sends Content URL-encoded. */
	Response page(Request r) {
		Tag tag = tags.get(r.string("id").trim());
		if (tag == null) {
			return Response.notFound();
		}
		String body;
		if (tag.ownerId == 0) {
			body = "<p>This tag has not been claimed yet. Scan it with the app to add the dog's details.</p>";
		} else {
			body = "<p>This dog wears a security tag. If it is lost, please contact its owner.</p><table>"
					+ row("Name", tag.name) + row("Contact", tag.contact) + row("Address", tag.address)
					+ row("Note", Request.decode(tag.content)) + "</table>";
		}
		return Response.html(200, Pages.page("Tag " + tag.id, body));
	}

	private static String row(String label, String value) {
		return "<tr><td>" + label + "</td><td>" + Pages.escape(value) + "</td></tr>";
	}
}
