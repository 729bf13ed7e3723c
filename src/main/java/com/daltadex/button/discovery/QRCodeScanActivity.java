/*
 * Runs a live camera preview that decodes QR codes inside an on-screen crop frame and routes each
 * result. The zbar scan handler reads the crop rectangle, the handler and the needCapture flag
 * through the QRCodeScanInterface getters, and reports decoded text back through handleDecode.
 * Starting the camera waits for the preview surface: onResume opens it at once if the surface
 * already exists, otherwise surfaceCreated does. onPause stops the handler and closes the driver,
 * so each resume starts fresh. A code without "id=" is only shown as a toast; a stored code opens
 * its web page directly, and an unknown one is first queried on the server.
 */
package com.daltadex.button.discovery;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.daltadex.button.DaltadexActivity;
import com.daltadex.button.R;
import com.daltadex.button.data.AppPrefs;
import com.daltadex.button.model.QRCodeManager;
import com.daltadex.button.model.QRCodeModel;
import com.daltadex.button.net.ApiClient;
import com.daltadex.button.net.ApiUrls;
import com.daltadex.button.util.Logger;
import com.daltadex.library.utils.ResourcesLibrary;
import com.zbar.lib.camera.CameraManager;
import com.zbar.lib.decode.InactivityTimer;
import com.zbar.lib.decode.QRCodeScanHandler;
import com.zbar.lib.decode.QRCodeScanInterface;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 二维码扫描页面
 */
public class QRCodeScanActivity extends DaltadexActivity implements QRCodeScanInterface {

	private QRCodeScanHandler scanHandler;
	// 裁剪区域
	private int cropX = 0;
	private int cropY = 0;
	private int cropWidth = 0;
	private int cropHeight = 0;

	/**
	 * True while the preview surface exists; surfaceDestroyed clears it, so the next resume
	 * registers the callback and waits for surfaceCreated.
	 */
	private boolean hasSurface;
	private InactivityTimer inactivityTimer;
	private MediaPlayer beepPlayer;
	private boolean playBeep;
	private boolean vibrate;

	private RelativeLayout captureContainer = null;
	private RelativeLayout cropLayout = null;

	/**
	 * Set true by initCamera once the crop rectangle has been computed; the decoder reads it
	 * through isNeedCapture.
	 */
	private boolean needCapture = false;

	/**
	 * 打开二维码页面
	 * 
	 * @param url
	 *            扫描结果
	 * @param enterIndividual
	 *            是否允许编辑
	 */
	final void openScanResult(String url, boolean enterIndividual) {
		Intent intent = new Intent(context, QRCodeWebViewActivity.class);
		intent.putExtra("com.daltadex.button.weburl", url + "&u=" + AppPrefs.getInstance().getUid());
		intent.putExtra("com.daltadex.button.title", ResourcesLibrary.getString(context, R.string.qrcode_title));
		intent.putExtra("qrcode", url);
		intent.putExtra("enedit", enterIndividual);
		startActivityForResult(intent, 1);
	}

	@Override
	protected void setContentLayout() {
		// 初始化 CameraManager
		CameraManager.init(getApplication());
		setContentView(R.layout.activity_qr_scan);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result for request 1 ends the scanner, whatever its resultCode, so leaving the
		// result page does not return to the camera.
		if (requestCode == 1) { // 从这里返回,关闭当前页面
			finish();
		}
	}

	@Override
	protected void findViews() {
		captureContainer = (RelativeLayout) findViewById(R.id.capture_containter);
		cropLayout = (RelativeLayout) findViewById(R.id.capture_crop_layout);
	}

	@Override
	protected void initViews() {
		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);

		ImageView scanLine = (ImageView) findViewById(R.id.capture_scan_line);
		// The scan line slides from the top of its parent to 90% of the parent height over 1.5 s,
		// then back again, repeating forever with no horizontal movement.
		TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0f,
				TranslateAnimation.ABSOLUTE, 0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
				TranslateAnimation.RELATIVE_TO_PARENT, 0.9f);
		animation.setDuration(1500);
		animation.setRepeatCount(TranslateAnimation.INFINITE);
		animation.setRepeatMode(Animation.REVERSE);
		// 线性插值器
		animation.setInterpolator(new LinearInterpolator());
		scanLine.setAnimation(animation);
	}

	@Override
	protected void bindListeners() {
	}

	boolean autoInitCamera = true;

	// --------------------实现接口部分：QRCodeScanInterface----------------------

	@Override
	public int getCropHeight() {
		return cropHeight;
	}

	@Override
	public int getCropWidth() {
		return cropWidth;
	}

	@Override
	public Handler getHandler() {
		return scanHandler;
	}

	@Override
	public int getX() {
		return cropX;
	}

	@Override
	public int getY() {
		return cropY;
	}

	@Override
	public void handleDecode(String qrcode) {
		// A decode counts as user activity for the inactivity timer, and the beep plays before any
		// routing happens.
		inactivityTimer.onActivity();
		playBeepAndVibrate();

		Logger.i("qrcode = " + qrcode);
		if (!qrcode.contains("id=")) {
			// 不是我们的二维码
			Toast.makeText(getApplicationContext(), qrcode, Toast.LENGTH_SHORT).show();
		} else {
			// Takes the text after "id="; for "abc?id=42" the id is "42".
			String id = qrcode.split("id=")[1];
			// 查询是否已保存的二维码,如果有,进入编辑,没有则请求服务器
			QRCodeModel qrCodeModel = QRCodeManager.getInstance().findByQrCode(qrcode);
			if (qrCodeModel == null) {
				// 请求服务器查询该二维码
				ApiClient client = ApiClient.getInstance();
				JSONObject json = client.createParams();
				try {
					json.put("Id", id);
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				// Unknown codes are sent to the server as an "Id" field on top of the client's
				// base parameters; ScanResultListener is also given the full decoded string.
				client.doByJson(0, ApiUrls.QRCODE_QUERY, json, new ScanResultListener(this, qrcode));
			} else {
				// 已经保存该二维码
				openScanResult(qrcode, true);
			}
		}
	}

	@Override
	public void initCamera(SurfaceHolder surfaceHolder) {
		try {
			CameraManager.get().openDriver(surfaceHolder);

			Point point = CameraManager.get().getCameraResolution();
			// Width and height come from point.y and point.x. Each crop value scales a layout
			// position by camera size over container size. With width 1080 and a 540 px wide
			// container, a crop frame whose left edge is at 135 px gives x = 135 * 1080 / 540 =
			// 270. Multiplying before dividing keeps the integer result exact.
			int width = point.y;
			int height = point.x;

			int x = cropLayout.getLeft() * width / captureContainer.getWidth();
			int y = cropLayout.getTop() * height / captureContainer.getHeight();

			int cropWidth = cropLayout.getWidth() * width / captureContainer.getWidth();
			int cropHeight = cropLayout.getHeight() * height / captureContainer.getHeight();

			setX(x);
			setY(y);
			setCropWidth(cropWidth);
			setCropHeight(cropHeight);
			setNeedCapture(true);
		} catch (IOException ioe) {
			return;
		} catch (RuntimeException e) {
			return;
		}
		// onPause nulls the handler, so the next successful initCamera builds a new one for the
		// reopened camera.
		if (scanHandler == null) {
			scanHandler = new QRCodeScanHandler(this);
		}
	}

	@Override
	public boolean isNeedCapture() {
		return needCapture;
	}

	@Override
	public void setCropHeight(int height) {
		cropHeight = height;
	}

	@Override
	public void setCropWidth(int width) {
		cropWidth = width;
	}

	@Override
	public void setNeedCapture(boolean isNeed) {
		needCapture = isNeed;
	}

	@Override
	public void setX(int x) {
		cropX = x;
	}

	@Override
	public void setY(int y) {
		cropY = y;
	}

	// ------------------生命周期部分------------------

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_qr_scan);

		// 初始化 CameraManager
		CameraManager.init(getApplication());
		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);
		captureContainer = (RelativeLayout) findViewById(R.id.capture_containter);
		cropLayout = (RelativeLayout) findViewById(R.id.capture_crop_layout);

		ImageView scanLine = (ImageView) findViewById(R.id.capture_scan_line);
		TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0f,
				TranslateAnimation.ABSOLUTE, 0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
				TranslateAnimation.RELATIVE_TO_PARENT, 0.9f);
		animation.setDuration(1500);
		animation.setRepeatCount(TranslateAnimation.INFINITE);
		animation.setRepeatMode(Animation.REVERSE);
		// 线性插值器
		animation.setInterpolator(new LinearInterpolator());
		scanLine.setAnimation(animation);
	}

	@Override
	protected void onDestroy() {
		inactivityTimer.shutdown();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops decoding before the camera is released, and nulls the handler so getHandler
		// returns null until the camera is set up again.
		if (scanHandler != null) {
			scanHandler.quitSynchronously();
			scanHandler = null;
		}
		CameraManager.get().closeDriver();
	}

	@Override
	protected void onResume() {
		super.onResume();
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.capture_preview);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		// When the surface survived the pause, the camera opens immediately; otherwise this
		// activity registers as the surface callback and surfaceCreated opens it.
		if (hasSurface) {
			initCamera(surfaceHolder);
		} else {
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}

		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		// The beep stays on only in normal ringer mode; silent and vibrate modes turn it off until
		// the next resume.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		prepareBeep();

		// Vibration is switched off on every resume, so playBeepAndVibrate only ever beeps.
		vibrate = false;
	}

	@Override
	public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	private final MediaPlayer.OnCompletionListener beepCompletionListener = new BeepCompletionListener(this);

	private void prepareBeep() {
		// The player is built once and kept across resumes. If the raw beep resource cannot be
		// loaded, the player is set back to null and playBeepAndVibrate then stays silent.
		if (playBeep && beepPlayer == null) {
			// Play on the music stream.
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			beepPlayer = new MediaPlayer();
			beepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			beepPlayer.setOnCompletionListener(beepCompletionListener);
			AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
			try {
				beepPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
				file.close();
				beepPlayer.setVolume(0.5f, 0.5f);
				beepPlayer.prepare();
			} catch (IOException e) {
				beepPlayer = null;
			}
		}
	}

	/**
	 * Plays beep sound and vibrates phone
	 */
	private void playBeepAndVibrate() {
		if (playBeep && beepPlayer != null) {
			beepPlayer.start();
		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(200);
		}
	}
}
