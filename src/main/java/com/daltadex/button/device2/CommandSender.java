/*
 * Sends one device command per connection and decodes the reply. Each request looks up the device
 * by id and connects with a ConnectCallback holding the command code and argument; on connect that
 * code is posted to the CommandHandler, which builds and sends the frame. Replies arrive in
 * onData() and are posted to the caller's handler with the command code as what. An unknown id
 * sends nothing.
 */
package com.daltadex.button.device2;

import android.os.Handler;

import com.daltadex.button.bt.BtCommandBase;
import com.daltadex.button.bt.BtDataListener;
import com.daltadex.button.model.DeviceManager;
import com.daltadex.button.model.DeviceModel;

public class CommandSender extends BtCommandBase implements BtDataListener{
	Handler outerHandler;
	Handler innerHandler = new CommandHandler(this);
	int channel;
	int duration;
	int valueHigh;
	int valueLow;

	public CommandSender(Handler handler){
		outerHandler = handler;
	}

	private void sendCommand(long id, int cmd){
		sendCommandWithArg(id, cmd, 0);
	}

	private void sendCommandWithArg(long id, int cmd, int argument){
		DeviceModel device = DeviceManager.getInstance().findById(id);
		if(device != null){
			connect(new ConnectCallback(this, cmd, argument), device.getBtAddress());
		}
	}
	
	public void requestStatus(long id){
		sendCommand(id, 12);
	}

	public void requestSettings(long id){
		sendCommand(id, 13);
	}

	/**
	 * 1000 = 0x03E8 gives high 3 and low 232. The fields are read only when the frame is built, so
	 * a later call before connecting overwrites them.
	 */
	public void setParams(long id, int mode, int ch, int value){
		channel = ch;
		duration = 50;
		valueHigh = (value >> 8) & 0xff;
		valueLow = value & 0xff;

		sendCommandWithArg(id, 14, mode);
	}

	public void requestCounter(long id){
		sendCommand(id, 15);
	}

	public void requestMode(long id){
		sendCommand(id, 16);
	}

	public void disconnect(){
		closeConnection();
	}

	/**
	 * Drops a command still waiting to be sent and the link, so that no late reply arrives.
	 */
	public void cancel(){
		innerHandler.removeCallbacksAndMessages(null);
		closeConnection();
	}

	/**
	 * With bit 7 set, the low 7 bits are scaled by 10, so 0x85 gives 50; otherwise the byte is
	 * returned as is, so 0x19 gives 25.
	 */
	public static int decodeTemperature(byte twosCompled){
		int temp = twosCompled;
		//负数
		if(((temp>>7) & 0x1) > 0){
			temp &= 0x7f;
			temp *= 10;
		}
		return temp;
	}

	@Override
	public void onData(byte[] responseBytes) {
		int cmd = responseBytes[0];
		switch(cmd){
		case 12:
			// Little-endian in bytes 2 and 3: 0x2C, 0x01 gives 300.
			int voltage = ((responseBytes[3]<<8) | (responseBytes[2] & 0xff));
			outerHandler.obtainMessage(cmd, voltage, 0).sendToTarget();
			break;
		case 13:
			SettingsData data = new SettingsData();

			// A reply shorter than 15 bytes throws here, and null is posted instead.
			try{
				data.byte2 = responseBytes[2];
				data.byte3 = responseBytes[3];
				data.byte4 = responseBytes[4];
				data.byte5 = responseBytes[5];
				data.byte6 = responseBytes[6];
				data.byte7 = responseBytes[7];
				data.byte8 = responseBytes[8];
				data.byte9 = responseBytes[9];
				data.byte10 = responseBytes[10];
				data.temperature = decodeTemperature(responseBytes[11]);
				data.byte12 = responseBytes[12];

				int b1 = responseBytes[13] & 0xff;
				int b2 = responseBytes[14] << 8;
				data.word13 = (b2 & 0xff00) | b1;
			}catch(Exception e){
				data = null;
			}
			
			outerHandler.obtainMessage(cmd, data).sendToTarget();
			break;
		case 14:
			int mode = responseBytes[2];
			outerHandler.obtainMessage(cmd, mode, 0).sendToTarget();
			break;
		case 15:
			if(responseBytes.length >= 6){
				// Little-endian pairs. Status is shown in quarters, truncated to two decimals, so
				// 7 gives "1.75"; replies under 6 bytes post nothing.
				int status = ((responseBytes[3] << 8) & 0xFF00) | (responseBytes[2] & 0xFF);
				int count = ((responseBytes[5] << 8) & 0xFF00) | (responseBytes[4] & 0xFF);
				
				String statusStr = Float.toString(status * 0.25f);
				
				//只保留两位小数，直接截断，不四舍五入
				//这里先把小数点换成","，再切割
				String[] s = statusStr.replace(".", ",").split(",");
				String part1 = s[0];
				String part2 = s[1];
				
				int length2 = part2.length();
				if(length2>2){
					statusStr = part1 + "." +part2.substring(0, 2);
				}
				outerHandler.obtainMessage(cmd, status, count, statusStr).sendToTarget();
			}
			break;
		case 16:
			int live = responseBytes[2];
			outerHandler.obtainMessage(cmd, live, 0).sendToTarget();
			break;
		}
	}
}
