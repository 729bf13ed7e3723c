/*
 * Builds the registration screen, then calls its web view client's page-finished callback
 * directly, since Robolectric loads no page, and checks that the progress bar gives way to the web
 * view.
 */
package com.daltadex.button.firstrun;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.daltadex.button.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The host starts registration: the account page loads behind the progress bar and shows once it has finished. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

	@Test
	public void loadsRegisterPageThenShowsIt() throws Exception {
		RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		WebView web = (WebView) activity.findViewById(R.id.register_webview);
		assertEquals("https://account.xiaomi.com/pass/register", shadowOf(web).getLastLoadedUrl());
		View progress = activity.findViewById(R.id.loading_progress);
		assertEquals(View.VISIBLE, progress.getVisibility());

		// Passing the last loaded URL ends the load the screen started; the one second of looper
		// time after it lets tasks posted with a delay run before the visibility checks.
		shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.INVISIBLE, progress.getVisibility());
		assertEquals(View.VISIBLE, web.getVisibility());
	}
}
