/*
 * Sends the colour change to a light that is on. It schedules message 220 ten seconds out as a
 * reply timeout, then asks the device to stay on with the new lightColor for the remaining
 * seconds.
 */
package com.daltadex.button.find;

class FlashLightDelayedStartRunnable implements Runnable {

	private final int seconds;
	
	final FlashLightHandler handler;
	
	FlashLightDelayedStartRunnable(FlashLightHandler handler, int seconds) {
		this.handler = handler;
		this.seconds =  seconds;
	}

	@Override
	public void run() {
		handler.activity.handler.sendEmptyMessageDelayed(220, 1000 * 10);
		handler.activity.deviceConnector.setParams(handler.activity.device.getId(), 1, handler.activity.lightColor, seconds);
	}
}
