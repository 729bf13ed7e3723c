/*
 * Binds the collar and starts tracking, then opens the sport list from the tracking screen. It
 * checks that the step counts the collar reports are stored for today in DbHelper and shown in the
 * list's fields and total.
 */
package com.daltadex.button.sports;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.daltadex.button.BoundCollar;
import com.daltadex.button.R;
import com.daltadex.button.SignedIn;
import com.daltadex.button.database.CalorieData;
import com.daltadex.button.database.DbHelper;
import com.daltadex.button.tracking.UniformFindActivity;
import com.daltadex.library.utils.DateLibrary;
import com.daltadex.stubs.device.StandInCollar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The sport list opened from the tracking screen while the collar is linked: its pull to sync
 * reads the day's totals from the collar with BluetoothSyncer, stores them and shows them.
 */
@RunWith(RobolectricTestRunner.class)
public class SportListSyncTest {

	@Test
	public void pullToSyncShowsTheCollarsTotals() {
		StandInCollar collar = BoundCollar.signInAndBind();
		// The three counts sum to the total asserted below: 310 + 520 + 730 = 1560.
		collar.stepCounts = new int[] { 310, 520, 730 };
		UniformFindActivity tracking = Robolectric.buildActivity(UniformFindActivity.class).setup().get();
		BoundCollar.phoneAt(39.9000, 116.4000);
		BoundCollar.pass(1);
		tracking.findViewById(R.id.action_track).performClick();
		BoundCollar.pass(5);

		// The list is reached from the tracking screen's left navigation button while tracking
		// runs, which is the state its pull to sync reads from.
		tracking.findViewById(R.id.nav_left_imagebutton).performClick();
		SportsActivityWithListView list = SignedIn.follow(tracking, SportsActivityWithListView.class);
		BoundCollar.pass(3);

		// value1 and value3 hold the first and last counts. The list shows the first in the
		// fast-run field and the last in the walk field.
		CalorieData stored = DbHelper.getInstance().loadMetricThree(DateLibrary.getYMD());
		assertEquals(310, stored.value1);
		assertEquals(730, stored.value3);
		assertEquals("310", ((TextView) list.findViewById(R.id.info_step_fastrun_distance)).getText().toString());
		assertEquals("730", ((TextView) list.findViewById(R.id.info_step_walk_distance)).getText().toString());
		assertEquals("1560" + list.getString(R.string.unit_step),
				((TextView) list.findViewById(R.id.tv_total_step)).getText().toString());
	}
}
