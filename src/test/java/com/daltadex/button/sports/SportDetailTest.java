package com.daltadex.button.sports;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.daltadex.button.MainActivity;
import com.daltadex.button.R;
import com.daltadex.button.SignedIn;
import com.daltadex.button.SportHome;
import com.daltadex.library.utils.DateLibrary;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.time.temporal.WeekFields;
import java.util.Locale;

/**
 * The sport detail opened from the home page's sport header: the week tab of the history shows
 * this week's totals of the days the server sent at login: the stand-in seeds Doudou one record a day
 * from the "lively" template of stubs/server/data/accounts.json, row by weekday (Monday first).
 */
@RunWith(RobolectricTestRunner.class)
public class SportDetailTest {

	@Test
	public void weekHistoryShowsThisWeek() throws Exception {
		MainActivity main = SignedIn.home("lin@app.example", "walkies1");
		SportHome.headerPage(main, SportTopView.class).findViewById(R.id.container_sportData).performClick();
		SportDetailActivity detail = SignedIn.follow(main, SportDetailActivity.class);

		// The week tab switches the history to this week.
		detail.findViewById(R.id.week).performClick();

		JSONArray lively = new JSONObject(new String(Files.readAllBytes(new File(System.getProperty("basedir", "."),
				"stubs/server/data/accounts.json").toPath()), "UTF-8")).getJSONObject("sportTemplates").getJSONArray("lively");
		LocalDate today = LocalDate.now();
		long walk = 0;
		long strong = 0;
		// From the locale's first day of this week through today; previousOrSame keeps today when
		// today is that first day.
		for (LocalDate day = today.with(TemporalAdjusters.previousOrSame(WeekFields.of(Locale.getDefault()).getFirstDayOfWeek()));
				!day.isAfter(today); day = day.plusDays(1)) {
			JSONArray row = lively.getJSONArray(day.getDayOfWeek().getValue() - 1);
			walk += row.getLong(0);
			// Strong time is run plus fast run, columns 1 and 2 of the row.
			strong += row.getLong(1) + row.getLong(2);
		}
		// Template values are seconds; the formatter takes milliseconds, so 3600 s becomes
		// 3600000.
		assertEquals(DateLibrary.simpleFormatMillisecond(detail, walk * 1000),
				((TextView) detail.findViewById(R.id.textview_normal)).getText().toString());
		assertEquals(DateLibrary.simpleFormatMillisecond(detail, strong * 1000),
				((TextView) detail.findViewById(R.id.textview_run)).getText().toString());
	}
}
