package com.daltadex.button.support;

import android.os.Environment;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files in the app's folder "button" on external storage: downloaded firmware images named
 * "<head>_<version>.img" (type 1 "dog", 2 "host", 3 "pet1") and saved data dumps.
 */
public final class DeviceImageFiles {
	/**
	 * Index 0 is empty so that types 1 to 3 index the array directly.
	 */
	private static final String[] IMAGE_HEADS = {null, "dog", "host", "pet1"};
	private static final String IMAGE_SUFFIX = ".img";

	private DeviceImageFiles() {
	}

	static File buttonDir() {
		return new File(Environment.getExternalStorageDirectory(), "button");
	}

	public static void createDir(String path) {
		new File(path).mkdirs();
	}

	/**
	 * A file of that name in the button folder, which is created if missing.
	 */
	public static File createButtonFile(String name) {
		File dir = buttonDir();
		// Returns false when the folder already exists; the result is ignored.
		dir.mkdirs();
		return new File(dir, name);
	}

	/**
	 * Copies the stream into the file and closes the stream; a null stream copies nothing.
	 */
	public static void copyStream(InputStream in, File target) {
		if (in == null) {
			return;
		}
		try {
			OutputStream out = new FileOutputStream(target);
			try {
				byte[] buffer = new byte[8192];
				int len;
				while ((len = in.read(buffer)) > 0) {
					out.write(buffer, 0, len);
				}
			} finally {
				// Failures are logged, not thrown. The target may then hold only part of the data,
				// and the input stream is still closed.
				out.close();
			}
		} catch (IOException e) {
			ServerLogger.e("copy to " + target + " failed", e);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * The downloaded image of the type, or null when there is none.
	 */
	public static File getImageFile(int type) {
		File[] files = buttonDir().listFiles();
		// Types outside 1..3 and an unreadable folder both give null.
		if (files == null || type < 1 || type >= IMAGE_HEADS.length) {
			return null;
		}
		String prefix = IMAGE_HEADS[type] + "_";
		// listFiles has no fixed order, so with several images of one type any of them may be
		// returned.
		for (File file : files) {
			String name = file.getName();
			if (name.startsWith(prefix) && name.endsWith(IMAGE_SUFFIX)) {
				return file;
			}
		}
		return null;
	}

	/**
	 * The firmware version of the downloaded image of the type (from its file name), or null.
	 */
	public static String getImageVersion(int type) {
		File file = getImageFile(type);
		if (file == null) {
			return null;
		}
		String name = file.getName();
		// For example, "dog_1.2.img" gives "1.2": the head and "_" (3 + 1 chars) are cut from the
		// front and ".img" from the end.
		return name.substring(IMAGE_HEADS[type].length() + 1, name.length() - IMAGE_SUFFIX.length());
	}

	/**
	 * True when an image of the type is downloaded and its version differs from currentVersion.
	 */
	public static boolean isImageChanged(int type, String currentVersion) {
		String version = getImageVersion(type);
		if (version == null) {
			return false;
		}
		try {
			// Compared as numbers, so "1.20" equals "1.2". A null or non-numeric version falls
			// back to text, and a null currentVersion then counts as changed.
			return Float.parseFloat(version) != Float.parseFloat(currentVersion);
		} catch (RuntimeException e) {
			return !version.equals(currentVersion);
		}
	}

	public static InputStream openImage(int type) throws IOException {
		File file = getImageFile(type);
		if (file == null) {
			throw new FileNotFoundException("no firmware image of type " + type);
		}
		return new FileInputStream(file);
	}

	public static void deleteAllImages() {
		File[] files = buttonDir().listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.getName().endsWith(IMAGE_SUFFIX)) {
				file.delete();
			}
		}
	}

	/**
	 * Saves a text under the name in the button folder (sync and light-level dumps).
	 */
	public static void saveJson(String name, String text) {
		writeText(createButtonFile(name), text);
	}

	/**
	 * Writes the object as Gson JSON into the file.
	 */
	public static void writeJsonToFile(File file, Object data) {
		writeText(file, new Gson().toJson(data));
	}

	private static void writeText(File file, String text) {
		try {
			OutputStream out = new FileOutputStream(file);
			try {
				// Written as UTF-8 regardless of the platform's default charset.
				out.write(text.getBytes("UTF-8"));
			} finally {
				out.close();
			}
		} catch (IOException e) {
			ServerLogger.e("write " + file + " failed", e);
		}
	}
}
