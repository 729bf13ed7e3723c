/*
 * Connects a BtCommandBase to the collar at its fixed address, sends one two-byte command and
 * checks the reply frame that StateRecorder queues.
 */
package com.daltadex.button.bt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.daltadex.stubs.device.StandInCollar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A command goes over the link to the stand-in collar and its reply comes back to the listener.
 */
@RunWith(RobolectricTestRunner.class)
public class CommandRoundTripTest {

	@After
	public void dropLink() {
		// The link is held by the BtManager singleton, so it is dropped after each test.
		BtManager.getInstance().disconnect();
	}

	@Test
	public void batteryCommandIsAnswered() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		StandInCollar collar = new StandInCollar(context);
		collar.battery = 2;
		BluetoothManager.getInstance(context).init(context);
		StateRecorder recorder = new StateRecorder();
		BtCommandBase link = new BtCommandBase();

		link.connect(recorder, StandInCollar.ADDRESS);
		// nextState gives 0 when no state comes within 5 s, so a dead link fails here instead of
		// hanging.
		assertEquals(1, recorder.nextState());
		link.sendData(new byte[] { 16, 0 }, recorder);

		// The reply repeats the command's first byte and ends with the battery value 2 set above.
		assertArrayEquals(new byte[] { 16, 1, 2 }, recorder.nextFrame());
	}
}
