/*
 * Writes a red 60 by 80 PNG into the cache and starts the preview with its path in the "uri"
 * extra. It then draws the preview view into a bitmap and checks that the middle pixel is red.
 * Finally it taps the view and expects the screen to finish.
 */
package com.daltadex.button.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.daltadex.button.R;
import com.daltadex.button.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** The host starts the preview with an image file: it shows full screen, and a tap closes it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreviewImageActivityTest {

	@Test
	public void showsImageFileAndTapCloses() throws Exception {
		SignedIn.home("lin@app.example", "walkies1");
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
		Bitmap red = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
		red.eraseColor(Color.RED);
		// The stream is closed before the screen starts, so all the file's bytes are written when
		// the preview reads it.
		FileOutputStream out = new FileOutputStream(file);
		red.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewImageActivity.class);
		intent.putExtra("uri", file.getPath());
		PreviewImageActivity activity = Robolectric.buildActivity(PreviewImageActivity.class, intent).setup().get();
		View preview = activity.findViewById(R.id.preview);
		// setup has laid out the preview, so its width and height are its real size, and the
		// centre pixel of a same-sized bitmap sits at width/2, height/2.
		Bitmap screen = Bitmap.createBitmap(preview.getWidth(), preview.getHeight(), Bitmap.Config.ARGB_8888);
		preview.draw(new Canvas(screen));
		assertEquals(Color.RED, screen.getPixel(preview.getWidth() / 2, preview.getHeight() / 2));

		long now = SystemClock.uptimeMillis();
		preview.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		// A down and an up 50 ms apart at the same point form a tap.
		preview.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
		assertTrue(activity.isFinishing());
	}
}
