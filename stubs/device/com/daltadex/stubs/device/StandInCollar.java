package com.daltadex.stubs.device;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.UUID;

/**
 * STAND-IN for the dog's collar, the Bluetooth LE device the app talks to (a device: not rebuilt).
 * A plain collar that the app's own code meets through Robolectric's Bluetooth shadows: it
 * advertises as "HAI-Pet1-0001" to LE scans (advertise()), takes each GATT connection to its
 * address (ShadowBluetoothDevice's connection interceptor), offers the service 18f60001 with the
 * command characteristic 18f60004 and the notify characteristic 18f60003, watches what the app
 * writes (a callback put in front of the app's) and answers by notifications on its own thread:
 * <ul>
 * <li>device2 commands (reply: command at [0], length at [1], data from [2]): bind request 1
 * (accepted: 0xFC), random bind 3 (keeps the key), confirm 2 (bound, firmware version at [3..4]
 * little-endian), 12 number of stored records, 13 the next stored record or [13, 0] at the end,
 * 14 flash light (0xFC), 15 temperature in quarter degrees and light level, 16 battery level 0-4;
 * <li>framed commands (0xA5, length, type, data): 1 the batteries (two frames: source 1 host and
 * 2 dog, then the percentage), 2 and 0xF2 position (degrees x 1e7) and signal, reported again
 * every second (0xF2: every two seconds) while the link stays up, 4 the satellite
 * count, 3 the day's totals (three frames), and the transfers: start 0xE0 / 0xD0,
 * data frames 0xE1 / 0xD1 and finish 0xE2 / 0xD2 for firmware / AGPS, each acked with 0xFC.
 * </ul>
 * A stored record is [13, 13, year - 2000, month, day, hour, minute, second, walk, run, fast run,
 * move, vigor, walk-dog low, walk-dog high].
 */
public class StandInCollar implements ShadowBluetoothDevice.BluetoothGattConnectionInterceptor {
	public static final String NAME = "HAI-Pet1-0001";
	public static final String ADDRESS = "C8:0F:10:A1:00:01";
	static final UUID SERVICE = UUID.fromString("18f60001-8271-4779-905c-09dd40401b47");
	static final UUID NOTIFY = UUID.fromString("18f60003-8271-4779-905c-09dd40401b47");
	static final UUID COMMAND = UUID.fromString("18f60004-8271-4779-905c-09dd40401b47");
	static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
	static final byte FRAME_HEAD = (byte) 0xa5;
	static final byte OK = (byte) 0xfc;

	public final BluetoothDevice device;
	private final BluetoothAdapter adapter;
	private final Handler handler;

	/** Firmware version told at bind, e.g. 0x0105 for "1.5". */
	public volatile int firmwareVersion = 0x0105;
	public volatile int battery = 3;
	/** Temperature in quarter degrees (150 = 37.5) and light level, for command 15. */
	public volatile int temperatureQuarters = 150;
	public volatile int lightLevel = 120;
	/** Battery percentages of the host and the dog unit, for the framed command 1. */
	public volatile int hostBattery = 90;
	public volatile int dogBattery = 70;
	/** Satellites in view, for the framed command 4. */
	public volatile int satellites = 7;
	/** The dog's position in degrees x 1e7, for the framed commands 2 and 0xF2. */
	public volatile int latitude = 399042000;
	public volatile int longitude = 1164074000;
	/** The signal is sent as two bytes that the app adds up. */
	public volatile int rssi = -60;
	/** The day's totals for the framed command 3: action counts, durations in s, step counts. */
	public volatile int[] actionCounts = { 12, 30, 4 };
	public volatile int[] durations = { 600, 1200, 1800 };
	public volatile int[] stepCounts = { 800, 1500, 2400 };
	/** When false, data frames of a transfer are taken but not acked. */
	public volatile boolean ackFrames = true;
	/** When false, the bind confirm 2 is refused (status 0xFE) and the collar stays unbound. */
	public volatile boolean acceptConfirm = true;

	public volatile String bindKey;
	public volatile boolean bound;
	public volatile boolean lightOn;
	public volatile int lightChannel;
	public volatile int lightSeconds;

	private final LinkedList<byte[]> records = new LinkedList<byte[]>();
	private final ByteArrayOutputStream firmware = new ByteArrayOutputStream();
	private final ByteArrayOutputStream agps = new ByteArrayOutputStream();
	private final Object assembly = new Object();
	private ByteArrayOutputStream pending;
	private int pendingLength;

	volatile BluetoothGatt gatt;
	volatile BluetoothGattCallback app;
	volatile boolean connected;
	volatile boolean notifying;
	private BluetoothGattCharacteristic notifyCharacteristic;
	/** Reports the position again while the link is up, after a tracking command 2 or 0xF2. */
	private final Runnable positionReport = new Runnable() {
		@Override
		public void run() {
			if (connected) {
				sendPosition();
				handler.postDelayed(this, reportMillis);
			}
		}
	};
	private volatile long reportMillis;

	/**
	 * Turns the phone's Bluetooth on and puts the collar in range.
	 */
	public StandInCollar(Context context) {
		adapter = ((android.bluetooth.BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE))
				.getAdapter();
		shadowOf(adapter).setEnabled(true);
		device = adapter.getRemoteDevice(ADDRESS);
		shadowOf(device).setName(NAME);
		shadowOf(device).setGattConnectionInterceptor(this);
		HandlerThread thread = new HandlerThread("stand-in collar");
		thread.start();
		handler = new Handler(thread.getLooper());
	}

	/**
	 * Reports the collar to every LE scan running now, at -50 dBm.
	 */
	public void advertise() {
		for (BluetoothAdapter.LeScanCallback callback : new ArrayList<BluetoothAdapter.LeScanCallback>(
				shadowOf(adapter).getLeScanCallbacks())) {
			callback.onLeScan(device, -50, NAME.getBytes(StandardCharsets.US_ASCII));
		}
	}

	/**
	 * Stores a record for the sync (commands 12 and 13).
	 */
	public synchronized void addRecord(int year, int month, int day, int hour, int minute, int second,
			int walk, int run, int fastRun, int move, int vigor, int walkDog) {
		records.add(new byte[] { 13, 13, (byte) (year - 2000), (byte) month, (byte) day, (byte) hour,
				(byte) minute, (byte) second, (byte) walk, (byte) run, (byte) fastRun, (byte) move,
				(byte) vigor, (byte) walkDog, (byte) (walkDog >> 8) });
	}

	/** The firmware image of the last finished transfer. */
	public synchronized byte[] firmwareImage() {
		return firmware.toByteArray();
	}

	/** The AGPS data of the last finished transfer. */
	public synchronized byte[] agpsData() {
		return agps.toByteArray();
	}

	@Override
	public void onNewGattConnection(BluetoothGatt newGatt) {
		ShadowBluetoothGatt shadow = shadowOf(newGatt);
		app = shadow.getGattCallback();
		gatt = newGatt;
		notifying = false;
		shadow.setGattCallback(new CollarGattCallback(this));

		BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
		BluetoothGattCharacteristic command = new BluetoothGattCharacteristic(COMMAND,
				BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
		BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(NOTIFY,
				BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
		notify.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG,
				BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
		service.addCharacteristic(command);
		service.addCharacteristic(notify);
		notifyCharacteristic = notify;
		shadow.addDiscoverableService(service);
		shadow.allowCharacteristicNotification(notify);

		handler.post(() -> shadow.notifyConnection(ADDRESS));
	}

	/**
	 * Takes one GATT write of the app, on the app's thread: a framed write longer than one piece
	 * is put together first, then the collar answers on its own thread.
	 */
	void received(byte[] piece) {
		byte[] frame = null;
		synchronized (assembly) {
			if (pending != null) {
				pending.write(piece, 0, piece.length);
				if (pending.size() >= pendingLength) {
					frame = pending.toByteArray();
					pending = null;
				}
			} else if (piece.length >= 2 && piece[0] == FRAME_HEAD && piece.length < 3 + (piece[1] & 0xff)) {
				pending = new ByteArrayOutputStream();
				pending.write(piece, 0, piece.length);
				pendingLength = 3 + (piece[1] & 0xff);
			} else {
				frame = piece;
			}
		}
		if (frame != null) {
			final byte[] complete = frame;
			handler.post(() -> answer(complete));
		}
	}

	void linkDropped() {
		connected = false;
		handler.removeCallbacks(positionReport);
		synchronized (assembly) {
			pending = null;
		}
	}

	private void answer(byte[] frame) {
		if (frame[0] == FRAME_HEAD && frame.length >= 3) {
			answerFramed(frame[2], Arrays.copyOfRange(frame, 3, frame.length));
		} else {
			answerCommand(frame);
		}
	}

	private void answerCommand(byte[] frame) {
		switch (frame[0]) {
		case 1:
			send(1, 1, OK);
			break;
		case 3:
			bindKey = new String(frame, 2, 8, StandardCharsets.US_ASCII);
			send(3, 1, OK);
			break;
		case 2:
			bound = acceptConfirm;
			send(2, 3, acceptConfirm ? OK : 0xfe, firmwareVersion, firmwareVersion >> 8);
			break;
		case 12:
			int count;
			synchronized (this) {
				count = records.size();
			}
			send(12, 2, count, count >> 8);
			break;
		case 13:
			byte[] record;
			synchronized (this) {
				record = records.poll();
			}
			notifyApp(record == null ? new byte[] { 13, 0 } : record);
			break;
		case 14:
			lightOn = frame[2] == 1;
			lightChannel = frame[3];
			lightSeconds = (frame[4] & 0xff) | ((frame[5] & 0xff) << 8);
			send(14, 1, OK);
			break;
		case 15:
			send(15, 4, temperatureQuarters, temperatureQuarters >> 8, lightLevel, lightLevel >> 8);
			break;
		case 16:
			send(16, 1, battery);
			break;
		}
	}

	private void answerFramed(byte type, byte[] data) {
		switch (type) {
		case 1:
			send(FRAME_HEAD, 2, 1, 1, hostBattery);
			send(FRAME_HEAD, 2, 1, 2, dogBattery);
			break;
		case 2:
		case (byte) 0xf2:
			sendPosition();
			reportMillis = type == 2 ? 1000 : 2000;
			handler.removeCallbacks(positionReport);
			handler.postDelayed(positionReport, reportMillis);
			break;
		case 4:
			send(FRAME_HEAD, 1, 4, satellites);
			break;
		case 3:
			sendTotals(1, actionCounts);
			sendTotals(2, durations);
			sendTotals(3, stepCounts);
			break;
		case (byte) 0xe0:
		case (byte) 0xd0:
			synchronized (this) {
				(type == (byte) 0xe0 ? firmware : agps).reset();
			}
			send(FRAME_HEAD, 1, type, OK);
			break;
		case (byte) 0xe1:
		case (byte) 0xd1:
			synchronized (this) {
				(type == (byte) 0xe1 ? firmware : agps).write(data, 0, data.length);
			}
			if (ackFrames) {
				send(FRAME_HEAD, 1, type, OK);
			}
			break;
		case (byte) 0xe2:
		case (byte) 0xd2:
			send(FRAME_HEAD, 1, type, OK);
			break;
		}
	}

	private void sendPosition() {
		int first = rssi / 2;
		send(FRAME_HEAD, 12, 2, 1, latitude, latitude >> 8, latitude >> 16, latitude >> 24,
				longitude, longitude >> 8, longitude >> 16, longitude >> 24, 1, first, rssi - first);
	}

	private void sendTotals(int set, int[] values) {
		send(FRAME_HEAD, 7, 3, set, values[0], values[0] >> 8, values[1], values[1] >> 8, values[2], values[2] >> 8);
	}

	private void send(int... values) {
		byte[] frame = new byte[values.length];
		for (int i = 0; i < values.length; i++) {
			frame[i] = (byte) values[i];
		}
		notifyApp(frame);
	}

	/**
	 * Notifies a frame on the notify characteristic, once the app has turned notifications on.
	 */
	private void notifyApp(byte[] frame) {
		if (connected && notifying) {
			notifyCharacteristic.setValue(frame);
			app.onCharacteristicChanged(gatt, notifyCharacteristic);
		}
	}
}
