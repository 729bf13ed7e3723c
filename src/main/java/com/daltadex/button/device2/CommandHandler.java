/*
 * Builds the frame for a command code once its connection is up and passes it to sendData(); byte
 * 0 of each frame is the code. Code 14 takes the mode from arg1 and channel, value and duration
 * from fields that setParams() filled in earlier.
 */
package com.daltadex.button.device2;

import android.os.Handler;
import android.os.Message;

import com.daltadex.button.support.RandomBytes;

class CommandHandler extends Handler {
	final CommandSender owner;

	CommandHandler(CommandSender commandSender) {
		owner=commandSender;
	}

	public void handleMessage(Message msg){
		switch(msg.what){
		case 11:
			byte[] data1 = RandomBytes.generate();
			owner.sendData(data1, owner);
			break;
		case 12:
			byte[] data2 = new byte[]{12,0};
			owner.sendData(data2, owner);
			break;
		case 13:
			byte[] data3 = new byte[]{13,0};
			owner.sendData(data3, owner);
			break;
		case 14:
			byte[] data4 = new byte[]{14,6,(byte)msg.arg1,(byte)owner.channel,(byte)owner.valueLow,(byte)owner.valueHigh,(byte)0xff,(byte)0xff,(byte)owner.duration};
			owner.sendData(data4, owner);
			break;
		case 15:
			byte[] data5 = new byte[]{15,1,1};
			owner.sendData(data5, owner);
			break;
		case 16:
			byte[] data6 = new byte[]{16,0};
			owner.sendData(data6, owner);
			break;
		}
	}
}
