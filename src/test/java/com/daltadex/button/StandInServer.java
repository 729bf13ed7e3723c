package com.daltadex.button;

import com.daltadex.standin.server.ServerMain;

import java.io.File;

/**
 * Starts the stand-in server (stubs/server) once per test JVM, for tests and the start runner
 * whose code reaches the outside hosts. Robolectric loads this class anew in each sandbox, so the
 * "already started" mark is kept in the system properties, which all class loaders share.
 */
public final class StandInServer {

	private static final String STARTED = "com.daltadex.standin.started";

	/** The server this class loader started, if it did. */
	private static ServerMain server;

	private StandInServer() {
	}

	/** Starts the server unless this JVM already did; waits while another process holds its ports. */
	public static void start() {
		// The Properties object is shared across class loaders, so locking it lets only one
		// sandbox start the server.
		synchronized (System.getProperties()) {
			if (System.getProperties().containsKey(STARTED)) {
				return;
			}
			File root = new File(System.getProperty("basedir", "."));
			String keyStore = System.getProperty("javax.net.ssl.trustStore");
			// The password falls back to the server's own default; the trust store property has
			// none and must be set.
			String password = System.getProperty("javax.net.ssl.trustStorePassword", ServerMain.KEY_STORE_PASSWORD);
			try {
				server = ServerMain.start(new File(root, "stubs/server/data"), new File(keyStore), password.toCharArray(), true);
			} catch (Exception e) {
				throw new IllegalStateException("the stand-in server did not start", e);
			}
			// The mark is set only after a successful start, so a failed start is tried again by
			// the next call.
			System.getProperties().put(STARTED, "true");
		}
	}

	/** Starts the server and publishes a newer app on it: version and APK (one server per test JVM). */
	public static void publishApp(String version, byte[] apk) {
		start();
		// server is per class loader: a sandbox that finds the mark set by another has no server
		// of its own to publish on.
		if (server == null) {
			throw new IllegalStateException("the stand-in server was started by another sandbox of this JVM");
		}
		server.publishApp(version, apk);
	}
}
