package com.daltadex.button;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltadex.button.firstrun.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: Robolectric plays the phone. It creates MainApplication and the launcher activity as
 * a phone would, follows the screens the app opens by itself, prints the screen reached with its
 * visible texts and saves it as target/screens/&lt;Activity&gt;.png. Run by `mvn -B test -Dtest=Launch`
 * (README); not named *Test, so the suite leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	@Test
	public void start() throws Exception {
		// The server starts before the first screen, so that screen's requests get answers.
		StandInServer.start();
		Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// At most five hops, so screens that keep opening each other cannot loop forever.
		for (int i = 0; i < 5; i++) {
			// Running the posted work lets a screen start the next one from a handler, not only
			// from onCreate.
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(activity).getNextStartedActivity();
			// An intent with no component ends the chain, because there is no class to build.
			if (next == null || next.getComponent() == null) {
				break;
			}
			Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
			// It is built with the intent, so the next screen receives the extras.
			activity = Robolectric.buildActivity(type, next).setup().get();
		}
		shadowOf(Looper.getMainLooper()).idle();
		View root = activity.getWindow().getDecorView();
		List<String> texts = new ArrayList<String>();
		collectTexts(root, texts);
		System.out.println("Screen reached: " + activity.getClass().getName());
		System.out.println("Visible texts: " + texts);
		// Maven sets basedir, and without it the working directory is used.
		File dir = new File(System.getProperty("basedir", "."), "target/screens");
		dir.mkdirs();
		File png = new File(dir, activity.getClass().getSimpleName() + ".png");
		// The size is at least 1×1, because createBitmap throws for a zero width or height, as in
		// a view that was never laid out.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream(png);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Saved: " + png);
	}

	private static void collectTexts(View view, List<String> texts) {
		// An invisible or gone view is skipped together with its whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty texts are left out.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collectTexts(group.getChildAt(i), texts);
			}
		}
	}
}
