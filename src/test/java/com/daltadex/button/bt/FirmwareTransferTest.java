/*
 * Connects a FirmwareUpdater to the collar before each test and keeps every message its upgrade
 * posts to a main-looper handler. The tests idle the looper until the awaited code arrives, then
 * compare the codes received and the image the collar stored.
 */
package com.daltadex.button.bt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.daltadex.stubs.device.StandInCollar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * A firmware image goes to the stand-in collar in 240-byte chunks, each acked; a chunk whose ack
 * does not come ends the update with 111 after 15 s.
 */
@RunWith(RobolectricTestRunner.class)
public class FirmwareTransferTest {
	private StandInCollar collar;
	private FirmwareUpdater updater;
	private final List<Message> messages = new ArrayList<Message>();
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// A copy is kept because the looper recycles the message once handleMessage returns.
			messages.add(Message.obtain(msg));
		}
	};

	@Before
	public void connect() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		collar = new StandInCollar(context);
		BluetoothManager.getInstance(context).init(context);
		StateRecorder recorder = new StateRecorder();
		updater = new FirmwareUpdater();
		updater.connect(recorder, StandInCollar.ADDRESS);
		assertEquals(1, recorder.nextState());
	}

	@After
	public void dropLink() {
		BtManager.getInstance().disconnect();
	}

	@Test
	public void imageGoesInAckedChunks() throws Exception {
		byte[] image = new byte[500];
		for (int i = 0; i < image.length; i++) {
			// Each byte holds its own index, wrapping past 127, so a chunk stored out of order or
			// twice fails the array compare.
			image[i] = (byte) i;
		}

		updater.upgrade(handler, new ByteArrayInputStream(image));
		long deadline = System.currentTimeMillis() + 10000;
		while (!received(2002) && System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}

		// 500 bytes split as 240, 240 and 20: the two 2001 messages carry the running totals 240
		// and 480, and 2002 comes last.
		assertEquals(List.of(2001, 2001, 2002), whats());
		assertEquals(240, messages.get(0).arg1);
		assertEquals(480, messages.get(1).arg1);
		assertArrayEquals(image, collar.firmwareImage());
	}

	@Test
	public void missingAckTimesOut() throws Exception {
		// With acks off the collar still stores the data but never answers a chunk.
		collar.ackFrames = false;

		updater.upgrade(handler, new ByteArrayInputStream(new byte[500]));
		long deadline = System.currentTimeMillis() + 10000;
		// Waits first until the whole first chunk has reached the collar, so the timeout seen is
		// the one waiting for its ack.
		while (collar.firmwareImage().length < 240 && System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		while (!received(111) && System.currentTimeMillis() < deadline) {
			// Each step advances the looper clock by a second, so the 15 s timeout can pass well
			// within the 10 s real deadline.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			Thread.sleep(10);
		}

		// Only the timeout code arrives; no chunk is reported as sent.
		assertEquals(List.of(111), whats());
	}

	private boolean received(int what) {
		return whats().contains(what);
	}

	private List<Integer> whats() {
		List<Integer> whats = new ArrayList<Integer>();
		for (Message message : messages) {
			whats.add(message.what);
		}
		return whats;
	}
}
