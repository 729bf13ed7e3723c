package com.daltadex.button.util;

import android.util.Log;

import java.io.File;
import java.io.IOException;

import b.a.a.a.a_2;

/**
 * Copies a file by path; a copy that fails is logged and leaves the target as far as it got.
 */
public final class StreamFileCopier {
	private StreamFileCopier() {
	}

	/** Copies the file at source to target, making target's folders. */
	public static void copy(String source, String target) {
		try {
			// Only IOException is caught, and only logged, so the caller cannot tell a failed copy
			// from a finished one.
			a_2.a(new File(source), new File(target));
		} catch (IOException e) {
			Log.e("StreamFileCopier", "cannot copy " + source + " to " + target, e);
		}
	}
}
