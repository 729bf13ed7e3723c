package com.daltadex.standin.server;

import com.google.gson.JsonObject;

/**
 * The latest collar firmware and app from data/versions.json, or an app published later:
 * business/version_service.rb, with the download URLs of the files the server hands out.
 */
final class Releases {

	private final JsonObject versions;
	private final Files files;

	Releases(JsonObject versions, Files files) {
		this.versions = versions;
		this.files = files;
	}

	/** A newer app: its APK is handed out as files/app/NAME + version + .apk; versionUrl answers it. */
	synchronized void publishApp(String version, byte[] apk) {
		JsonObject app = versions.getAsJsonObject("app");
		String file = "app/" + app.get("Name").getAsString() + version + ".apk";
		files.publish(file, apk);
		app.addProperty("Version", version);
		app.addProperty("File", file);
	}

	/** versionUrl: type "1" answers the firmware, no type the app. */
	synchronized Response version(Request r) {
		JsonObject json = new JsonObject();
		json.addProperty("result", 0);
		if (r.string("type").trim().equals("1")) {
			JsonObject fw = versions.getAsJsonObject("firmware");
			json.addProperty("Version", fw.get("Version").getAsString());
			json.addProperty("Description", fw.get("Description").getAsString());
			json.addProperty("DogUrl", url(fw.get("DogFile").getAsString()));
			json.addProperty("HostUrl", url(fw.get("HostFile").getAsString()));
		} else {
			JsonObject app = versions.getAsJsonObject("app");
			json.addProperty("Version", app.get("Version").getAsString());
			json.addProperty("Description", app.get("Description").getAsString());
			json.addProperty("IsForceUpdate", app.get("IsForceUpdate").getAsInt());
			json.addProperty("Name", app.get("Name").getAsString());
			json.addProperty("Url", url(app.get("File").getAsString()));
		}
		return Response.json(json);
	}

	/** The URL of a file under data/files or published; a missing file is a mistake in versions.json. */
	private String url(String relative) {
		if (!files.has(relative)) {
			throw new IllegalStateException("versions.json names a missing file: " + relative);
		}
		return Files.BASE + relative;
	}
}
