package com.daltadex.button.sports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.daltadex.button.MainActivity;
import com.daltadex.button.R;
import com.daltadex.button.SignedIn;
import com.daltadex.button.SportHome;
import com.daltadex.button.account.LoginManager;
import com.daltadex.button.model.SportDataServer;
import com.daltadex.button.model.TotalDataModel;
import com.daltadex.library.utils.DateLibrary;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The sport detail opened from the home page's sport header: the week tab of the history shows
 * this week's totals of the days the server sent at login.
 */
@RunWith(RobolectricTestRunner.class)
public class SportDetailTest {

	@Test
	public void weekHistoryShowsThisWeek() {
		MainActivity main = SignedIn.home("lin@app.example", "walkies1");
		SportHome.headerPage(main, SportTopView.class).findViewById(R.id.container_sportData).performClick();
		SportDetailActivity detail = SignedIn.follow(main, SportDetailActivity.class);

		detail.findViewById(R.id.week).performClick();

		TotalDataModel week = SportDataServer.getInstance().getWeeklyTotals(LoginManager.getInstance().getCurrentDogId()).get(0);
		assertTrue(week.getSportNormal() > 0);
		assertEquals(DateLibrary.simpleFormatMillisecond(detail, week.getSportNormal() * 1000),
				((TextView) detail.findViewById(R.id.textview_normal)).getText().toString());
		assertEquals(DateLibrary.simpleFormatMillisecond(detail, week.getSportStrong() * 1000),
				((TextView) detail.findViewById(R.id.textview_run)).getText().toString());
	}
}
