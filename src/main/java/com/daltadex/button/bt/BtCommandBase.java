package com.daltadex.button.bt;

import android.bluetooth.BluetoothAdapter;

/**
 * The app's side of the link to the collar. There is one link at a time, shared by every
 * instance: connecting to another address closes it, and the instance that connected last gets
 * what the collar sends. Two kinds of frame go over it:
 * <ul>
 * <li>the commands of device2, written as given to sendData; a reply carries the command at [0];
 * <li>framed commands and transfer data: FRAME_HEAD, payload length, type, payload; a reply
 * carries its type at [2]. A transfer is a start command (type 0xN0), data frames (0xN1) and a
 * finish command (0xN2), each acked by a frame of the same type with the status at [3].
 * </ul>
 */
public class BtCommandBase {
	/** First byte of a framed command, transfer frame or framed reply. */
	static final byte FRAME_HEAD = (byte) 0xa5;
	/** Bytes per GATT write when a frame goes out in pieces. */
	static final int PIECE_SIZE = 20;
	/** The open link, or null. */
	static BtLink link;

	BluetoothStateListener stateListener;
	private BtDataListener dataListener;
	private AckListener ackListener;
	private byte ackCommand;

	/**
	 * Connects to the collar at btAddress and reports to the listener (see
	 * BluetoothStateListener). A link already up to that address is taken over at once.
	 */
	public void connect(BluetoothStateListener listener, String btAddress) {
		stateListener = listener;
		boolean ready = false;
		// The check and the take-over hold the class lock that closeLink and dropLink hold, so the
		// link cannot close between them.
		synchronized (BtCommandBase.class) {
			if (link != null && link.isReady(btAddress)) {
				link.owner = this;
				ready = true;
			} else {
				closeLink();
			}
		}
		if (ready) {
			// Reported outside the lock, before connect returns.
			listener.onStateChanged(1, 0);
			return;
		}

		// Bluetooth counts as off until BluetoothManager.getInstance has been called.
		BluetoothManager manager = BluetoothManager.peekInstance();
		if (manager == null || !manager.isEnabled()) {
			listener.onStateChanged(2, 7);
			return;
		}
		// checkBluetoothAddress wants upper-case hex with colons, e.g. 00:11:22:AA:BB:CC; lower
		// case is refused here.
		if (btAddress == null || !BluetoothAdapter.checkBluetoothAddress(btAddress)) {
			listener.onStateChanged(2, 10);
			return;
		}
		BtLink created = new BtLink(this, btAddress);
		synchronized (BtCommandBase.class) {
			// Set before open, so that callbacks and the timeout of the new link find it as the
			// open one and dropLink clears it.
			link = created;
		}
		created.open(manager);
	}

	/**
	 * Sends a framed command of a transfer; the collar's acks go to the listener.
	 */
	public void sendCommand(byte command, AckListener listener) {
		ackListener = listener;
		// Its high nibble decides which replies onFrame takes as acks and the type of the data
		// frames.
		ackCommand = command;
		// Payload length 0: a command frame carries no payload.
		write(new byte[] { FRAME_HEAD, 0, command }, PIECE_SIZE);
	}

	/**
	 * Sends a framed command; the replies go to the listener.
	 */
	public void sendCommand(byte command, BtDataListener listener) {
		dataListener = listener;
		write(new byte[] { FRAME_HEAD, 0, command }, PIECE_SIZE);
	}

	/**
	 * Sends a device2 command as it is; the replies go to the listener.
	 */
	public void sendData(byte[] data, BtDataListener listener) {
		dataListener = listener;
		write(data, PIECE_SIZE);
	}

	/**
	 * Sends one data frame of the running transfer, in GATT writes of PIECE_SIZE bytes.
	 */
	protected void writeFrame(byte[] payload) {
		write(transferFrame(payload), PIECE_SIZE);
	}

	/**
	 * Sends one data frame of the running transfer in a single GATT write, for a link whose MTU
	 * holds a whole frame.
	 */
	protected void writeFrameAlt(byte[] payload) {
		byte[] frame = transferFrame(payload);
		// One piece, so a frame longer than the MTU allows will not fit in one write.
		write(frame, frame.length);
	}

	/**
	 * Closes the link if this instance owns it.
	 */
	public void closeConnection() {
		BtLink open = link;
		// Only the owner closes, so an instance whose link was taken over leaves it up.
		if (open != null && open.owner == this) {
			closeLink();
		}
	}

	/**
	 * Forgets the listeners of earlier commands and closes the link if this instance owns it.
	 */
	public void reset() {
		dataListener = null;
		ackListener = null;
		closeConnection();
	}

	/**
	 * Closes the link, whichever instance owns it.
	 */
	public void stop() {
		closeLink();
	}

	static synchronized void closeLink() {
		if (link != null) {
			BtLink open = link;
			// The field is cleared before close, so writes from other threads are dropped rather
			// than queued on a closing link.
			link = null;
			open.close();
		}
	}

	/**
	 * Closes the given link and forgets it if it is still the open one.
	 */
	static synchronized void dropLink(BtLink dropped) {
		// A newer link opened meanwhile stays the open one; only the dropped link is closed.
		if (link == dropped) {
			link = null;
		}
		dropped.close();
	}

	/**
	 * Routes what the collar notified: an ack of the running transfer to its AckListener, any
	 * other frame to the listener of the last command.
	 */
	void onFrame(byte[] frame) {
		AckListener acks = ackListener;
		// Matched on the high nibble: with ackCommand 0xD0, types 0xD0, 0xD1 and 0xD2 are acks.
		// Other low nibbles fall through to the data listener.
		if (acks != null && frame.length >= 4 && frame[0] == FRAME_HEAD
				&& (frame[2] & 0xf0) == (ackCommand & 0xf0)) {
			switch (frame[2] & 0x0f) {
			case 0:
				acks.onStartAck(frame[3]);
				return;
			case 1:
				acks.onUpdateAck(frame[3]);
				return;
			case 2:
				acks.onEndAck(frame[3]);
				return;
			}
		}
		BtDataListener data = dataListener;
		if (data != null) {
			data.onData(frame);
		}
	}

	private byte[] transferFrame(byte[] payload) {
		byte[] frame = new byte[payload.length + 3];
		frame[0] = FRAME_HEAD;
		// One length byte, so a payload must stay under 256 bytes. E.g. a 16-byte payload gives A5
		// 10 D1 plus the payload, 19 bytes.
		frame[1] = (byte) payload.length;
		// The transfer's family with low nibble 1, e.g. 0xD1 for an AGPS transfer.
		frame[2] = (byte) ((ackCommand & 0xf0) | 1);
		System.arraycopy(payload, 0, frame, 3, payload.length);
		return frame;
	}

	/**
	 * Bytes written while no link is up are dropped.
	 */
	private void write(byte[] bytes, int pieceSize) {
		BtLink open = link;
		if (open != null) {
			open.write(bytes, pieceSize);
		}
	}
}
