/*
 * Runs a sync of two records through SportHome. It checks the day stored under the signed-in dog's
 * id, and the home page's step, status and walk-time text.
 */
package com.daltadex.button.sports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import com.daltadex.button.SportHome;
import com.daltadex.button.MainActivity;
import com.daltadex.button.R;
import com.daltadex.button.account.LoginManager;
import com.daltadex.button.model.SportDataModel;
import com.daltadex.button.model.SportDataServer;
import com.daltadex.library.utils.DateLibrary;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The sync on the home page: the collar's records of today are stored as the day and the sport
 * header shows the day's totals.
 */
@RunWith(RobolectricTestRunner.class)
public class SportSyncTest {

	@Test
	public void syncStoresTheDayAndTheHeaderShowsIt() {
		MainActivity main = SportHome.syncedHome(new int[] { 0, 0, 60, 30, 10, 250 }, new int[] { 0, 2, 60, 30, 10, 250 });

		SportDataModel day = SportDataServer.getInstance().getSportDataByDate(DateLibrary.getYMD(),
				LoginManager.getInstance().getCurrentDogId());
		assertNotNull(day);
		// Walk 120 = 60 + 60 from the two records, and sport strength 80 = (30 + 10) × 2 from the
		// two values after the walk value in each record.
		assertEquals(120, day.getSportDataTotal().getWalkTotal());
		assertEquals(80, day.getSportDataTotal().getSportStrong());
		assertEquals("0002", ((TextView) main.findViewById(R.id.textview_step)).getText().toString());
		assertEquals(main.getString(R.string.sport_data_sync_success),
				((TextView) main.findViewById(R.id.textview_sync_status)).getText().toString());
		// The walk label is the normal-amount text followed by 120 s as DateLibrary formats it.
		assertEquals(main.getString(R.string.sports_amount_normal) + DateLibrary.simpleFormatMillisecond(main, 120 * 1000),
				((TextView) main.findViewById(R.id.sport_walk_time)).getText().toString());
	}
}
