package com.daltadex.standin.server;

import com.google.gson.JsonObject;

/**
 * Stands in for the app's backend at https://service.example/ (network.ServiceUrls): routes each
 * path the app uses to its service, and serves /files/. The services of a signed-in user answer
 * {"result": -3} to a request whose session is missing, unknown or ended; sign-in, feedback, the
 * forgotten password, crash reports, the WeChat keys and the version check need no session (a
 * version check with an ended session still answers -3).
 */
final class Backend {

	private final Accounts accounts;
	private final Pets pets;
	private final Sport sport;
	private final Breeds breeds;
	private final Articles articles;
	private final Tags tags;
	private final DeviceBind deviceBind;
	private final Releases releases;
	private final Logs logs;
	private final JsonObject keys;
	private final Files files;

	Backend(Accounts accounts, Pets pets, Sport sport, Breeds breeds, Articles articles, Tags tags,
			DeviceBind deviceBind, Releases releases, Logs logs, JsonObject keys, Files files) {
		this.accounts = accounts;
		this.pets = pets;
		this.sport = sport;
		this.breeds = breeds;
		this.articles = articles;
		this.tags = tags;
		this.deviceBind = deviceBind;
		this.releases = releases;
		this.logs = logs;
		this.keys = keys;
		this.files = files;
	}

	Response handle(Request r) {
		if (r.path.startsWith("/files/") && (r.method.equals("GET") || r.method.equals("HEAD"))) {
			return files.serve(r.path);
		}
		switch (r.path) {
			case "/servicelogin/sys_login_service.rb":
				return accounts.codeLogin(r, "mi");
			case "/servicelogin/wx_login_service.rb":
				return accounts.codeLogin(r, "wx");
			case "/servicelogin/hd_login_service.rb":
				return accounts.emailLogin(r);
			case "/servicelogin/login_out.rb":
				return accounts.logout(r);
			case "/business/opinion_service.rb":
				return logs.opinion(r);
			case "/business/exception_log_service.rb":
				return logs.exceptionLog(r);
			case "/external/wx_service.rb":
				return wxKeys();
			case "/account/password_service.rb":
				if (r.method.equals("GET")) {
					return accounts.forgotPassword(r);
				}
				break;
			case "/business/version_service.rb":
				if (!r.has("sessionId") || accounts.sessionUser(r) != null) {
					return releases.version(r);
				}
				return Response.result(-3);
			default:
				break;
		}
		Accounts.User user = accounts.sessionUser(r);
		switch (r.path) {
			case "/account/password_service.rb":
			case "/business/user_info_service.rb":
			case "/business/pet_info_service.rb":
			case "/business/head_image_service.rb":
			case "/business/sport_data_service.rb":
			case "/business/physical_exam_service.rb":
			case "/business/dog_feature_service.rb":
			case "/business/article_favor_service.rb":
			case "/business/notify_params_service.rb":
			case "/external/weather_service.rb":
			case "/business/device_bind_service.rb":
			case "/business/security_info_service.rb":
				if (user == null) {
					return Response.result(-3);
				}
				return signedIn(user, r);
			default:
				return Response.notFound();
		}
	}

	private Response signedIn(Accounts.User user, Request r) {
		switch (r.path) {
			case "/account/password_service.rb":
				return accounts.changePassword(user, r);
			case "/business/user_info_service.rb":
				return accounts.updateProfile(user, r);
			case "/business/pet_info_service.rb":
				return pets.petInfo(user, r);
			case "/business/head_image_service.rb":
				return pets.headImage(user, r);
			case "/business/sport_data_service.rb":
				return sport.sportData(user, r);
			case "/business/physical_exam_service.rb":
				return sport.physicalExam(user, r);
			case "/business/dog_feature_service.rb":
				return breeds.feature(r);
			case "/business/article_favor_service.rb":
				return articles.favor(user, r);
			case "/business/notify_params_service.rb":
				return logs.notifyParams(user, r);
			case "/external/weather_service.rb":
				return weatherKeys();
			case "/business/device_bind_service.rb":
				return deviceBind.deviceBind(user, r);
			default:
				return tags.securityInfo(user, r);
		}
	}

	/** weatherUrl: the keys of the weather service (the app id has at least six characters). */
	private Response weatherKeys() {
		JsonObject json = new JsonObject();
		json.addProperty("result", 0);
		json.addProperty("weather_app_id", keys.get("weather_app_id").getAsString());
		json.addProperty("weather_pkey", keys.get("weather_pkey").getAsString());
		return Response.json(json);
	}

	/** wxUrl: the app's WeChat keys. */
	private Response wxKeys() {
		JsonObject json = new JsonObject();
		json.addProperty("result", 0);
		json.addProperty("wx_app_id", keys.get("wx_app_id").getAsString());
		json.addProperty("wx_app_secret", keys.get("wx_app_secret").getAsString());
		return Response.json(json);
	}
}
