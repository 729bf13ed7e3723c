package com.daltadex.button.bt;

/**
 * Follows a sync of the day's totals by BluetoothSyncer: its start, an error, and the three sets
 * of totals as they arrive.
 */
public interface SyncCallback {

	public void onSyncStart();

	/**
	 * errno is a BluetoothStateListener code: 10 with no link, 6 on a drop, or the connect
	 * failure's code.
	 */
	public void onSyncError(int errno);

	/** Step counts of fast running, normal running and walking. */
	public void onFastRunData(int fastrun, int normalrun, int walk);

	/** Counts of jumps, shakes and spins. */
	public void onJumpData(int jump, int shake, int circle);

	/** Seconds of fast running, normal running and walking. */
	public void onFastRunTime(int fastrunTime, int normalrunTime, int walkTime);
}
