package com.daltadex.standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The stand-in server: a working replacement, on this machine, for the outside services the app
 * talks to (its backend https://service.example/, the weather service open.weather.com.cn, the
 * u-blox AssistNow download and the web pages it opens). It listens on 127.0.0.1:80 (HTTP) and
 * 127.0.0.1:443 (HTTPS, with the key made by keytool at build time) and answers by the Host
 * header; the JVM's hosts file (stubs/server/hosts) sends those host names to 127.0.0.1.
 * Its state lives in memory, seeded from the data files in stubs/server/data.
 */
public final class ServerMain {

	/** Password of the PKCS12 key store that keytool makes (pom.xml, execution tls-key). */
	public static final String KEY_STORE_PASSWORD = "standin";

	/** How long start waits for ports 80 and 443 held by another process. */
	private static final long BIND_WAIT_MILLIS = 300_000;

	private final HttpServer http;
	private final HttpsServer https;
	private final Releases releases;

	private ServerMain(HttpServer http, HttpsServer https, Releases releases) {
		this.http = http;
		this.https = https;
		this.releases = releases;
	}

	/**
	 * Starts as root from the project root, after the build made the key (README):
	 * {@code ServerMain [dataDir [keyStore]]}, by default stubs/server/data and the system
	 * property standin.keystore, else target/standin-tls.p12.
	 */
	public static void main(String[] args) throws Exception {
		File data = new File(args.length > 0 ? args[0] : "stubs/server/data");
		File keyStore = new File(args.length > 1 ? args[1] : System.getProperty("standin.keystore", "target/standin-tls.p12"));
		start(data, keyStore, KEY_STORE_PASSWORD.toCharArray(), false);
		System.out.println("Stand-in server on 127.0.0.1:80 and :443 (data " + data + ")");
		new CountDownLatch(1).await();
	}

	/**
	 * Loads the data, binds both ports (waiting while another process holds them) and starts
	 * answering; daemon threads let the JVM end without a stop.
	 */
	public static ServerMain start(File dataDir, File keyStore, char[] password, boolean daemon)
			throws IOException, GeneralSecurityException, InterruptedException {
		DataFiles data = new DataFiles(dataDir);
		Files files = new Files(data);
		Releases releases = new Releases(data.json("versions.json").getAsJsonObject(), files);
		HostRouter router = load(data, files, releases);
		SSLContext tls = tlsContext(keyStore, password);
		InetAddress loopback = InetAddress.getByAddress(new byte[] {127, 0, 0, 1});
		long deadline = System.currentTimeMillis() + BIND_WAIT_MILLIS;
		boolean told = false;
		while (true) {
			HttpServer http = null;
			try {
				http = HttpServer.create(new InetSocketAddress(loopback, 80), 50);
				HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, 443), 50);
				https.setHttpsConfigurator(new HttpsConfigurator(tls));
				ExecutorService pool = Executors.newFixedThreadPool(8, r -> {
					Thread t = new Thread(r, "stand-in-server");
					t.setDaemon(daemon);
					return t;
				});
				for (HttpServer server : new HttpServer[] {http, https}) {
					server.createContext("/", router);
					server.setExecutor(pool);
					server.start();
				}
				return new ServerMain(http, https, releases);
			} catch (BindException e) {
				if (http != null) {
					http.stop(0);
				}
				if (System.currentTimeMillis() > deadline) {
					throw new BindException("ports 80 and 443 of 127.0.0.1 stay taken: " + e.getMessage());
				}
				if (!told) {
					System.err.println("Stand-in server: waiting for ports 80 and 443, held by another process");
					told = true;
				}
				Thread.sleep(500);
			}
		}
	}

	/** Publishes a newer app: the version service answers VERSION and hands out APK from now on. */
	public void publishApp(String version, byte[] apk) {
		releases.publishApp(version, apk);
	}

	/** Stops answering and frees both ports. */
	public void stop() {
		http.stop(0);
		https.stop(0);
	}

	private static SSLContext tlsContext(File keyStore, char[] password) throws IOException, GeneralSecurityException {
		KeyStore store = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(keyStore)) {
			store.load(in, password);
		}
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(store, password);
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(keys.getKeyManagers(), null, null);
		return tls;
	}

	/** Builds the services on the state the data files seed. */
	private static HostRouter load(DataFiles data, Files files, Releases releases) throws IOException {
		Pets pets = new Pets(files);
		Sport sport = new Sport(pets, data.json("exam.json").getAsJsonObject());
		pets.setSport(sport);
		Accounts accounts = new Accounts(pets);
		JsonObject seed = data.json("accounts.json").getAsJsonObject();
		JsonObject templates = seed.getAsJsonObject("sportTemplates");
		int days = seed.get("sportDays").getAsInt();
		for (JsonElement u : seed.getAsJsonArray("users")) {
			JsonObject userJson = u.getAsJsonObject();
			Accounts.User user = accounts.seed(userJson);
			for (JsonElement p : userJson.getAsJsonArray("pets")) {
				JsonObject petJson = p.getAsJsonObject();
				Pets.Pet pet = pets.seed(user.id, petJson);
				if (petJson.has("Sport")) {
					sport.seed(pet.id, templates.getAsJsonArray(petJson.get("Sport").getAsString()), days);
				}
			}
		}
		Breeds breeds = new Breeds(data.json("features.json").getAsJsonArray());
		Articles articles = new Articles(data.json("articles.json").getAsJsonArray());
		Tags tags = new Tags(data.json("tags.json").getAsJsonArray());
		JsonObject keys = data.json("keys.json").getAsJsonObject();
		Backend backend = new Backend(accounts, pets, sport, breeds, articles, tags, new DeviceBind(),
				releases, new Logs(), keys, files);
		Weather weather = new Weather(keys, data.json("weather.json").getAsJsonArray());
		byte[] ubx = data.bytes(data.file("agps/mgaonline.ubx"));
		JsonArray tokens = data.json("agps/tokens.json").getAsJsonArray();
		Agps agps = new Agps(ubx, tokens);
		return new HostRouter(backend, weather, agps, new Pages(data, tags, articles, breeds));
	}
}
