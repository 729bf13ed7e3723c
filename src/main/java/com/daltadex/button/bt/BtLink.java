/*
 * Opens after BtCommandBase.connect creates the link: open posts the timeout and calls
 * connectGatt, a connect callback starts service discovery, discovery turns on notifications, and
 * the descriptor write's success marks the link ready, cancels the timeout and reports state 1.
 * Each failure on the way goes through fail, which drops the link from BtCommandBase and reports
 * state 2 with a code. The closed flag, set only by close, makes late callbacks do nothing. Writes
 * queue pieces that go out one at a time, each GATT write completion sending the next.
 */
package com.daltadex.button.bt;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.UUID;

/**
 * One GATT connection to the collar: connects with a timeout, finds the collar's service, turns
 * on notifications, writes frames in pieces one GATT write at a time, and hands what the collar
 * notifies to the instance that owns it. Listeners are called outside this object's lock.
 */
class BtLink extends BluetoothGattCallback {
	/**
	 * COMMAND takes the written pieces, NOTIFY carries the collar's frames, and CLIENT_CONFIG is
	 * the standard descriptor written to turn those notifications on.
	 */
	static final UUID SERVICE = UUID.fromString("18f60001-8271-4779-905c-09dd40401b47");
	static final UUID NOTIFY = UUID.fromString("18f60003-8271-4779-905c-09dd40401b47");
	static final UUID COMMAND = UUID.fromString("18f60004-8271-4779-905c-09dd40401b47");
	static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
	/**
	 * Milliseconds from open until the notification descriptor is written; ConnectTimeout then
	 * calls fail(111).
	 */
	static final long CONNECT_TIMEOUT = 15000;

	/**
	 * Volatile so that a takeover by BtCommandBase.connect from another thread is seen by the GATT
	 * callbacks that route frames and states through it.
	 */
	volatile BtCommandBase owner;
	final String address;
	private final Handler timeoutHandler = new Handler(Looper.getMainLooper());
	private final Runnable timeout = new ConnectTimeout(this);
	private final LinkedList<byte[]> pieces = new LinkedList<byte[]>();
	private BluetoothGatt gatt;
	private BluetoothGattCharacteristic commandCharacteristic;
	/**
	 * True while one GATT write is outstanding; pieces added meanwhile wait for
	 * onCharacteristicWrite.
	 */
	private boolean writing;
	private boolean ready;
	private boolean closed;

	BtLink(BtCommandBase owner, String address) {
		this.owner = owner;
		this.address = address;
	}

	void open(BluetoothManager manager) {
		// Posted before connectGatt, so a connect that never calls back still ends.
		timeoutHandler.postDelayed(timeout, CONNECT_TIMEOUT);
		BluetoothDevice device = manager.getRemoteDevice(address);
		BluetoothGatt opened = device.connectGatt(manager.context, false, this);
		if (opened == null) {
			fail(10);
			return;
		}
		// close may have run during connectGatt, and then the new handle is closed at once; gatt
		// may already be set by onConnectionStateChange.
		synchronized (this) {
			if (closed) {
				opened.close();
			} else if (gatt == null) {
				gatt = opened;
			}
		}
	}

	synchronized boolean isReady(String btAddress) {
		// Case is ignored, so a lowercase address matches an uppercase one.
		return ready && !closed && address.equalsIgnoreCase(btAddress);
	}

	synchronized void close() {
		closed = true;
		ready = false;
		pieces.clear();
		timeoutHandler.removeCallbacks(timeout);
		if (gatt != null) {
			gatt.disconnect();
			gatt.close();
			gatt = null;
		}
	}

	/**
	 * Closes the link and reports a failed connect with the code, once.
	 */
	void fail(int code) {
		boolean wasOpen;
		synchronized (this) {
			// Read before dropLink sets closed, so a fail on a closed link reports nothing.
			wasOpen = !closed;
		}
		BtCommandBase.dropLink(this);
		if (wasOpen) {
			owner.stateListener.onStateChanged(2, code);
		}
	}

	synchronized void write(byte[] bytes, int pieceSize) {
		if (!ready) {
			return;
		}
		// A 45-byte frame with pieceSize 20 queues pieces of 20, 20 and 5 bytes.
		for (int i = 0; i < bytes.length; i += pieceSize) {
			pieces.add(Arrays.copyOfRange(bytes, i, Math.min(bytes.length, i + pieceSize)));
		}
		if (!writing) {
			writeNext();
		}
	}

	/**
	 * Writes the next queued piece; onCharacteristicWrite calls it again for the one after.
	 */
	private synchronized void writeNext() {
		byte[] piece = pieces.poll();
		writing = piece != null;
		if (piece != null && !closed) {
			commandCharacteristic.setValue(piece);
			// A refused write brings no completion callback to continue the chain, so the rest is
			// dropped and the next write starts afresh.
			if (!gatt.writeCharacteristic(commandCharacteristic)) {
				pieces.clear();
				writing = false;
			}
		}
	}

	@Override
	public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
		boolean wasReady;
		synchronized (this) {
			if (closed) {
				return;
			}
			wasReady = ready;
			if (newState == BluetoothProfile.STATE_CONNECTED) {
				this.gatt = gatt;
			}
		}
		if (newState == BluetoothProfile.STATE_CONNECTED) {
			gatt.discoverServices();
		} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
			// A drop after ready is a disconnect; a drop while connecting is failure code 6.
			if (wasReady) {
				BtCommandBase.dropLink(this);
				owner.stateListener.onDisconnected();
			} else {
				fail(6);
			}
		}
	}

	@Override
	public void onServicesDiscovered(BluetoothGatt gatt, int status) {
		BluetoothGattService service = gatt.getService(SERVICE);
		BluetoothGattCharacteristic notify = service == null ? null : service.getCharacteristic(NOTIFY);
		BluetoothGattCharacteristic command = service == null ? null : service.getCharacteristic(COMMAND);
		BluetoothGattDescriptor config = notify == null ? null : notify.getDescriptor(CLIENT_CONFIG);
		// A missing service, command characteristic or descriptor all end as code 11.
		if (command == null || config == null) {
			fail(11);
			return;
		}
		synchronized (this) {
			commandCharacteristic = command;
		}
		gatt.setCharacteristicNotification(notify, true);
		config.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
		gatt.writeDescriptor(config);
	}

	@Override
	public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
		if (status != BluetoothGatt.GATT_SUCCESS) {
			fail(11);
			return;
		}
		synchronized (this) {
			if (closed) {
				return;
			}
			ready = true;
			timeoutHandler.removeCallbacks(timeout);
		}
		owner.stateListener.onStateChanged(1, 0);
	}

	@Override
	public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
		// The status is not checked; the next piece goes out either way.
		writeNext();
	}

	@Override
	public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
		byte[] value = characteristic.getValue();
		boolean open;
		synchronized (this) {
			open = !closed;
		}
		// Owner is read at delivery, so the instance that took the link over gets the frame.
		if (open && value != null && NOTIFY.equals(characteristic.getUuid())) {
			owner.onFrame(value);
		}
	}
}
