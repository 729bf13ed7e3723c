package com.daltadex.button.bt;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;

import com.daltadex.button.support.ServerLogger;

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
			
			// A read failure goes to the handler below, which reports the update as failed.
			int readBytes;
			while (chunkBytes < chunk.length
					&& (readBytes = input.read(chunk, chunkBytes, chunk.length - chunkBytes)) != -1) {
				chunkBytes += readBytes;
			}
			bytesSent += chunkBytes;
			// A chunk left short by the end of the stream ends the transfer: with 240-byte chunks
			// and 500 bytes, the sends are 240, 240, 20 and then finish.
			if (chunkBytes < owner.chunkSize) {
				if (chunkBytes > 0) {
					byte[] leftOvers = new byte[chunkBytes];
					System.arraycopy(chunk, 0, leftOvers, 0, chunkBytes);
					owner.sendPayload(leftOvers);
					if (!awaitAck())
						return;
				}
				
				sendFinish();
			} else {
				owner.sendPayload(chunk);
				if (!awaitAck())
					return;
				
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
		if (awaitAck())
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

	// Arms both timeouts, then blocks until an ack handler notifies this thread or the timeout
	// passes. On a timeout it returns false and leaves both messages queued, so 4 ends the thread.
	private boolean awaitAck() {
		try {
			long waitStart = System.nanoTime();
			owner.callbackHandler.sendEmptyMessageDelayed(111, 15000);
			
			handler.sendEmptyMessageDelayed(4, 15000);
			// Must run while holding this monitor; every caller is synchronized.
			wait(15000);
			if (System.nanoTime() - waitStart >= 15000 * 1000000L)
				return false;
			owner.callbackHandler.removeMessages(111);

			handler.removeMessages(4);
		} catch (InterruptedException ex) {			
			ex.printStackTrace();
		}
		return true;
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
