/*
 * Opens the Me page and edits the nickname and the gender there. It checks the labels shown at
 * once, then waits for the person record stored under the account's user id to show the server
 * took both.
 */
package com.daltadex.button.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.daltadex.button.MainActivity;
import com.daltadex.button.R;
import com.daltadex.button.SignedIn;
import com.daltadex.button.account.LoginManager;
import com.daltadex.button.model.PersonInfoManager;
import com.daltadex.button.model.PersonInfoModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The Me page of the home screen: the user's nickname and gender, saved to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class MeProfileTest {

	@Test
	public void nicknameAndGenderSaved() {
		MainActivity main = SignedIn.mePage(R.id.nick_name);

		main.findViewById(R.id.nick_name).performClick();
		((EditText) main.findViewById(R.id.edit_nick_name)).setText("Lin, the walker!");
		long now = SystemClock.uptimeMillis();
		// Touching the screen outside the edit field ends the edit. The shown name then lacks the
		// comma and the exclamation mark, so "Lin, the walker!" becomes "Lin the walker".
		main.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		assertEquals("Lin the walker", ((TextView) main.findViewById(R.id.nick_name)).getText().toString());

		main.findViewById(R.id.lay_me_gender).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.dog_gender_female).performClick();
		assertEquals(main.getString(R.string.female), ((TextView) main.findViewById(R.id.me_gender_value)).getText().toString());

		String uid = LoginManager.getInstance().getUserIdString();
		assertTrue("the server took the profile", SignedIn.idleUntil(() -> {
			PersonInfoModel p = PersonInfoManager.getInstance().findPersonByMasterUid(uid);
			// Gender 2 goes with the female choice made above, and all three values must hold at
			// once before the wait ends.
			return p.getSyncFlag() == 1 && p.getGender() == 2 && "Lin the walker".equals(p.getName());
		}, 10000));
	}
}
