package com.daltadex.button.bt;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;

import com.daltadex.button.support.ServerLogger;

import java.io.IOException;
import java.io.InputStream;

/**
 * Owns its own Looper; messages 2, 3, 5 and 1/4 sequence start, chunks, stop and shutdown.
 */
class WriterThread extends Thread {	
	final FirmwareUpdater owner;
	private Handler handler;
	private InputStream input;
	int bytesSent = 0;
	int ackStatus;

	public WriterThread(FirmwareUpdater owner, InputStream input) {
		this.owner = owner;
		this.input = input;
		// Clears any stop request left over from an earlier update.
		owner.stopRequested = false;
	}

	@SuppressLint("NewApi")
    final synchronized void writeChunk() {
		// On a pending stop, any delayed 5 is replaced by an immediate one so the finish command
		// goes out now.
		if (owner.stopRequested) {
			handler.removeMessages(5);
			handler.sendEmptyMessage(5);
			return;
		}

		try {			
			byte[] chunk = new byte[owner.chunkSize];
			int chunkBytes = 0;
			
			try {
				// A read failure leaves chunkBytes at 0, which is treated as end of stream.
				chunkBytes = input.read(chunk);
			} catch (IOException ex) {
				ex.printStackTrace();
			}
			bytesSent += chunkBytes;
			// A short read ends the transfer: with 240-byte chunks and 500 bytes, the sends are
			// 240, 240, 20 and then finish.
			if (chunkBytes < owner.chunkSize) {
				if (chunkBytes > 0) {
					byte[] leftOvers = new byte[chunkBytes];
					System.arraycopy(chunk, 0, leftOvers, 0, chunkBytes);
					owner.sendPayload(leftOvers);
					awaitAck();					
				}
				
				sendFinish();
			} else {
				owner.sendPayload(chunk);
				awaitAck();
				
				// Queues the next chunk only after this one is acked.
				handler.sendEmptyMessage(3);
				
				owner.callbackHandler.obtainMessage(2001,
						bytesSent, 0).sendToTarget();
			}
		} catch (Exception ex) {
			ServerLogger.error("writePacket error", ex);
			handler.sendEmptyMessage(1);
			owner.callbackHandler.sendEmptyMessage(2004);
		}
	}

	@SuppressLint("NewApi")
    final void requestStop() {
		// Repeat calls do nothing, so only one delayed stop is queued.
		if (owner.stopRequested)
			return;
		ServerLogger.warn("writeStop");
		owner.stopRequested = true;
		// Fallback if writeChunk does not run to see the flag within 3 seconds.
		handler.sendEmptyMessageDelayed(5, 3000);
	}
	
	@SuppressLint("NewApi")
    final synchronized void sendStart() {
		ServerLogger.info("indicateStart");
		owner.sendCommand(owner.startCommand, owner);

		// Blocks until onStartAck notifies; the first chunk is queued afterwards.
		awaitAck();
		handler.sendEmptyMessage(3);		
	}
	
	@SuppressLint("NewApi")
	private synchronized void sendFinish() {
		ServerLogger.info("indicateFinish");
		owner.sendCommand(owner.finishCommand, owner);
		
		awaitAck();		
		handler.sendEmptyMessage(1);
		// -4 is the success status, matching the other ack handlers.
		if(ackStatus == -4)
		{
			ServerLogger.info("Update OK");
			owner.callbackHandler.sendEmptyMessage(2002);
		}
		else
		{
			ServerLogger.info("Update Failed");
			owner.callbackHandler.sendEmptyMessage(2004);
		}
	}

	// Arms both timeouts, then blocks until an ack handler notifies this thread
	private void awaitAck() {
		try {
			owner.callbackHandler.sendEmptyMessageDelayed(111, 15000);
			
			handler.sendEmptyMessageDelayed(4, 15000);
			// Must run while holding this monitor; every caller is synchronized.
			wait();
			owner.callbackHandler.removeMessages(111);

			handler.removeMessages(4);
		} catch (InterruptedException ex) {			
			ex.printStackTrace();
		}
	}

	@Override
	public void run() {
		// Prepares a looper so WriterHandler binds to this thread.
		Looper.prepare();
		bytesSent = 0;
		handler = new WriterHandler(this);
		handler.sendEmptyMessage(2);
		Looper.loop();		
	}
}
