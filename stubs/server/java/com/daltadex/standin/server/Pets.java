package com.daltadex.standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The users' dogs: business/pet_info_service.rb (list, save, delete) and
 * business/head_image_service.rb (the user's or a dog's picture).
 */
final class Pets {

	/** One dog, with the fields the app sends and reads. */
	static final class Pet {
		final long id;
		final long ownerId;
		String name = "";
		int category;
		int gender;
		String birthday = "";
		double weight;
		String headImageUrl = "";

		Pet(long id, long ownerId) {
			this.id = id;
			this.ownerId = ownerId;
		}

		JsonObject toJson() {
			JsonObject json = new JsonObject();
			json.addProperty("PetId", id);
			json.addProperty("PetName", name);
			json.addProperty("PetCategory", category);
			json.addProperty("PetGender", gender);
			json.addProperty("PetBirthday", birthday);
			json.addProperty("PetWeight", weight);
			json.addProperty("PetHeadImageUrl", headImageUrl);
			return json;
		}
	}

	private final Map<Long, Pet> pets = new LinkedHashMap<>();
	private final Files files;
	private Sport sport;
	private long nextId = 50001;

	Pets(Files files) {
		this.files = files;
	}

	void setSport(Sport sport) {
		this.sport = sport;
	}

	/** Adds a dog from the seed file accounts.json. */
	Pet seed(long ownerId, JsonObject json) {
		Pet pet = new Pet(json.get("PetId").getAsLong(), ownerId);
		pet.name = json.get("PetName").getAsString();
		pet.category = json.get("PetCategory").getAsInt();
		pet.gender = json.get("PetGender").getAsInt();
		pet.birthday = json.get("PetBirthday").getAsString();
		pet.weight = json.get("PetWeight").getAsDouble();
		pets.put(pet.id, pet);
		nextId = Math.max(nextId, pet.id + 1);
		return pet;
	}

	List<Pet> of(long ownerId) {
		List<Pet> list = new ArrayList<>();
		for (Pet p : pets.values()) {
			if (p.ownerId == ownerId) {
				list.add(p);
			}
		}
		return list;
	}

	/** The dog with this id if it belongs to the user, else null. */
	Pet owned(Accounts.User user, long petId) {
		Pet pet = pets.get(petId);
		return pet != null && pet.ownerId == user.id ? pet : null;
	}

	/** petInfoUrl: GET lists, POST saves, DELETE deletes the user's dogs. */
	Response petInfo(Accounts.User user, Request r) {
		switch (r.method) {
			case "GET":
				JsonArray data = new JsonArray();
				for (Pet p : of(user.id)) {
					data.add(p.toJson());
				}
				JsonObject json = new JsonObject();
				json.addProperty("result", 0);
				json.add("data", data);
				return Response.json(json);
			case "POST":
				return save(user, r);
			case "DELETE":
				Pet pet = owned(user, r.number("PetId", 0));
				if (pet == null) {
					return Response.error(-1, 5, "no such dog");
				}
				pets.remove(pet.id);
				sport.forget(pet.id);
				files.remove(pet.headImageUrl);
				return Response.result(0);
			default:
				return Response.error(-1, 9, "method not supported");
		}
	}

	/** {PetId (0 for a new dog), PetName, PetCategory, PetBirthday, PetGender, PetWeight}. */
	private Response save(Accounts.User user, Request r) {
		long petId = r.number("PetId", 0);
		Pet pet;
		if (petId == 0) {
			if (!r.has("PetCategory")) {
				return Response.error(-1, 6, "a dog needs its breed");
			}
			pet = new Pet(nextId++, user.id);
			pets.put(pet.id, pet);
		} else {
			pet = owned(user, petId);
			if (pet == null) {
				return Response.error(-1, 5, "no such dog");
			}
		}
		if (r.has("PetName")) {
			pet.name = r.string("PetName");
		}
		if (r.has("PetCategory")) {
			pet.category = (int) r.number("PetCategory", pet.category);
		}
		if (r.has("PetGender")) {
			pet.gender = (int) r.number("PetGender", pet.gender);
		}
		if (r.has("PetBirthday")) {
			pet.birthday = r.string("PetBirthday");
		}
		if (r.has("PetWeight")) {
			try {
				pet.weight = Double.parseDouble(r.string("PetWeight"));
			} catch (NumberFormatException e) {
				// keeps the weight it had
			}
		}
		JsonObject json = new JsonObject();
		json.addProperty("result", 0);
		json.addProperty("PetId", pet.id);
		return Response.json(json);
	}

	/** headImageUrl: multipart file "headImg" with type 1 (the user) or 2 (the dog PetId). */
	Response headImage(Accounts.User user, Request r) {
		Multipart.Part image = r.files.get("headImg");
		if (image == null || image.data.length == 0) {
			return Response.error(-1, 7, "no image");
		}
		JsonObject json = new JsonObject();
		json.addProperty("result", 0);
		if (r.number("type", 1) == 2) {
			Pet pet = owned(user, r.number("PetId", 0));
			if (pet == null) {
				return Response.error(-1, 5, "no such dog");
			}
			files.remove(pet.headImageUrl);
			pet.headImageUrl = files.store("head", "pet" + pet.id, image.data);
			json.addProperty("PetId", pet.id);
			json.addProperty("PetHeadImageUrl", pet.headImageUrl);
		} else {
			files.remove(user.headImageUrl);
			user.headImageUrl = files.store("head", "user" + user.id, image.data);
			json.addProperty("HeadImageUrl", user.headImageUrl);
		}
		return Response.json(json);
	}
}
