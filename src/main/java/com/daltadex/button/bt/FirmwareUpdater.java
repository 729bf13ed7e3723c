/*
 * Sends a firmware stream to the device in 240-byte frames, waiting for an acknowledgment after
 * each one. startUpdateWithMode stores the frame mode and the caller's handler, builds a
 * WriterThread over the stream and has UiHandler start it. That thread sends the start command,
 * then the frames, then the finish command, and after each one waits until an ack callback here
 * notifies it. The caller's handler receives 2001 for progress, 2002 for success, 2004 for
 * failure, or 111 after 15 seconds without an ack.
 */
package com.daltadex.button.bt;

import android.os.Handler;

import com.daltadex.button.support.ServerLogger;

import java.io.InputStream;

public class FirmwareUpdater extends BtCommandBase implements AckListener {
	/**
	 * The handler is bound to the looper of the constructing thread, so this object must be
	 * created on a thread that has a looper.
	 */
	private Handler uiHandler = new UiHandler(this);
	WriterThread writer;
	private int mode;
	Handler callbackHandler;

	protected static int chunkSize = 240;
	boolean stopRequested = false;
	protected byte startCommand = (byte)0xe0;
	protected byte finishCommand = (byte)0xe2;

	void sendPayload(byte[] payload) {
        // Any mode other than 1 or 2 sends nothing.
        if (mode == 1) {
        	writeFrame(payload);
        } else if (mode == 2) {
        	writeFrameAlt(payload);
        }
	}

	@Override
	public void onUpdateAck(int status) {
		ServerLogger.info("onUpdateAck ＝ " + status);

		// -4 acknowledges the packet; any other status aborts the update
		if (status == -4) {
			synchronized (writer) {
				writer.notify();
			}
		} else {
			callbackHandler.removeMessages(111);
			callbackHandler.sendEmptyMessage(2004);
		}
	}

	public void upgrade(Handler handler, InputStream payloadStream) {
		startUpdateWithMode(handler, payloadStream, 1);
	}
	
	public void startUpdateWithMode(Handler handler, InputStream payloadStream, int mode) {
		this.mode = mode;
		callbackHandler = handler;
		writer = new WriterThread(this, payloadStream);
		uiHandler.sendEmptyMessage(1);
	}
	
	@Override
	public void onStartAck(int status) {
		ServerLogger.info("starAck received! ＝ " + status);

		if (status == -4) {
			synchronized (writer) {
				writer.notify();
			}		
		} else {
			callbackHandler.removeMessages(111);
			callbackHandler.sendEmptyMessage(2004);
		}
	}

	@Override
	public void onEndAck(int status) {
		ServerLogger.info("endAck received! ＝ " + status);
		synchronized (writer) {
			writer.ackStatus = status;
			writer.notify();
		}
	}

	public synchronized boolean cancelUpdate() {
		boolean wasAlive = true;
		if (writer == null || !writer.isAlive()) {
			wasAlive = false;
		} else {
			writer.requestStop();
		}
		return wasAlive;
	}
}
