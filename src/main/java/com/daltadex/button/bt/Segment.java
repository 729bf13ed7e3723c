/*
 * Holds an offset, length and flags tied to a BluetoothSyncer, exactly as passed to the
 * constructor.
 */
package com.daltadex.button.bt;

class Segment {
	final BluetoothSyncer owner;
	int offset;
	int length;
	int flags;
	
	public Segment(BluetoothSyncer owner, int offset, int length, int flags) {
		this.owner = owner;
		this.offset = offset;
		this.length = length;
		this.flags = flags;
	}
}
