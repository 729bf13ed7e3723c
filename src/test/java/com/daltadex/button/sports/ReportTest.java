package com.daltadex.button.sports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.daltadex.button.MainActivity;
import com.daltadex.button.R;
import com.daltadex.button.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The report button of the home page: the server's examination of today comes back as the stars,
 * the ranking and the advice, shown with the dog's name.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {

	@Test
	public void reportShowsTheServersExamination() {
		MainActivity main = SignedIn.home("lin@app.example", "walkies1");
		main.findViewById(R.id.button_report).performClick();
		ReportActivity report = SignedIn.follow(main, ReportActivity.class);

		View result = report.findViewById(R.id.exam_result_container);
		assertTrue("no result shown", SignedIn.idleUntil(() -> result.getVisibility() == View.VISIBLE, 15000));
		assertEquals("Doudou", ((TextView) report.findViewById(R.id.textview_name)).getText().toString());
		assertFalse(((TextView) report.findViewById(R.id.textview_tip)).getText().toString().isEmpty());
	}
}
