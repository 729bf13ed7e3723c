/*
 * Registers a 4000 ms clip with ShadowMediaPlayer under the file's data source and starts the
 * player screen with that URI as intent data. It raises the surface callbacks by hand, since
 * Robolectric creates no surface. The player must then be started on that same source, and a touch
 * on the screen closes it.
 */
package com.daltadex.button.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.daltadex.button.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The host starts playback of a recorded video file: it plays once the surface is up; a touch closes it. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayActivityTest {

	@Test
	public void playsVideoFile() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// A kept take as VideoRecordActivity hands it back: a plain path parsed as a Uri.
		Uri video = Uri.parse(app.getFilesDir() + "/video/1700000000000.mp4");
		// A duration of 4000 ms and no preparation delay let the shadow player prepare at once
		// when the screen sets this source.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, video), new ShadowMediaPlayer.MediaInfo(4000, 0));

		Intent intent = new Intent(app, VideoPlayActivity.class).setData(video);
		VideoPlayActivity activity = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
		SurfaceView surface = (SurfaceView) activity.findViewById(R.id.videoview);
		// Each callback the screen registered on the holder gets surfaceCreated; only after this
		// is the player expected to be started.
		for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(surface.getHolder());
		}
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(activity.mediaPlayer).getState());
		assertEquals(DataSource.toDataSource(app, video), shadowOf(activity.mediaPlayer).getDataSource());

		long now = SystemClock.uptimeMillis();
		// A single down event is enough to close the screen.
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertTrue(activity.isFinishing());
	}
}
