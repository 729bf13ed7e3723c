/*
 * Tests HttpsLibrary's upload and download against a local HttpServer on a free port. /upload
 * stores the request's Content-Type and raw body and replies {"result":0}, while /file sends the
 * 300 KB data array. One Recorder serves as both kinds of listener, and await() idles the main
 * looper until it holds a success or an error. assertRisesTo100 then checks that progress was
 * reported more than once, rose strictly and ended at 100.
 */
package com.daltadex.library.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HttpsLibraryTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * 300 KB, filled from Random(1) so each run sends the same bytes. The tests expect a transfer
	 * of this size to report progress more than once.
	 */
	private final byte[] data = new byte[300 * 1024];
	private HttpServer server;
	private String base;
	/**
	 * Volatile because the server's handler thread writes these fields and the test thread reads
	 * them.
	 */
	private volatile byte[] uploaded;
	private volatile String contentType;

	/** Keeps what reached it, for both kinds of transfer. */
	static class Recorder implements HttpsLibrary.OnUploadListener, HttpsLibrary.OnDownloadListener {
		final List<Integer> progress = new ArrayList<>();
		String success;
		String error;

		@Override
		public void onSuccess(String result) {
			success = result;
		}

		@Override
		public void onProgress(int percent) {
			progress.add(percent);
		}

		@Override
		public void onError(String message) {
			error = message;
		}
	}

	@Before
	public void startServer() throws Exception {
		new Random(1).nextBytes(data);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/upload", exchange -> {
			contentType = exchange.getRequestHeaders().getFirst("Content-Type");
			uploaded = exchange.getRequestBody().readAllBytes();
			byte[] reply = "{\"result\":0}".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, reply.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(reply);
			}
		});
		server.createContext("/file", exchange -> {
			exchange.sendResponseHeaders(200, data.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(data);
			}
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private static void await(Recorder recorder) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 10000;
		while (recorder.success == null && recorder.error == null && System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		// One last idle runs whatever is still queued on the main looper before the asserts read
		// the recorder.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void assertRisesTo100(List<Integer> progress) {
		assertTrue(progress.size() > 1);
		for (int i = 1; i < progress.size(); i++) {
			// Each value must exceed the one before, so a repeated percentage also fails.
			assertTrue(progress.get(i) > progress.get(i - 1));
		}
		assertEquals(100, (int) progress.get(progress.size() - 1));
	}

	@Test
	public void uploadSendsParamsAndFileAsMultipart() throws Exception {
		File file = folder.newFile("sportdata.txt");
		Files.write(file.toPath(), data);
		Recorder recorder = new Recorder();
		HttpsLibrary library = new HttpsLibrary(RuntimeEnvironment.getApplication());
		library.setOnUploadListener(recorder);
		// The JSON parameters become form fields, and the file becomes a part named sportData
		// carrying its own file name.
		library.uploadFile(file, base + "/upload", "sportData", new JSONObject().put("userId", 7));
		await(recorder);

		assertEquals("{\"result\":0}", recorder.success);
		assertRisesTo100(recorder.progress);
		assertTrue(contentType.startsWith("multipart/form-data; boundary="));
		// ISO-8859-1 maps each byte to exactly one char, so the binary file part can be searched
		// as text without being changed by decoding.
		String body = new String(uploaded, StandardCharsets.ISO_8859_1);
		assertTrue(body.contains("Content-Disposition: form-data; name=\"userId\"\r\n\r\n7\r\n"));
		assertTrue(body.contains("Content-Disposition: form-data; name=\"sportData\"; filename=\"sportdata.txt\""));
		assertTrue(body.contains(new String(data, StandardCharsets.ISO_8859_1)));
	}

	@Test
	public void downloadWritesTheFileAndReportsItsPath() throws Exception {
		// The target is only a path inside the temporary folder; the file is not created
		// beforehand.
		File target = new File(folder.getRoot(), "mgaonline.ubx");
		Recorder recorder = new Recorder();
		HttpsLibrary library = new HttpsLibrary(RuntimeEnvironment.getApplication());
		library.setOnDownloadListener(recorder);
		library.downloadFile(target, base + "/file");
		await(recorder);

		// On success the download listener receives the written file's absolute path, not its
		// content.
		assertEquals(target.getAbsolutePath(), recorder.success);
		assertRisesTo100(recorder.progress);
		assertArrayEquals(data, Files.readAllBytes(target.toPath()));
	}
}
