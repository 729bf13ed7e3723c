/*
 * Records a short video from the camera into a fixed temporary file under the app's files
 * directory and returns the path of a copy as the result. When the TextureView's surface becomes
 * available, the camera is opened and configured and its preview is drawn onto that texture.
 * startRecording hands the unlocked camera to a MediaRecorder that writes to videoPath.
 * stopRecording ends the take and, if it lasted at least two seconds, copies the file to a
 * timestamped name and finishes with RESULT_OK. onPause stops recording, onStop releases the
 * recorder and the camera, and back or the home button cancels.
 */
package com.daltadex.button.message;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.daltadex.button.R;
import com.daltadex.button.util.StreamFileCopier;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoRecordActivity extends Activity implements TextureView.SurfaceTextureListener {
    public static String logTag = "videorecord";
    public static String EXTRA_VIDEO_PATH = "com.daltadex.button.extra.video_path";
    private Animation recordingAnimation;
    /**
     * Chosen in startCameraPreview and reused by startRecording as the recorded frame size, so the
     * preview must start before any recording.
     */
    Camera.Size previewSize;
    /**
     * Degrees the preview is turned; the same value goes to the recorder as its orientation hint,
     * so the saved file carries the same rotation.
     */
    int displayOrientation;
    /**
     * Becomes true only after onSurfaceTextureAvailable has started the preview.
     */
    boolean previewReady;

    /** 录像按钮 */
    private View startRecordButton;

    /** 视频保存路径 */
    private String videoPath;
    
    /**
     * Combines the screen rotation with the sensor orientation of camera 0 to get the degrees the
     * preview must turn, applies that to the camera and returns it. For a front camera with sensor
     * 270 and screen rotation 90: (270 + 90) % 360 = 0, then (360 - 0) % 360 = 0. For a back
     * camera with sensor 90 and rotation 0: (90 - 0 + 360) % 360 = 90.
     */
    @SuppressLint("NewApi")
    private int configureDisplayOrientation(Camera camera) {
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        int result;
        Camera.CameraInfo info =
                new android.hardware.Camera.CameraInfo();
        android.hardware.Camera.getCameraInfo(0, info);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360; // compensate the mirror
        } else { // back-facing
            // Adding 360 keeps the value non-negative before the modulo; sensor 90 with rotation
            // 270 gives 180 rather than -180.
            result = (info.orientation - degrees + 360) % 360;
        }
        camera.setDisplayOrientation(result);
        return result;
    }

    /**
     * Keeps only the supported sizes that are 480 pixels high and picks the one whose width is
     * closest to 720. Because the comparison is strict, a tie keeps the size found first. For
     * example, widths 640 and 720 give 720 with a diff of 0. If no size is 480 high, the result is
     * null.
     */
    private Camera.Size choosePreviewSize(Camera.Parameters parameters) {
        List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();
        List<Camera.Size> filtered = new ArrayList<Camera.Size>();
        for (Camera.Size size : previewSizes) {
            if (size.height == 480) {
                filtered.add(size);
            }
        }
        int target = 720;
        int diff = Integer.MAX_VALUE;
        Camera.Size result = null;
        for (Camera.Size size : filtered) {
            if (Math.abs(size.width - target) < diff) {
                diff = Math.abs(size.width - target);
                result = size;
            }
        }

        return result;
    }

    /**
     * Tapping the preview runs one autofocus pass with no callback; before the camera opens or
     * after it is released, the tap does nothing.
     */
    public void onClickPreview(View view) {
        if (camera != null) {
            camera.autoFocus(null);
        }

    }

    /**
     * 摄像头视频录制对象
     * */
    MediaRecorder mediaRecorder;
    /**
     * Opened in startCameraPreview, unlocked for the recorder in startRecording, then locked,
     * stopped and released in releaseCamera.
     */
    private Camera camera;
    /**
     * Time in milliseconds when the current take began; stopRecording compares the elapsed time
     * against 2000.
     */
    private long recordStartTime = 0;
    View progressBar;
    View maskView;
    View titleBar;
    View cancelTip;
    View dragUpTip;

    /**
     * The runnable is posted to the main handler, so it runs on a later pass of the looper, not
     * inside startCameraPreview.
     */
    private void schedulePreviewUpdate() {
        handler.post(new PreviewLayoutUpdater(this));
    }

    /**
     * recording is true only from a successful start() until stopRecording. tooShort marks that
     * the last take was under two seconds, which blocks the result and a repeated toast.
     */
    boolean recording;
    boolean tooShort;
    TextureView previewTexture;
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        // Each take overwrites this one temporary file; the directory is created first so the
        // recorder has somewhere to write.
        videoPath = getFilesDir() + "/video/tmp.mp4";
        String dirName = getFilesDir() + "/video";
        File dir = new File(dirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        startRecordButton = findViewById(R.id.start_recorde);
        startRecordButton.setOnTouchListener(new RecordButtonTouchListener(this));
        previewReady = false;

        previewTexture = (TextureView) findViewById(R.id.sv_view);
        previewTexture.setSurfaceTextureListener(this);
        progressBar = findViewById(R.id.progress_bar);
        cancelTip = findViewById(R.id.cancel_tip);
        dragUpTip = findViewById(R.id.drag_up_tip);
        recordingAnimation = AnimationUtils.loadAnimation(this, R.anim.recording_bar_animation);
        maskView = findViewById(R.id.mask);
        titleBar = findViewById(R.id.title_bar);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen during a take ends it here, and a take that is long enough is
        // returned as the result.
        stopRecording();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d(logTag, "onStop");
        // The recorder is released before the camera, because the recorder was handed the unlocked
        // camera.
        releaseMediaRecorder();
        releaseCamera();
    }

    private void cancelAndReturn() {
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }

    public void onHomebackClick(View v) {
        cancelAndReturn();
    }

    private void startRecordAnimation() {
        Log.d(logTag, "start recode");
        progressBar.setAlpha(1);
        recordingAnimation.setAnimationListener(new RecordAnimationListener(this));
        progressBar.startAnimation(recordingAnimation);
    }

    private void endRecordAnimation() {
        Log.d(logTag, "end recode");
        cancelTip.setVisibility(View.INVISIBLE);
        progressBar.setAlpha(0);
        recordingAnimation.cancel();
    }

    private void releaseCamera() {
        if (camera != null) {
            Log.d(logTag, "releaseMediaRecorder");
            // lock() takes the camera back from a recorder that got it through unlock(); this
            // happens before the preview is stopped and the camera is freed.
            camera.lock();
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void releaseMediaRecorder() {
        if (mediaRecorder != null) {
            Log.d(logTag, "releaseMediaRecorder");
            mediaRecorder.reset(); // clear recorder configuration
            mediaRecorder.release(); // release the recorder object
            mediaRecorder = null;
        }
    }

    /**
     * Any failure while opening or configuring the camera, or while attaching the texture, shows a
     * toast about camera and audio permission and closes the activity.
     */
    protected void startCameraPreview() {
        try {
            camera = CameraHelper.openCamera();
            displayOrientation = configureDisplayOrientation(camera);
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            previewSize = choosePreviewSize(parameters);

            parameters.setPreviewSize(previewSize.width, previewSize.height);
            // Queued before the parameters are applied, but the posted runnable only runs after
            // this method returns.
            schedulePreviewUpdate();
            camera.setParameters(parameters);
            camera.setPreviewTexture(previewTexture.getSurfaceTexture());
            camera.startPreview();

        } catch (Exception e) {
            Log.d(logTag, "Surface texture is unavailable or unsuitable" + e.getMessage());
            Toast.makeText(this, "未打开相机和录音使用权限", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    /**
     * Deletes the previous temporary file, then builds a recorder from the 480p profile with a 600
     * kbps bit rate and the preview's frame size, so recorded frames match the preview.
     * MediaRecorder requires this call order: camera, then sources, then profile and output, then
     * prepare.
     */
    @SuppressLint("NewApi")
    public void startRecording() {
        File file = new File(videoPath);
        if (file.exists()) {
            file.delete();
        }
        mediaRecorder = new MediaRecorder();
        CamcorderProfile profile =
                CamcorderProfile.get(CamcorderProfile.QUALITY_480P);
        profile.videoBitRate = 600 * 1000;
        profile.videoFrameWidth = previewSize.width;
        profile.videoFrameHeight = previewSize.height;
        // Step 3: Unlock and set camera to MediaRecorder
        camera.unlock();
        mediaRecorder.setCamera(camera);
        // Step 4: Set sources
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        // Step 5: Set a CamcorderProfile
        mediaRecorder.setProfile(profile);
        // Step 7: Output file
        mediaRecorder.setOutputFile(file.getAbsolutePath());
        mediaRecorder.setOrientationHint(displayOrientation);

        mediaRecorder.setOnErrorListener(new RecorderErrorListener(this));

        // Step 8: Prepare configured MediaRecorder
        try {
            mediaRecorder.prepare();
        } catch (Exception e) {
            Log.d(logTag,
                    "IOException preparing MediaRecorder: " + e.getMessage());
            // If prepare fails, the recorder is released and the method returns before the
            // animation, the recording flag and the timer are set.
            releaseMediaRecorder();
            return;
        }
        mediaRecorder.start();
        camera.enableShutterSound(false);
        startRecordAnimation();
        recording = true;
        tooShort = false;
        // From here onward, stopRecording measures how long the take lasted.
        recordStartTime = System.currentTimeMillis();
    }

    /**
     * When no take is running, this only hides the progress bar and the cancel tip. Otherwise a
     * failing stop() falls back to reset(). A take under 2000 ms shows the toast once, sets
     * tooShort and returns no result, which leaves the screen open for another try; for example,
     * 1500 ms elapsed sets tooShort to true.
     */
    protected void stopRecording() {

        endRecordAnimation();
        if (recording) {
            try {

                mediaRecorder.stop();
            } catch (Exception e) {

                // TODO: 如何检测到mediaRecorder已经结束？
                mediaRecorder.reset();
            }

            // 当结束事件过短时，弹出提示
            if (System.currentTimeMillis() - recordStartTime < 2 * 1000) {

                if (!tooShort) {
                    Toast.makeText(this, "时间太短，重新录一次吧", Toast.LENGTH_SHORT).show();
                }
                recordStartTime = 0;
                tooShort = true;
            }

            recording = false;

            if (!tooShort) {

                // The copy gets a name built from the current time in milliseconds, so the
                // returned file is separate from tmp.mp4, which the next take overwrites. The
                // result URI is the plain path parsed as a Uri.
                String filePath =
                        getFilesDir() + "/video/" + System.currentTimeMillis() + ".mp4";
                StreamFileCopier.copy(videoPath, filePath);

                Intent data = new Intent();
                data.setData(Uri.parse(filePath));
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }

    @Override
    public void onSurfaceTextureAvailable(
            SurfaceTexture surface, int width, int height) {
        // The preview can only start once the texture exists, because startCameraPreview passes
        // previewTexture.getSurfaceTexture() to the camera.
        startCameraPreview();
        previewReady = true;
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning false tells TextureView that its SurfaceTexture should not be released by the
        // view itself.
        return false;
    }

    @Override
    public void onSurfaceTextureSizeChanged(
            SurfaceTexture surface, int width, int height) {

    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    @Override
    public void onBackPressed() {
        // Back works like the home button: the result is cancelled and no video is returned.
        cancelAndReturn();
    }
}
