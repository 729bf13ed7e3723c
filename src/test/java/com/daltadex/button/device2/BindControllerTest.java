/*
 * Runs BindController's bind against a StandInCollar, once accepted and once with the confirm
 * refused. The shared bind() starts the bind, lets the collar answer the scan and pumps the looper
 * until the first ResultListener report, which it keeps as {stage, errorType, arg}.
 */
package com.daltadex.button.device2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.daltadex.button.bt.BluetoothManager;
import com.daltadex.stubs.device.StandInCollar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The bind handshake with the stand-in collar: scan, connect, bind request, random bind key,
 * confirm, and the bound collar's firmware version.
 */
@RunWith(RobolectricTestRunner.class)
public class BindControllerTest {

	@Test
	public void bindEndsWithFirmwareVersion() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		StandInCollar collar = new StandInCollar(context);
		BindController controller = new BindController(context);

		List<int[]> results = bind(controller, collar);

		assertEquals(1, results.size());
		// The arg of stage 2 is the collar's default firmwareVersion 0x0105, which the collar
		// sends little-endian in its confirm reply.
		assertEquals(2, results.get(0)[0]);
		assertEquals(0x0105, results.get(0)[2]);
		assertTrue(collar.bound);
		// The collar keeps the 8 ASCII characters of the random-bind command 3 as bindKey.
		assertEquals(collar.bindKey, controller.getBindKey());
		assertEquals(StandInCollar.ADDRESS, controller.getDeviceAddress());
	}

	@Test
	public void refusedConfirmEndsTheBindWithError5() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		StandInCollar collar = new StandInCollar(context);
		// The collar then answers confirm 2 with status 0xFE instead of 0xFC.
		collar.acceptConfirm = false;

		List<int[]> results = bind(new BindController(context), collar);

		assertEquals(1, results.size());
		assertEquals(-1, results.get(0)[0]);
		assertEquals(5, results.get(0)[1]);
		assertFalse(collar.bound);
	}

	/** Binds to the advertising collar; returns each result reported within 10 s. */
	private static List<int[]> bind(BindController controller, StandInCollar collar) throws InterruptedException {
		BluetoothManager.getInstance(RuntimeEnvironment.getApplication()).init(RuntimeEnvironment.getApplication());
		final List<int[]> results = new ArrayList<int[]>();
		controller.bind(new ResultListener() {
			@Override
			public void onResult(int stage, int errorType, int arg) {
				results.add(new int[] { stage, errorType, arg });
			}
		});
		// advertise() reaches only scans already running, so it must come after controller.bind.
		collar.advertise();
		long deadline = System.currentTimeMillis() + 10000;
		while (results.isEmpty() && System.currentTimeMillis() < deadline) {
			// Idling runs the main looper's work, and the real sleep lets the collar's thread post
			// its replies. If the bind stalls, the wall-clock deadline ends the wait and bind()
			// returns an empty list.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(10);
		}
		return results;
	}
}
