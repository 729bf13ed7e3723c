package com.daltadex.button.bt;

/**
 * Hands each set of totals the collar sends to the sync's callback; the step counts come last
 * and end the sync.
 */
class SyncDataListener implements BtDataListener {
	final BluetoothSyncer syncer;

	SyncDataListener(BluetoothSyncer syncer) {
		this.syncer = syncer;
	}

	@Override
	public void onData(byte[] data) {
		// Frames shorter than 10 bytes and replies of other types are ignored.
		if (data.length < 10 || data[2] != BluetoothSyncer.SYNC_COMMAND) {
			return;
		}
		int first = word(data, 4);
		int second = word(data, 6);
		int third = word(data, 8);
		switch (data[3]) {
		case 1:
			syncer.callback.onJumpData(first, second, third);
			break;
		case 2:
			syncer.callback.onFastRunTime(first, second, third);
			break;
		case 3:
			// Set before the callback, so a disconnect that follows is not reported as an error.
			syncer.syncReady = true;
			syncer.callback.onFastRunData(first, second, third);
			break;
		}
	}

	private static int word(byte[] data, int index) {
		// Low byte first: e.g. bytes 0x10 0x27 give 0x2710 = 10000. Values run 0 to 65535.
		return (data[index] & 0xff) | ((data[index + 1] & 0xff) << 8);
	}
}
