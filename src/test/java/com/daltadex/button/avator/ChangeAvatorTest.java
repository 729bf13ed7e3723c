/*
 * Changes the avatar through the Me page's picker and checks both results: the file saved on the
 * phone for the signed-in person, and the image URL the server hands back on a later login. Native
 * graphics mode lets the test encode a real PNG.
 */
package com.daltadex.button.avator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.ViewGroup;

import com.daltadex.button.MainActivity;
import com.daltadex.button.R;
import com.daltadex.button.SignedIn;
import com.daltadex.button.account.LoginManager;
import com.daltadex.button.firstrun.EmailLoginActivity;
import com.daltadex.button.model.PersonInfoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The user's avatar, from the Me page: a picture picked in the gallery, cut to the circle, saved
 * and uploaded.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChangeAvatorTest {

	@Test
	public void galleryPictureSavedAndUploaded() throws Exception {
		MainActivity main = SignedIn.mePage(R.id.avator_button);
		main.findViewById(R.id.avator_button).performClick();
		// The picker area appears only after the avatar button is tapped, so this wait comes
		// before its click.
		SignedIn.idleUntil(() -> main.findViewById(R.id.select_image_local_area) != null, 2000);
		main.findViewById(R.id.select_image_local_area).performClick();
		ChangeAvatorActivity avatar = SignedIn.follow(main, ChangeAvatorActivity.class);

		// Opening the avatar screen starts a content request, and its intent is needed to answer
		// it below.
		Intent pick = shadowOf(avatar).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "walk.png");
		// A 400 by 300 bitmap in one colour, written as PNG to the cache, is the file the result
		// points at.
		Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.rgb(200, 120, 40));
		try (FileOutputStream out = new FileOutputStream(picture)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Returns the file as the picker's result, then taps the first button of the bottom bar.
		shadowOf(avatar).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		((ViewGroup) avatar.findViewById(R.id.bottom_bar)).getChildAt(0).performClick();
		SignedIn.idleUntil(() -> false, 200);

		// The avatar file is keyed by the signed-in user's person id, looked up through the master
		// uid.
		long personId = PersonInfoManager.getInstance()
				.findPersonByMasterUid(LoginManager.getInstance().getUserIdString()).getId();
		assertTrue("the avatar is saved", AvatorStorage.getAvatorFile(1, personId).length() > 0);
		// Each try logs in anew, since the stored URL changes only with a login reply; the outer
		// wait repeats this for up to 10 s.
		assertTrue("the server hands out the uploaded avatar", SignedIn.idleUntil(() -> {
			// a new login's reply carries the user's HeadImageUrl, which the app stores
			EmailLoginActivity login = SignedIn.logIn("lin@app.example", "walkies1");
			SignedIn.idleUntil(() -> shadowOf(login).getNextStartedActivity() != null, 3000);
			return LoginManager.getInstance().getUserImage().contains("/files/head/");
		}, 10000));
	}

}
