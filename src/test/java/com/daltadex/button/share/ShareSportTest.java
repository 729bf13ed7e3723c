package com.daltadex.button.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.daltadex.button.MainActivity;
import com.daltadex.button.R;
import com.daltadex.button.SignedIn;
import com.daltadex.button.SportHome;
import com.daltadex.button.sports.SportDetailActivity;
import com.daltadex.button.sports.SportTopView;
import com.daltadex.button.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import javax.imageio.ImageIO;

/**
 * Sharing today from the sport detail after a sync: the share screen shows the day's walk and run
 * times in hours and minutes, and WeChat (the stand-in, which refuses a picture that does not
 * exist) is handed the screenshot written under the storage folder.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareSportTest {

	/**
	 * Native graphics mode gives the screenshot real pixels to write.
	 */
	@Test
	public void shareShowsTheDaysTotalsAndSendsThePicture() throws Exception {
		// Slots at 0:00 and 0:02: walk 100 and 110 s, run 60 and 60, fast run 20 and 40.
		MainActivity main = SportHome.syncedHome(new int[] { 0, 0, 100, 60, 20, 250 }, new int[] { 0, 2, 110, 60, 40, 250 });
		SportHome.headerPage(main, SportTopView.class).findViewById(R.id.container_sportData).performClick();
		SportDetailActivity detail = SignedIn.follow(main, SportDetailActivity.class);

		detail.findViewById(R.id.button_share).performClick();
		ShareSportActivity share = SignedIn.follow(detail, ShareSportActivity.class);

		// Walk is 210 s, shown as 0 h 3 min; the 30 s left over are dropped.
		assertEquals("0", ((TextView) share.findViewById(R.id.walk_sport_time_hour)).getText().toString());
		assertEquals("3", ((TextView) share.findViewById(R.id.walk_sport_time_minutes)).getText().toString());
		// Run minutes count run and fast run together: 60 + 60 + 20 + 40 = 180 s = 3 min.
		assertEquals("3", ((TextView) share.findViewById(R.id.run_sport_time_minutes)).getText().toString());

		share.findViewById(R.id.share_wechart).performClick();
		// The share is handed on asynchronously; wait up to 10 s for WXEntryActivity to be
		// started.
		assertTrue("WeChat took no share", SignedIn.idleUntil(() -> {
			Intent next = shadowOf(share.getApplication()).getNextStartedActivity();
			return next != null && WXEntryActivity.class.getName().equals(next.getComponent().getClassName());
		}, 10000));
		// The picture must exist as a readable PNG under the storage folder.
		assertNotNull(ImageIO.read(new File(ScreenShotUtil.storageDir + "buttonScreenShot/ScreenShot.png")));
	}
}
