/*
 * Registers one back camera with orientation 90 and a 480p camcorder profile, builds the recorder,
 * and hands its texture view a surface by hand before checking the preview setup. A touch down on
 * the record button starts recording. The test sleeps past two seconds before the touch up, after
 * which the screen must finish with the kept file's path under files/video.
 */
package com.daltadex.button.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.daltadex.button.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaRecorder;

/**
 * The host starts the recorder over a back camera: the preview runs, a held button records a take
 * of over two seconds, and releasing it hands back the kept file's path.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoRecordActivityTest {

	@Test
	public void recordsTakeAndReturnsPath() throws Exception {
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		back.orientation = 90;
		ShadowCamera.addCameraInfo(0, back);
		ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_480P,
				ShadowCamcorderProfile.createProfile(30, CamcorderProfile.QUALITY_480P, MediaRecorder.OutputFormat.MPEG_4,
						MediaRecorder.VideoEncoder.H264, 2000000, 30, 720, 480, MediaRecorder.AudioEncoder.AAC, 96000, 44100, 1));

		VideoRecordActivity activity = Robolectric.buildActivity(VideoRecordActivity.class).setup().get();
		// Robolectric makes no surface, so the listener is called with a 480 by 640 texture. The
		// looper is idled afterwards so posted camera setup runs.
		activity.previewTexture.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 480, 640);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.isFinishing());
		// With the display at rotation 0, a back camera at 90 gives a display orientation of 90.
		assertEquals(90, activity.displayOrientation);
		assertEquals(480, activity.previewSize.height);

		View button = activity.findViewById(R.id.start_recorde);
		long now = SystemClock.uptimeMillis();
		button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		assertTrue(activity.recording);
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(activity.mediaRecorder).getState());
		// Real time passes here, not looper time; 2100 ms puts the take just over two seconds.
		Thread.sleep(2100);
		button.dispatchTouchEvent(MotionEvent.obtain(now, now + 2100, MotionEvent.ACTION_UP, 5, 5, 0));

		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertTrue(shadowOf(activity).getResultIntent().getData().getPath().matches(".*/files/video/\\d+\\.mp4"));
	}
}
