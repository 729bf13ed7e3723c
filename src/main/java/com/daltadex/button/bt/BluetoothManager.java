package com.daltadex.button.bt;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

/**
 * The phone's Bluetooth adapter as the app uses it: whether it is on, the LE scan for collars and
 * the device for an address. Not android.bluetooth.BluetoothManager, which it reads the adapter
 * from.
 */
public class BluetoothManager {
	private static BluetoothManager instance;
	Context context;
	private BluetoothAdapter adapter;

	/**
	 * The first call sets the manager up with the given context.
	 */
	public static synchronized BluetoothManager getInstance(Context context) {
		// Later calls ignore their context, so the first caller's context sets the adapter for
		// good.
		if (instance == null) {
			instance = new BluetoothManager();
			instance.init(context);
		}
		return instance;
	}

	/**
	 * The manager when one was made, else null.
	 */
	static synchronized BluetoothManager peekInstance() {
		// Never creates one, so connect reports Bluetooth off (7) until getInstance has run.
		return instance;
	}

	public void init(Context context) {
		// The application context is kept so that the singleton holds no activity.
		this.context = context.getApplicationContext();
		android.bluetooth.BluetoothManager system = (android.bluetooth.BluetoothManager) this.context
				.getSystemService(Context.BLUETOOTH_SERVICE);
		// A null adapter makes isEnabled false and turns the scan methods into no-ops.
		adapter = system == null ? null : system.getAdapter();
	}

	/**
	 * False also on a phone without Bluetooth.
	 */
	public boolean isEnabled() {
		return adapter != null && adapter.isEnabled();
	}

	@SuppressWarnings("deprecation")
	public void startScan(BluetoothAdapter.LeScanCallback callback) {
		if (adapter != null) {
			adapter.startLeScan(callback);
		}
	}

	@SuppressWarnings("deprecation")
	public void stopScan(BluetoothAdapter.LeScanCallback callback) {
		if (adapter != null) {
			adapter.stopLeScan(callback);
		}
	}

	/**
	 * Throws for a malformed address, as BluetoothAdapter does.
	 */
	public BluetoothDevice getRemoteDevice(String address) {
		return adapter.getRemoteDevice(address);
	}
}
