package com.daltadex.button.sports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.daltadex.button.MainActivity;
import com.daltadex.button.R;
import com.daltadex.button.SignedIn;
import com.daltadex.button.account.LoginManager;
import com.daltadex.button.model.SportDataServer;
import com.daltadex.button.model.TotalDataModel;
import com.daltadex.library.utils.DateLibrary;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The sport detail from the home page's sport header: the week tab of the history shows this
 * week's totals of the days the server holds.
 */
@RunWith(RobolectricTestRunner.class)
public class SportDetailTest {

	@Test
	public void weekHistoryShowsThisWeek() {
		MainActivity main = SignedIn.home("lin@app.example", "walkies1");
		ViewPager header = (ViewPager) main.findViewById(R.id.viewpager_sport);
		SportTopView sport = null;
		for (int i = 0; i < header.getChildCount(); i++) {
			if (header.getChildAt(i) instanceof SportTopView) {
				sport = (SportTopView) header.getChildAt(i);
			}
		}
		sport.findViewById(R.id.container_sportData).performClick();
		SportDetailActivity detail = SignedIn.follow(main, SportDetailActivity.class);

		detail.findViewById(R.id.week).performClick();
		SignedIn.idleUntil(() -> false, 300);

		com.daltadex.button.model.SportDataModel[] arr = SportDataServer.getInstance().getSportDataArray(LoginManager.getInstance().getCurrentDogId());
		System.out.println("OUT rows " + (arr == null ? -1 : arr.length) + " dog " + LoginManager.getInstance().getCurrentDogId());
		if (arr != null) for (com.daltadex.button.model.SportDataModel r : arr) System.out.println("OUT row " + r.getSportDataTime() + " " + r.getSportDataTotalStr());
		TotalDataModel week = SportDataServer.getInstance().getWeeklyTotals(LoginManager.getInstance().getCurrentDogId()).get(0);
		System.out.println("OUT week walk " + week.getSportNormal() + " strong " + week.getSportStrong() + " "
				+ ((TextView) detail.findViewById(R.id.textview_normal)).getText() + " / " + ((TextView) detail.findViewById(R.id.textview_run)).getText());
		assertTrue(week.getSportNormal() > 0);
		assertEquals(DateLibrary.simpleFormatMillisecond(detail, week.getSportNormal() * 1000),
				((TextView) detail.findViewById(R.id.textview_normal)).getText().toString());
	}
}
