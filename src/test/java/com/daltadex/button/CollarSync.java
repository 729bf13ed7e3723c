package com.daltadex.button;

import static org.junit.Assert.assertTrue;

import com.daltadex.button.account.LoginManager;
import com.daltadex.button.model.DeviceManager;
import com.daltadex.button.model.DeviceModel;
import com.daltadex.button.model.SportDataSyncer;
import com.daltadex.stubs.device.StandInCollar;

import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

/**
 * Test start for the sport and sleep screens: the stand-in collar, stored as bound to the current
 * dog the way the bind screen stores it, holds two-minute records of today, and the home page's
 * sync button reads them in.
 */
public final class CollarSync {

	private CollarSync() {
	}

	/**
	 * Signs in as lin@app.example, binds the collar holding the given records of today (each
	 * {hour, minute, walk, run, fast run, vigor}), presses sync on the home page and waits for the
	 * sync to end; returns the home screen.
	 */
	public static MainActivity syncedHome(int[]... records) {
		StandInCollar collar = new StandInCollar(RuntimeEnvironment.getApplication());
		MainActivity main = SignedIn.home("lin@app.example", "walkies1");
		DeviceModel device = new DeviceModel();
		device.setAuthenKey("12345678");
		device.setBtAddress(StandInCollar.ADDRESS);
		device.setFirmwareVersion("1.5");
		device.setMasterUid(LoginManager.getInstance().getUserIdString());
		device.setDogId(LoginManager.getInstance().getCurrentDogId());
		device.setStatus(0);
		DeviceManager.getInstance().save(device);
		Calendar today = Calendar.getInstance();
		for (int[] r : records) {
			collar.addRecord(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH),
					r[0], r[1], 0, r[2], r[3], r[4], 0, r[5], 0);
		}
		main.findViewById(R.id.button_sync).performClick();
		assertTrue("the sync did not end", SignedIn.idleUntil(() -> !SportDataSyncer.getInstance().isSyncing(), 15000));
		return main;
	}
}
