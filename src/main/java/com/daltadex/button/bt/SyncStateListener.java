package com.daltadex.button.bt;

/**
 * Sends the sync command once the link is up; a failed or dropped link is a sync error.
 */
class SyncStateListener implements BluetoothStateListener {
	final BluetoothSyncer syncer;

	SyncStateListener(BluetoothSyncer syncer) {
		this.syncer = syncer;
	}

	@Override
	public void onStateChanged(int state, int extra) {
		if (state == 1) {
			// A new listener per sync, so the replies reach this sync's callback.
			syncer.sendCommand(BluetoothSyncer.SYNC_COMMAND, new SyncDataListener(syncer));
		} else {
			syncer.callback.onSyncError(extra);
		}
	}

	@Override
	public void onDisconnected() {
		// A drop after the step counts arrived ends the sync normally.
		if (!syncer.syncReady) {
			syncer.callback.onSyncError(6);
		}
	}
}
