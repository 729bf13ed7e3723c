package com.daltadex.button.share;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.daltadex.button.MainActivity;
import com.daltadex.button.R;
import com.daltadex.button.SignedIn;
import com.daltadex.button.SportHome;
import com.daltadex.button.sports.SportDetailActivity;
import com.daltadex.button.sports.SportTopView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Sharing today from the sport detail after a sync: the share screen shows the day's walk and run
 * times in hours and minutes.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareSportTest {

	@Test
	public void shareShowsTheDaysTotals() {
		MainActivity main = SportHome.syncedHome(new int[] { 0, 0, 100, 60, 20, 250 }, new int[] { 0, 2, 110, 60, 40, 250 });
		SportHome.headerPage(main, SportTopView.class).findViewById(R.id.container_sportData).performClick();
		SportDetailActivity detail = SignedIn.follow(main, SportDetailActivity.class);

		detail.findViewById(R.id.button_share).performClick();
		ShareSportActivity share = SignedIn.follow(detail, ShareSportActivity.class);

		assertEquals("0", ((TextView) share.findViewById(R.id.walk_sport_time_hour)).getText().toString());
		assertEquals("3", ((TextView) share.findViewById(R.id.walk_sport_time_minutes)).getText().toString());
		assertEquals("3", ((TextView) share.findViewById(R.id.run_sport_time_minutes)).getText().toString());
	}
}
