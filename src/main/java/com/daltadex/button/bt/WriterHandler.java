/*
 * Drives the writer thread's looper: 2 starts the transfer, 3 writes the next chunk, 5 sends the
 * finish command after a stop, and 1 or 4 end the loop.
 */
package com.daltadex.button.bt;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.daltadex.button.support.ServerLogger;

class WriterHandler extends Handler {
	final WriterThread thread;	

	WriterHandler(WriterThread thread) {
		this.thread = thread;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 3:
			thread.writeChunk();
			break;
		case 5:
			ServerLogger.warn("Z_MSG_SEND_STOP_CMD");
			thread.owner.sendCommand(thread.owner.finishCommand, thread.owner);
			// Quits the looper without waiting for an ack of that finish command.
			sendEmptyMessage(1);
			break;
		case 4:
		case 1:
			Looper.myLooper().quit();
			thread.owner.callbackHandler.removeMessages(111);
			break;
		case 2:
			thread.bytesSent = 0;
			thread.sendStart();
			break;
		}
	}
}
