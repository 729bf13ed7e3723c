package com.daltadex.button;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URISyntaxException;
import java.net.URL;

/**
 * Plays a new start of the app's process. Robolectric gives each test a new application with
 * empty preferences, files and databases, but the app's singletons (LoginManager, DogManager, the
 * DAOs ...) live on in static fields from the test before, holding its context, preferences and
 * open database. start() drops them, as a new process would, and starts the stand-in server.
 */
public final class FreshPhone {

	private FreshPhone() {
	}

	/** Drops every app singleton (a static field whose type is its own class); starts the server. */
	public static void start() {
		// The compiled classes directory is found through a class file known to be in it.
		URL self = FreshPhone.class.getClassLoader().getResource("com/daltadex/button/MainApplication.class");
		try {
			// Four parents lead from MainApplication.class through button, daltadex and com to the
			// root. This works only when the classes lie in a directory; a jar: URI is rejected by
			// new File.
			File root = new File(self.toURI()).getParentFile().getParentFile().getParentFile().getParentFile();
			reset(root, new File(root, "com/daltadex/button"));
		} catch (URISyntaxException e) {
			throw new IllegalStateException(e);
		}
		StandInServer.start();
	}

	private static void reset(File root, File dir) {
		File[] files = dir.listFiles();
		// listFiles() returns null for something that is not a directory, or on an I/O error.
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				reset(root, file);
			} else if (file.getName().endsWith(".class")) {
				String path = root.toURI().relativize(file.toURI()).getPath();
				// Example: com/daltadex/button/Foo$Bar.class gives com.daltadex.button.Foo$Bar.
				String name = path.substring(0, path.length() - ".class".length()).replace('/', '.');
				try {
					// Passing false skips static initializers while the classes are scanned.
					Class<?> type = Class.forName(name, false, FreshPhone.class.getClassLoader());
					for (Field field : type.getDeclaredFields()) {
						int modifiers = field.getModifiers();
						// Only a non-final static of the class's own type counts. Other statics
						// keep their values, and final ones cannot be cleared.
						if (field.getType() == type && Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers)) {
							field.setAccessible(true);
							field.set(null, null);
						}
					}
				} catch (ReflectiveOperationException | LinkageError e) {
					// a class that does not load here holds no singleton of this process
				}
			}
		}
	}
}
