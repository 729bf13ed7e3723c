/*
 * Both tests reach the dog's settings screen through openDog, starting from the dog picture on the
 * Me page. The rename test first reads the stored name and weight, edits them through
 * renameAndWeigh, and uses synced to wait until the store holds the server's copy. Its finally
 * block writes the old values back so later tests find the dog as it was. The personality test
 * follows the feature row to its screen and waits for the breed's data and picture to load.
 */
package com.daltadex.button.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.daltadex.button.MainActivity;
import com.daltadex.button.R;
import com.daltadex.button.SignedIn;
import com.daltadex.button.model.DogInfoModel;
import com.daltadex.button.model.DogManager;

import kankan.wheel.widget.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The dog's settings, opened from the dog on the Me page: its name and weight, and the
 * personality screen of its breed.
 */
@RunWith(RobolectricTestRunner.class)
public class DogSettingTest {

	private static DogSettingActivity openDog() {
		MainActivity main = SignedIn.mePage(R.id.dog_image);
		main.findViewById(R.id.dog_image).performClick();
		return SignedIn.follow(main, DogSettingActivity.class);
	}

	@Test
	public void dogRenamedAndWeighed() {
		DogSettingActivity dogScreen = openDog();
		// The id comes from the screen, so the checks and the restore act on whichever dog it
		// opened.
		long dogId = dogScreen.dogId;
		DogInfoModel seeded = DogManager.getInstance().findDogById(dogId);
		String name = seeded.getName();
		int weight = seeded.getWeight();
		try {
			renameAndWeigh(dogScreen, "Biscuit", 12);
			assertEquals("12" + dogScreen.getString(R.string.unit_weight),
					((TextView) dogScreen.findViewById(R.id.dog_weight_value)).getText().toString());
			assertTrue("the server took the dog", synced(dogId, "Biscuit", 12));
		} finally {
			// the stand-in server lives on for the other tests: give the seeded dog back
			renameAndWeigh(dogScreen, name, weight);
			synced(dogId, name, weight);
		}
	}

	private static void renameAndWeigh(DogSettingActivity dogScreen, String name, int weight) {
		((View) dogScreen.findViewById(R.id.dog_nick_name).getParent()).performClick();
		((EditText) dogScreen.findViewById(R.id.dog_nick_edit_name)).setText(name);
		// A down event at 5,5 on the screen, away from the edit field, ends the name edit here; no
		// separate confirm button is tapped.
		long now = SystemClock.uptimeMillis();
		dogScreen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));

		((View) dogScreen.findViewById(R.id.dog_weight_value).getParent()).performClick();
		// The weight picker is a dialog, so it is found as the latest one shown. Its wheel counts
		// from zero, so weight 12 is item 11. The first child of its bottom bar confirms the
		// choice.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((WheelView) dialog.findViewById(R.id.wheel_weight)).setCurrentItem(weight - 1);
		((ViewGroup) dialog.findViewById(R.id.bottom_bar)).getChildAt(0).performClick();
	}

	/** Waits until the app's store holds the dog as the server took it. */
	private static boolean synced(long dogId, String name, int weight) {
		return SignedIn.idleUntil(() -> {
			DogInfoModel dog = DogManager.getInstance().findDogById(dogId);
			// Sync flag 1 must come together with the new name and weight, so an earlier synced
			// copy of the dog does not pass.
			return dog.getSyncFlag() == 1 && dog.getWeight() == weight && name.equals(dog.getName());
		}, 10000);
	}

	@Test
	public void personalityOfBreed() {
		DogSettingActivity dogScreen = openDog();
		((View) dogScreen.findViewById(R.id.dog_feature_value).getParent()).performClick();
		DogPersonalityActivity personality = SignedIn.follow(dogScreen, DogPersonalityActivity.class);

		assertTrue("the breed's features and picture arrived", SignedIn.idleUntil(() -> personality.featureModel != null
				&& personality.featureModel.getImageBitmap() != null, 10000));
		assertEquals(DogManager.getInstance().findDogById(dogScreen.dogId).getCategory(),
				((TextView) personality.findViewById(R.id.home_back_subtitle)).getText().toString());
		assertEquals(5, (int) personality.featureModel.getFunnyOfTrainable());
		assertEquals(View.GONE, personality.progressBar.getVisibility());
	}
}
