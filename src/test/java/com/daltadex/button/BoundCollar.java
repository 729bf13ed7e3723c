package com.daltadex.button;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.daltadex.button.account.LoginManager;
import com.daltadex.button.model.DeviceManager;
import com.daltadex.button.model.DeviceModel;
import com.daltadex.button.tracking.UniformFindActivity;
import com.daltadex.stubs.device.StandInCollar;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Test start for the tracking screen and the sport list: signs in as lin@app.example, stores the
 * stand-in collar as bound to the current dog the way the bind screen stores it, and lets the
 * phone report its own position.
 */
public final class BoundCollar {

	private BoundCollar() {
	}

	/** Signs in, binds the collar and grants the location permissions; returns the collar. */
	public static StandInCollar signInAndBind() {
		// This must come first, so the singletons of the previous test are dropped before this
		// sign-in.
		FreshPhone.start();
		Application app = RuntimeEnvironment.getApplication();
		// Granted before any screen opens, so the tracking screen can ask for location.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		StandInCollar collar = new StandInCollar(app);
		SignedIn.home("lin@app.example", "walkies1");
		// storeCollar reads the signed-in user and the current dog, so it must follow sign-in.
		storeCollar();
		DeviceManager.release();
		return collar;
	}

	/** Stores the stand-in collar as bound to the current dog, the way the bind screen stores it. */
	public static void storeCollar() {
		DeviceModel device = new DeviceModel();
		device.setAuthenKey("12345678");
		device.setBtAddress(StandInCollar.ADDRESS);
		device.setFirmwareVersion("1.5");
		device.setMasterUid(LoginManager.getInstance().getUserIdString());
		device.setDogId(LoginManager.getInstance().getCurrentDogId());
		device.setStatus(0);
		DeviceManager.getInstance().save(device);
	}

	/** Opens the tracking screen and lets the phone report its position at 39.9, 116.4 twice. */
	public static UniformFindActivity openTracking() {
		UniformFindActivity screen = Robolectric.buildActivity(UniformFindActivity.class).setup().get();
		// The fix comes after setup(), when the screen's location request is already registered.
		phoneAt(39.9000, 116.4000);
		pass(1);
		phoneAt(39.9000, 116.4000);
		pass(1);
		return screen;
	}

	/** The phone's GPS reports a fix 5 m accurate at the given place. */
	public static void phoneAt(double latitude, double longitude) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		fix.setAccuracy(5);
		// Both clocks are set to now, so the fix carries the current time whichever clock the app
		// reads.
		fix.setTime(System.currentTimeMillis());
		fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).simulateLocation(fix);
	}

	/** Lets the given seconds pass on the main looper, in steps small enough for the collar's reports. */
	public static void pass(int seconds) {
		// Ten steps of 100 ms make a second: pass(3) idles 30 times.
		for (int i = 0; i < seconds * 10; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try {
				// Each step also lets a few real milliseconds pass for work running on other
				// threads.
				Thread.sleep(3);
			} catch (InterruptedException e) {
				// An interrupt is rethrown unchecked, so the test fails rather than running on.
				throw new IllegalStateException(e);
			}
		}
	}
}
