package com.daltadex.button.bt;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Keeps what a link reports, for a test to wait on: the state, or -1 for a disconnect.
 */
class StateRecorder implements BluetoothStateListener, BtDataListener {
	/**
	 * Unbounded queues, so the link's callbacks never block on a slow test.
	 */
	final BlockingQueue<Integer> states = new LinkedBlockingQueue<Integer>();
	final BlockingQueue<byte[]> frames = new LinkedBlockingQueue<byte[]>();

	@Override
	public void onStateChanged(int state, int extra) {
		states.add(state);
	}

	@Override
	public void onDisconnected() {
		states.add(-1);
	}

	@Override
	public void onData(byte[] data) {
		frames.add(data);
	}

	int nextState() throws InterruptedException {
		// Gives 0 after 5 s with no report; tests expect 1 after a connect, so a timeout fails
		// there.
		Integer state = states.poll(5, TimeUnit.SECONDS);
		return state == null ? 0 : state;
	}

	byte[] nextFrame() throws InterruptedException {
		// Gives null after 5 s with no frame.
		return frames.poll(5, TimeUnit.SECONDS);
	}
}
