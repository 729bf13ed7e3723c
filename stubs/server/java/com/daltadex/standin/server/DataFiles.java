package com.daltadex.standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The folder of data files (stubs/server/data) that seeds the server's state.
 */
final class DataFiles {

	final File dir;

	DataFiles(File dir) {
		this.dir = dir;
	}

	File file(String relative) {
		return new File(dir, relative);
	}

	JsonElement json(String relative) {
		return JsonParser.parseString(text(relative));
	}

	String text(String relative) {
		try {
			return new String(Files.readAllBytes(file(relative).toPath()), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** The file's bytes, or null when it does not exist or is no plain file. */
	byte[] bytes(File f) {
		if (!f.isFile()) {
			return null;
		}
		try {
			return Files.readAllBytes(f.toPath());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
