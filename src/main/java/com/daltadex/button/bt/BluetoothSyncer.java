package com.daltadex.button.bt;

/**
 * The older sync of the day's totals (sports.SportsActivityWithListView): over the open link to
 * the collar it sends command 3, and the collar answers with three framed replies of type 3,
 * [3] telling which set (1 action counts, 2 durations, 3 step counts, the last) and [4..9] three
 * little-endian 16-bit values.
 */
public class BluetoothSyncer extends BtCommandBase {
	static final byte SYNC_COMMAND = 3;
	SyncCallback callback;
	boolean syncReady;

	/**
	 * Whether a link to the collar is up (to that address, or to any when it is null).
	 */
	public boolean isBound(String address) {
		BtLink open = link;
		// link is read once into a local so that a close on another thread cannot null it between
		// the check and the call.
		return open != null && open.isReady(address == null ? open.address : address);
	}

	/**
	 * Whether the last sync has received every set.
	 */
	public boolean isSyncReady() {
		return syncReady;
	}

	/**
	 * Syncs over the open link; with no link the callback gets error 10 (no device).
	 */
	public void startSync(SyncCallback callback) {
		this.callback = callback;
		// Cleared before connecting, so a drop before the step counts arrive is reported as an
		// error.
		syncReady = false;
		callback.onSyncStart();
		BtLink open = link;
		if (open == null) {
			callback.onSyncError(10);
			return;
		}
		// Same address: a ready link is taken over at once, and the command goes out with no new
		// connect.
		connect(new SyncStateListener(this), open.address);
	}
}
