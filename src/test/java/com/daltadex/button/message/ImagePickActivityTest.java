/*
 * Builds the pick screen, which asks for a gallery result as soon as it starts; the test answers
 * that request itself with a content URI whose stream is a PNG it draws. Native graphics mode lets
 * the screen decode the PNG into a real bitmap, so its width can be checked. The OK button is then
 * clicked, and the screen's result must carry the same URI it was handed.
 */
package com.daltadex.button.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.daltadex.button.R;
import com.daltadex.button.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/** The host starts the image pick: the gallery opens, the picked image shows, OK hands its URI back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImagePickActivityTest {

	@Test
	public void picksImageAndReturnsIt() throws Exception {
		ImagePickActivity activity = Robolectric.buildActivity(ImagePickActivity.class).setup().get();
		// setup has already run the screen through onResume, so the gallery request is waiting
		// here.
		ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
		assertEquals("image/*", pick.intent.getType());

		Uri picked = Uri.parse("content://media/external/images/media/7");
		Bitmap red = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		red.eraseColor(Color.RED);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		red.compress(Bitmap.CompressFormat.PNG, 100, png);
		// The content resolver returns this stream for the picked URI, so the screen reads the
		// test's 40 by 30 red image.
		shadowOf(activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));

		ImageView image = (ImageView) activity.findViewById(R.id.imageview);
		SignedIn.idleUntil(() -> image.getDrawable() != null, 5000);
		assertNotNull(image.getDrawable());
		assertEquals(40, image.getDrawable().getIntrinsicWidth());

		ArrayList<View> ok = new ArrayList<View>();
		// The OK button is found by the system OK text, so no view id is needed.
		activity.getWindow().getDecorView().findViewsWithText(ok, activity.getString(android.R.string.ok), View.FIND_VIEWS_WITH_TEXT);
		ok.get(0).performClick();
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals(picked, shadowOf(activity).getResultIntent().getData());
	}
}
