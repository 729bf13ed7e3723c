package com.daltadex.stubs.device;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;

import java.util.Arrays;

/**
 * Stands in front of the app's GATT callback so that the stand-in collar sees the link come and
 * go and every write the app makes; each call then goes on to the app's callback.
 */
class CollarGattCallback extends BluetoothGattCallback {
	final StandInCollar collar;

	CollarGattCallback(StandInCollar collar) {
		this.collar = collar;
	}

	@Override
	public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
		if (newState == BluetoothProfile.STATE_CONNECTED) {
			collar.connected = true;
		} else {
			collar.linkDropped();
		}
		collar.app.onConnectionStateChange(gatt, status, newState);
	}

	@Override
	public void onServicesDiscovered(BluetoothGatt gatt, int status) {
		collar.app.onServicesDiscovered(gatt, status);
	}

	@Override
	public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
		collar.notifying = Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
		collar.app.onDescriptorWrite(gatt, descriptor, status);
	}

	@Override
	public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
		collar.received(characteristic.getValue().clone());
		collar.app.onCharacteristicWrite(gatt, characteristic, status);
	}
}
