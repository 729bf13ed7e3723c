/*
 * Binds a BLE device whose name starts with "HAI-Pet1" by scanning, connecting and running a
 * write-and-notify exchange. bind() starts a scan with a 10 s timer, onLeScan keeps the strongest
 * match, and finishScan() connects to it. GATT callbacks post numbered messages to a BindHandler,
 * which calls back into the send methods here, so each step runs on the handler's thread. Frames
 * go out on characteristic 18f60004, replies come back on 18f60003, and the reply bytes choose the
 * next step. Delayed messages limit the connect and the whole exchange, and results reach the
 * ResultListener before stop() clears state.
 */
package com.daltadex.button.device2;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.daltadex.button.bt.BluetoothManager;
import com.daltadex.button.support.RandomBytes;
import com.daltadex.button.support.ServerLogger;
import com.daltadex.library.utils.RandomLibrary;
import com.daltadex.library.utils.StringLibrary;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

@SuppressLint("NewApi")
public class BindController extends BluetoothGattCallback implements BluetoothAdapter.LeScanCallback {
	protected BluetoothGatt gatt;
	protected BluetoothGattCharacteristic commandCharacteristic;
	protected BluetoothGattCharacteristic notifyCharacteristic;
	protected BluetoothManager btScanner;
	protected ResultListener listener;
	protected BluetoothDevice device;
	protected Context context;
	/**
	 * Address of the best scan match, which finishScan() resolves again to connect.
	 */
	private String address;
	private String bindKey;
	/**
	 * Handler() binds to the looper of the thread that builds this object, so that thread needs a
	 * Looper; scan and GATT callbacks post here to move work onto it.
	 */
	private Handler handler = new BindHandler(this);
	/**
	 * Starts below any real RSSI so the first matching device is always taken. reset() restores
	 * it, so each bind() starts from no previous best.
	 */
	private int bestRssi = -200;
	/**
	 * Frame built by sendRandomBind(); its bytes 2 to 9 become bindKey.
	 */
	byte[] bindData;

	public BindController(Context context){
		this.context = context;
		this.btScanner = BluetoothManager.getInstance(context);
	}

	/**
	 * Turns on local delivery and writes the standard Client Characteristic Configuration
	 * descriptor (0x2902). Only that write leads to onDescriptorWrite() and the bind request; if
	 * the descriptor is missing, nothing is sent and message 23 ends the bind after 20 s.
	 */
	private void enableNotification(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic)
	{
		ServerLogger.i("writeGattDescriptor");
		gatt.setCharacteristicNotification(characteristic, true);
		UUID uuidNotify = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
		BluetoothGattDescriptor descriptor = characteristic.getDescriptor(uuidNotify);
		if(descriptor != null){
			descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
			gatt.writeDescriptor(descriptor);
		}
	}
	
	/**
	 * Reached through message 20, from either the 10 s timer or onLeScan. Connects by address and
	 * posts message 21 after 15 s, which fails the bind unless onConnectionStateChange() removes
	 * it first. No match, or a throw from lookup or connect, reports error type 2 and stops.
	 */
	void finishScan(boolean foundHost){
		ServerLogger.i("scanTimeout(), then stopScan()");
		btScanner.stopScan(this);
		if(foundHost){
			try{
				device = btScanner.getRemoteDevice(address);
				gatt = device.connectGatt(context, false, this);
				handler.sendEmptyMessageDelayed(21, 15000);
			}catch(Exception e){
				ServerLogger.e("", e);
				device = null;
				gatt = null;
				handler.removeMessages(21);
			}
			if(device == null){
				ServerLogger.e("matched host bt address is not valid, address=" + (address == null ? "null" : address));
				listener.onResult(-1, 2, 0);
				stop();
			}
		}else{
			listener.onResult(-1, 2, 0);
			stop();
		}
	}

	/**
	 * Clears every code BindHandler acts on, pending steps as well as timeouts, so nothing from an
	 * earlier attempt fires later.
	 */
	private void removeTimeouts(){
		handler.removeMessages(1);
		handler.removeMessages(2);
		handler.removeMessages(3);
		handler.removeMessages(4);

		handler.removeMessages(20);
		handler.removeMessages(21);
		handler.removeMessages(23);

		handler.removeMessages(26);		
		handler.removeMessages(28);

		handler.removeMessages(31);
	}
	
	/**
	 * bindKey and address are left as they were.
	 */
	private void reset(){
		removeTimeouts();
		device = null;
		bestRssi = -200;
	}

	final void disconnectGatt(){
		if(gatt != null){
			gatt.disconnect();
			gatt.close();
			gatt = null;
		}
	}
	
	final void startNotifications(){
		enableNotification(gatt, notifyCharacteristic);
	}
	
	/**
	 * First frame, sent 200 ms after notifications are on; the device's 0x01 reply decides between
	 * sendRandomBind() and failure.
	 */
	final void sendBindRequest(){
		byte[] bindBytes = new byte[]{0x01, 0x01, 0x01};
		ServerLogger.i("sendCmdRequestBind = " + Arrays.toString(bindBytes));

		commandCharacteristic.setValue(bindBytes);
		gatt.writeCharacteristic(commandCharacteristic);
	}
	
	final void sendBindConfirm(){
		byte[] bindBytes = new byte[]{0x02, 0x01, 0x02};
		commandCharacteristic.setValue(bindBytes);
		gatt.writeCharacteristic(commandCharacteristic);
	}
	
	/**
	 * Writes a 17-byte frame with bindData first and the random bytes right after it; bytes 2 to 9
	 * of bindData, read as ASCII, are kept for getBindKey().
	 */
	final void sendRandomBind() {
		bindData = RandomLibrary.makeBtCmdWithRand((byte) 0x03, (byte) 0x08);
		byte[] random = RandomBytes.generate();
		byte[] writeBytes = new byte[17];
		System.arraycopy(bindData, 0, writeBytes, 0, bindData.length);
		System.arraycopy(random, 0, writeBytes, bindData.length, random.length);

		byte[] key = new byte[8];
		for(int i=0; i<8; i++){
			key[i] = bindData[i+2];
		}
		bindKey = StringLibrary.asciiBytesToString(key);
		
		commandCharacteristic.setValue(writeBytes);
		gatt.writeCharacteristic(commandCharacteristic);
	}

	public void stop(){
		ServerLogger.i("BtBindController finished!, then stopScan()");
		btScanner.stopScan(this);
		reset();
		disconnectGatt();
	}

	/**
	 * Each call drops the previous attempt's timers and best match before scanning.
	 */
	public void bind(ResultListener listener){
		ServerLogger.i("start scan");
		
		reset();
		this.listener = listener;
		btScanner.startScan(this);
		handler.sendEmptyMessageDelayed(20, 10000);
	}

	/**
	 * Still set after a successful bind, since message 4 only disconnects; stop() clears it.
	 */
	public String getDeviceAddress(){
		return device == null ? null : device.getAddress();
	}

	public String getBindKey(){
		return bindKey;
	}
	
	@Override
	public void onCharacteristicChanged(BluetoothGatt gatt,
			BluetoothGattCharacteristic characteristic) {
		if(characteristic.getUuid().toString().equals("18f60003-8271-4779-905c-09dd40401b47")){
			byte[] resArray = characteristic.getValue();
			ServerLogger.i("onCharacteristicChanged value = " + StringLibrary.bytesToHexString(resArray) + ",address = " + gatt.getDevice().getAddress());
			// Byte 0 selects the step and byte 2 holds its status.
			switch(resArray[0]){
			case 0x01:
				switch (resArray[2]) {
				// 0xFC moves on to the random frame; 0xFE cancels the exchange timeout and fails
				// with error type 5 through message 31.
				case (byte)0xFC:
					handler.sendEmptyMessage(3);
					break;
				case (byte)0xFE:
					handler.removeMessages(23);
					Message.obtain(handler, 31).sendToTarget();
					break;
				default:
					break;
				}
				break;
			case 0x02:
				byte bindStatus = resArray[2];
				// Any status but 0xFC refuses the confirm and ends the bind as 0xFE does.
				if (bindStatus != (byte)0xFC) {
					handler.removeMessages(23);
					Message.obtain(handler, 31).sendToTarget();
					break;
				}

				//固件版本：第3、4字节，低位在前
				int version = 0;
				// Version is little-endian in bytes 3 and 4, masked so negative bytes don't
				// sign-extend: 0x34, 0x12 give 0x1234 = 4660. Shorter replies report 0.
				if(resArray.length>=5){
					int b1 = resArray[4];
					int tmpInt = (b1<<8) & 0xFF00;
					int b2 = resArray[3];
					tmpInt |= b2 & 0xFF;

					version = tmpInt;
				}

				// The timeout is removed before success is reported, so message 23 can't report a
				// failure afterwards.
				handler.removeMessages(23);
				listener.onResult(2, 0, version);

				ServerLogger.i("fwVersion = " + version);
				handler.sendEmptyMessage(4);
				break;
			case 0x03:
				// The confirm follows this reply with no status check.
				handler.sendEmptyMessage(2);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onConnectionStateChange(BluetoothGatt gatt, int status,
			int newState) {
		ServerLogger.i("onConnectionStateChange() status=" + status + ",newState=" + newState);
		// Other states are ignored here. On connect, the 15 s connect timeout gives way to a 20 s
		// limit on the whole exchange, and service discovery starts on the handler thread.
		if(newState == BluetoothProfile.STATE_CONNECTED){
			handler.removeMessages(21);
			handler.sendEmptyMessage(28);
			handler.sendEmptyMessageDelayed(23, 20000);
		}
	}

	@Override
	public void onDescriptorWrite(BluetoothGatt gatt,
			BluetoothGattDescriptor descriptor, int status) {
		// After a failed write nothing more is sent, and message 23 ends the bind.
		if(status == BluetoothGatt.GATT_SUCCESS){
			ServerLogger.i("onDescriptorWrite()");
			Message msg = Message.obtain(handler, 1, 0, 0);
			handler.sendMessageDelayed(msg, 200);
		}
	}

	@Override
	public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
		final String deviceName = device.getName();
		if(!StringLibrary.isEmpty(deviceName)){
			final String deviceAddress = device.getAddress();

			ServerLogger.i(deviceName + ",rssi = " + rssi + ",addr = " + deviceAddress);

			// After -75 then -55, the second device replaces the first, and being above -60 it
			// sends message 20 at once; the pending 10 s one is removed so it doesn't also fire.
			if(deviceName.startsWith("HAI-Pet1")){
				if(rssi > bestRssi){
					this.device = device;
					this.address = deviceAddress;
					bestRssi = rssi;

					if(rssi > -60){
						handler.removeMessages(20);
						handler.sendEmptyMessage(20);
					}
				}
			}
		}
	}

	@Override
	public void onServicesDiscovered(BluetoothGatt gatt, int status) {
		ServerLogger.i("onServicesDiscovered");
		BluetoothGattService infoService = gatt.getService(UUID.fromString("18f60001-8271-4779-905c-09dd40401b47"));

		List<BluetoothGattCharacteristic> characteristics = infoService.getCharacteristics();
		BluetoothGattCharacteristic newCommandCharacteristic = null;
		BluetoothGattCharacteristic newNotifyCharacteristic = null;
		for(int i=0; i<characteristics.size(); i++){
			BluetoothGattCharacteristic characteristic = characteristics.get(i);
			ServerLogger.i("char = " + characteristic.getUuid());
			// Matched ignoring case; a characteristic that isn't found stays null.
			if(characteristic.getUuid().toString().equalsIgnoreCase("18f60004-8271-4779-905c-09dd40401b47")){
				newCommandCharacteristic = characteristic;
			}else if(characteristic.getUuid().toString().equalsIgnoreCase("18f60003-8271-4779-905c-09dd40401b47")){
				newNotifyCharacteristic = characteristic;
			}
		}

		commandCharacteristic = newCommandCharacteristic;
		notifyCharacteristic = newNotifyCharacteristic;
		handler.sendEmptyMessage(26);
	}

}
