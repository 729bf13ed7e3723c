/*
 * Opens the report from the signed-in home page and waits for the examination to appear. It then
 * recomputes the expected ranking, star level and advice from accounts.json and exam.json under
 * basedir and compares them with the screen. Because the expected values come only from those
 * files, the test follows them when they change.
 */
package com.daltadex.button.sports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltadex.button.MainActivity;
import com.daltadex.button.R;
import com.daltadex.button.SignedIn;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * The report button of the home page: the server's examination of today comes back as the stars,
 * the ranking and the advice, shown with the dog's name. The expected examination is worked out
 * from the stand-in's seed (stubs/server/data accounts.json and exam.json) as its Sport class does.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {

	@Test
	public void reportShowsTheServersExamination() throws Exception {
		MainActivity main = SignedIn.home("lin@app.example", "walkies1");
		main.findViewById(R.id.button_report).performClick();
		ReportActivity report = SignedIn.follow(main, ReportActivity.class);

		View result = report.findViewById(R.id.exam_result_container);
		// The result container turning visible marks the examination reply as applied; the fields
		// below are read only after that.
		assertTrue("no result shown", SignedIn.idleUntil(() -> result.getVisibility() == View.VISIBLE, 15000));
		assertEquals("Doudou", ((TextView) report.findViewById(R.id.textview_name)).getText().toString());

		// a seeded day's score is walk + 2 run + 3 fast run of the dog's template row for the weekday
		File data = new File(System.getProperty("basedir", "."), "stubs/server/data");
		JSONObject accounts = new JSONObject(new String(Files.readAllBytes(new File(data, "accounts.json").toPath()), "UTF-8"));
		JSONObject exam = new JSONObject(new String(Files.readAllBytes(new File(data, "exam.json").toPath()), "UTF-8"));
		// Monday gives 0 and Sunday 6, the index of each template's row for that weekday.
		int weekday = LocalDate.now().getDayOfWeek().getValue() - 1;
		long mine = 0;
		List<Long> others = new ArrayList<>();
		JSONArray users = accounts.getJSONArray("users");
		for (int u = 0; u < users.length(); u++) {
			JSONArray pets = users.getJSONObject(u).getJSONArray("pets");
			for (int p = 0; p < pets.length(); p++) {
				JSONObject pet = pets.getJSONObject(p);
				// Pets without a Sport template are left out of both the dog's score and the
				// comparison.
				if (pet.has("Sport")) {
					JSONArray row = accounts.getJSONObject("sportTemplates").getJSONArray(pet.getString("Sport")).getJSONArray(weekday);
					long score = row.getLong(0) + 2 * row.getLong(1) + 3 * row.getLong(2);
					// 50001 is Doudou's pet id; every other templated pet joins the comparison.
					if (pet.getLong("PetId") == 50001) {
						mine = score;
					} else {
						others.add(score);
					}
				}
			}
		}
		int lower = 0;
		for (long score : others) {
			lower += score < mine ? 1 : 0;
		}
		// The ranking is the rounded share of other dogs scoring strictly less: 2 lower out of 3
		// gives 66.67, shown as 67. With no other dogs, 0/0 is NaN, which Math.round turns into 0.
		int ranking = Math.round(100f * lower / others.size());
		// Ten stars at the daily target, capped at 10: a score of 450 against a target of 600
		// gives 7.5, rounded to 8.
		int level = (int) Math.min(10, Math.round(10.0 * mine / exam.getLong("dailyTarget")));
		String advice = "";
		for (int i = 0; i < exam.getJSONArray("advice").length(); i++) {
			JSONObject band = exam.getJSONArray("advice").getJSONObject(i);
			// Bands are checked in file order, and each one whose fromLevel is met overwrites the
			// text. The last matching band wins, and no match leaves the advice empty.
			advice = level >= band.getInt("fromLevel") ? band.getString("text") : advice;
		}
		// A ranking of 0 is shown as the exam_ranking_last text instead of a number.
		assertEquals(ranking == 0 ? report.getString(R.string.exam_ranking_last) : String.valueOf(ranking),
				((TextView) report.findViewById(R.id.textview_ranking)).getText().toString());
		// The star count is carried as the drawable's level.
		assertEquals(level, ((ImageView) report.findViewById(R.id.imageview_stars)).getDrawable().getLevel());
		assertEquals(advice, ((TextView) report.findViewById(R.id.textview_tip)).getText().toString());
	}
}
