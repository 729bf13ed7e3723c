/*
 * Plays the video whose URI arrives as the launching intent's data, on a full-width SurfaceView
 * placed between two mask views. Playback waits for the surface: onCreate registers this activity
 * as the holder callback, and surfaceCreated builds, prepares, sizes and starts the MediaPlayer.
 * onStop stops and releases the player and clears the field, so a later surfaceCreated builds a
 * new one. Any touch that reaches the activity closes it.
 */
package com.daltadex.button.message;

import android.app.Activity;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.daltadex.button.R;

public class VideoPlayActivity extends Activity implements SurfaceHolder.Callback {
    Handler handler = new Handler();
    MediaPlayer mediaPlayer;
    View topMask;
    View bottomMask;
    Uri videoUri;
    private SurfaceView surfaceView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_play_video);
        videoUri = getIntent().getData();
        surfaceView = (SurfaceView) findViewById(R.id.videoview);
        surfaceView.getHolder().addCallback(this);
        topMask = findViewById(R.id.mask_top);
        bottomMask = findViewById(R.id.mask_bottom);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The activity finishes on every touch event it receives, including the first DOWN, before
        // the superclass sees the event.
        finish();
        return super.onTouchEvent(event);
    }

    /*
     * (non-Javadoc)
     * @see
     * android.view.SurfaceHolder.Callback#surfaceChanged(android.view.SurfaceHolder, int, int,
     * int)
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    /*
     * (non-Javadoc)
     * @see android.view.SurfaceHolder.Callback#surfaceCreated(android.view.SurfaceHolder)
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDisplay(holder);
            mediaPlayer.setDataSource(this, videoUri);
            mediaPlayer.prepare();
            Point size = new Point();

            getWindowManager().getDefaultDisplay().getSize(size);
            // Height of a 4:3 area at full screen width; a 1080-wide screen gives 1080 / 4 * 3 =
            // 810. The masks are sized from this value rather than from the video's own height.
            int videoPreviewHeight = (int) (size.x / 4.0f * 3.0f);

            int videoWidth = mediaPlayer.getVideoWidth();
            int videoHeight = mediaPlayer.getVideoHeight();
            ViewGroup.LayoutParams layoutParams = surfaceView.getLayoutParams();
            // Scales the video to the screen width and keeps its aspect ratio: a 640x480 video on
            // a 1080-wide screen gets 1080 / 640 * 480 = 810.
            layoutParams.height = (int) (size.x / (float) videoWidth * videoHeight);
            layoutParams.width = size.x;
            surfaceView.setLayoutParams(layoutParams);

            // Splits the height left over by the 4:3 area evenly between the top and bottom masks,
            // e.g. (1920 - 810) / 2 = 555 each.
            int maskHeight = (size.y - videoPreviewHeight) / 2;
            layoutParams = topMask.getLayoutParams();

            layoutParams.height = maskHeight;
            topMask.setLayoutParams(layoutParams);
            layoutParams = bottomMask.getLayoutParams();
            layoutParams.height = maskHeight;
            bottomMask.setLayoutParams(layoutParams);
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while setting up or starting releases the player, clears the field and
            // closes the screen.
            mediaPlayer.release();
            mediaPlayer = null;
            finish();
        }
    }

    /*
     * (non-Javadoc)
     * @see android.view.SurfaceHolder.Callback#surfaceDestroyed(android.view.SurfaceHolder)
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.d("VideoPlayActivity", "surfaceDestroyed");
    }
}
