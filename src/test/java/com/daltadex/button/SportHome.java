package com.daltadex.button;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.daltadex.button.model.SportDataSyncer;
import com.daltadex.stubs.device.StandInCollar;

import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

/**
 * Test start for the home page's sport and sleep jobs: the stand-in collar, stored as bound to the
 * current dog the way the bind screen stores it, holds two-minute records of today, and the sync
 * button reads them in; the header's sleep and sport pages are found in its pager.
 */
public final class SportHome {

	private SportHome() {
	}

	/**
	 * Signs in as lin@app.example, binds the collar holding the given records of today (each
	 * {hour, minute, walk, run, fast run, vigor}), presses sync and waits for the sync to end;
	 * returns the home screen.
	 */
	public static MainActivity syncedHome(int[]... records) {
		// The collar is created before the sign-in and the binding.
		StandInCollar collar = new StandInCollar(RuntimeEnvironment.getApplication());
		MainActivity main = SignedIn.home("lin@app.example", "walkies1");
		BoundCollar.storeCollar();
		Calendar today = Calendar.getInstance();
		for (int[] r : records) {
			// Calendar.MONTH is zero-based, so +1 gives 1 to 12. r[0..5] fill the slots shown; the
			// remaining slots are 0.
			collar.addRecord(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH),
					r[0], r[1], 0, r[2], r[3], r[4], 0, r[5], 0);
		}
		main.findViewById(R.id.button_sync).performClick();
		// Fails unless the syncer stops reporting a sync within 15 s.
		assertTrue("the sync did not end", SignedIn.idleUntil(() -> !SportDataSyncer.getInstance().isSyncing(), 15000));
		return main;
	}

	/** The header page of the given type (sports.SleepTopView or sports.SportTopView). */
	public static <T extends View> T headerPage(MainActivity main, Class<T> type) {
		ViewPager header = (ViewPager) main.findViewById(R.id.viewpager_sport);
		for (int i = 0; i < header.getChildCount(); i++) {
			if (type.isInstance(header.getChildAt(i))) {
				return type.cast(header.getChildAt(i));
			}
		}
		// assertNotNull(null) always throws, naming the missing type; the return below is never
		// reached.
		assertNotNull("no header page " + type.getSimpleName(), null);
		return null;
	}
}
