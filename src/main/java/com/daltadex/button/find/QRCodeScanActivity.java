/*
 * Camera screen that scans QR codes and routes each result. The surface callbacks and onResume
 * open the camera and map the on-screen crop frame into camera pixels. The scan handler reads that
 * frame back through the QRCodeScanInterface getters, and the decoder then calls handleDecode. A
 * code containing "id=" is looked up locally and, if unknown, on the server through
 * QRCodeLookupListener. The pages opened for it use request code 1, so this screen finishes when
 * they return. onPause stops the scan handler and closes the camera, and onResume reopens both.
 */
package com.daltadex.button.find;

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
import com.daltadex.button.model.QRCodeManager;
import com.daltadex.button.model.QRCodeModel;
import com.daltadex.button.network.ServerApiController;
import com.daltadex.button.network.ServiceUrls;
import com.daltadex.button.support.ServerLogger;
import com.daltadex.library.utils.ResourcesLibrary;
import com.zbar.lib.camera.CameraManager;
import com.zbar.lib.decode.InactivityTimer;
import com.zbar.lib.decode.QRCodeScanHandler;
import com.zbar.lib.decode.QRCodeScanInterface;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 二维码扫描界面
 * 
 */
public class QRCodeScanActivity extends DaltadexActivity implements QRCodeScanInterface{
	private QRCodeScanHandler scanHandler;
	/**
	 * True between surfaceCreated and surfaceDestroyed; onResume opens the camera directly only
	 * while it is set, otherwise it waits for surfaceCreated.
	 */
	private boolean surfaceReady;
	private InactivityTimer inactivityTimer;
	private MediaPlayer beepPlayer;
	/**
	 * Recomputed on each onResume and false unless the ringer mode is normal.
	 */
	private boolean playBeep;
	private boolean vibrate;
	/**
	 * The crop rectangle, in camera-preview pixels, is computed in initCamera and read by the scan
	 * handler through getX, getY, getCropWidth and getCropHeight.
	 */
	private int cropX = 0;
	private int cropY = 0;
	private int cropWidth = 0;
	private int cropHeight = 0;
	private RelativeLayout captureContainer = null;
	private RelativeLayout cropLayout = null;
	/**
	 * Set true once initCamera has computed the crop; the decoder reads it through isNeedCapture.
	 */
	private boolean needCapture = false;
	boolean scanEnabled = true;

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

	/**
	 * Returns the crop origin for the decoder, not a view position.
	 */
	@Override
	public int getX() {
		return cropX;
	}

	@Override
	public int getY() {
		return cropY;
	}

	/**
	 * 修改二维码的绘图高度
	 * 
	 * @param cropHeight
	 */
	@Override
	public void setCropHeight(int cropHeight) {
		this.cropHeight = cropHeight;
	}

	/**
	 * 修改二维码的绘图宽度
	 * 
	 * @param cropWidth
	 */
	@Override
	public void setCropWidth(int cropWidth) {
		this.cropWidth = cropWidth;
	}
	
	/**
	 * 需要捕获二维码标记
	 */
	@Override
	public void setNeedCapture(boolean b) {
		needCapture = b;
	}
	
	/**
	 * 区域的x坐标
	 * 
	 * @param cropX
	 */
	@Override
	public void setX(int cropX) {
		this.cropX = cropX;
	}

	/**
	 * 区域的y坐标
	 * 
	 * @param cropY
	 */
	@Override
	public void setY(int cropY) {
		this.cropY = cropY;
	}

	/**
	 * 配置二维码页面视图
	 * 
	 */
	@Override
	protected void setupLayout() {
		// CameraManager is set up with the application before any CameraManager.get() call in
		// initCamera or onPause.
		CameraManager.init(getApplication());
		setContentView(R.layout.activity_qr_scan);
	}

	@Override
	protected void initData() {
		surfaceReady = false;
		inactivityTimer = new InactivityTimer(this);
		//扫描线的显示
		ImageView mQrLineView = (ImageView) findViewById(R.id.capture_scan_line);
		// The scan line slides from the top of its parent to 90% of the parent's height over 1.5
		// s, then reverses, without end.
		TranslateAnimation animation = new TranslateAnimation(
				Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f,
				Animation.RELATIVE_TO_PARENT, 0.f, Animation.RELATIVE_TO_PARENT,
				0.9f);
		animation.setDuration(1500);
		animation.setRepeatCount(Animation.INFINITE);
		animation.setRepeatMode(Animation.REVERSE);
		animation.setInterpolator(new LinearInterpolator());
		mQrLineView.setAnimation(animation); // 设置滚动条
	}

	@Override
	protected void findViews() {
		captureContainer = (RelativeLayout) findViewById(R.id.capture_containter);
		cropLayout = (RelativeLayout) findViewById(R.id.capture_crop_layout);
	}

	@Override
	protected void bindListeners() {

	}
	
	
	/**
	 * Held as a field so every player that initBeepPlayer creates shares this one listener.
	 */
	private final MediaPlayer.OnCompletionListener beepCompletionListener = new BeepCompletionListener(this);// 声音播放完成，返回初位置

	/**
	 * 处理扫描得到的二维码内容
	 */
	@Override
	public void handleDecode(final String qrcode) {
		// Each decode counts as activity for the inactivity timer before the sound plays.
		inactivityTimer.onActivity();
		beepAndVibrate();// 播放设置声音
                
		ServerLogger.i("qrcode = " + qrcode);
		// Content without "id=" is only shown as a toast, and no page opens.
		if (!qrcode.contains("id=")) {// 内容不存在
			Toast.makeText(getApplicationContext(), qrcode, Toast.LENGTH_SHORT)
					.show();
		} else {
			// Takes the text between the first "id=" and any second one; "…?id=abc" gives "abc".
			// With limit -1, a trailing "id=" yields an empty string instead of a missing element.
			final String id = qrcode.split("id=", -1)[1];
			QRCodeManager manager = QRCodeManager.getInstance();
			// The local lookup uses the whole scanned string, while the server request sends only
			// the extracted id.
			QRCodeModel model = manager.fetchQrCode(qrcode);
			if (model == null) {// 在本地的仓库中没有找到相应的二维码内容
				// For a code not known locally, QRCodeLookupListener decides between the setup
				// page, the editable view and the read-only view.
				ServerApiController controller = ServerApiController
						.getInstance();

				JSONObject params = controller.createBaseParams();
				try {
					params.put("Id", id);// 设置id的内容
				} catch (JSONException e) {
					e.printStackTrace();
				}

				// 开始执行二维码的web请求
				controller.doByJson(0, ServiceUrls.securityInfoUrl, params,
						new QRCodeLookupListener(this, qrcode));
			} else {// 仓库中存在该二维码内容，直接打开页面
				// A locally stored code is treated as the user's own, so the page opens editable.
				openWebView(qrcode, true);
			}
		}
	}

	/**
	 * 打开二维码对应的web页面
	 * 
	 * @param url
	 * @param editable
	 */
	final void openWebView(final String url, final boolean editable) {
		// url serves as both the page address and the code passed on; request code 1 makes
		// onActivityResult finish this scanner when the page returns.
		Intent intent = new Intent(appContext, QRCodeWebViewActivity.class);
		intent.putExtra("com.daltadex.button.weburl", url);
		intent.putExtra("com.daltadex.button.title", ResourcesLibrary.getString(
				appContext, R.string.qrcode_title));
		intent.putExtra("qrcode", url);
		intent.putExtra("enedit", editable);
		startActivityForResult(intent, 1);
	}

	@Override
	public void initCamera(SurfaceHolder surfaceHolder) {
		try {
			CameraManager.get().openDriver(surfaceHolder);
			Point point = CameraManager.get().getCameraResolution();
			// The preview resolution is read with x and y swapped, so width is point.y and height
			// is point.x.
			int width = point.y;
			int height = point.x;
			
			// 修改二维码截取 位置，这里考虑到手机分辨率的差异比例，修改起始坐标和宽高
			// 裁剪将原来的屏幕资料，根据比例进行计算
			int x = cropLayout.getLeft() * width / captureContainer.getWidth();
			// Each crop edge is scaled from container pixels to camera pixels. A frame left of 180
			// in a 1080-wide container with a 720-wide camera frame gives x = 180*720/1080 = 120.
			// Multiplying before dividing keeps integer precision.
			int y = cropLayout.getTop() * height / captureContainer.getHeight();

			int cropWidth = cropLayout.getWidth() * width
					/ captureContainer.getWidth();
			int cropHeight = cropLayout.getHeight() * height
					/ captureContainer.getHeight(); 

			setX(x);
			setY(y);
			setCropWidth(cropWidth);
			setCropHeight(cropHeight);
			// 设置是否需要截图
			setNeedCapture(true);
		} catch (IOException ioe) {
			// If the driver fails to open, or the container has no size yet (division by zero is a
			// RuntimeException), setup stops here and no scan handler is created.
			return;
		} catch (RuntimeException e) {
			return;
		}
		// Created at most once per resume; onPause nulls it so the next initCamera builds a new
		// one.
		if (scanHandler == null) {
			// 设置二维码扫描接口
			scanHandler = new QRCodeScanHandler(this);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The pages this screen opens all use request code 1, so returning from any of them ends
		// scanning.
		switch (requestCode) {
		case 1: // 关闭二维码页面
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qr_scan);
		// 初始化摄像头扫描的参数
		CameraManager.init(getApplication());
		surfaceReady = false;
		inactivityTimer = new InactivityTimer(this);
		captureContainer = (RelativeLayout) findViewById(R.id.capture_containter);
		cropLayout = (RelativeLayout) findViewById(R.id.capture_crop_layout);
		//扫描线的显示
		ImageView mQrLineView = (ImageView) findViewById(R.id.capture_scan_line);
		TranslateAnimation animation = new TranslateAnimation(
				Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f,
				Animation.RELATIVE_TO_PARENT, 0.f, Animation.RELATIVE_TO_PARENT,
				0.9f);
		animation.setDuration(1500);
		animation.setRepeatCount(Animation.INFINITE);
		animation.setRepeatMode(Animation.REVERSE);
		animation.setInterpolator(new LinearInterpolator());
		mQrLineView.setAnimation(animation); // 设置滚动条
	}

	@Override
	protected void onDestroy() {
		// Stops the inactivity timer before the activity is torn down.
		inactivityTimer.shutdown();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The scan handler is shut down before the camera driver is closed.
		if (scanHandler != null) {
			// 同步退出二维码扫描
			scanHandler.quitSynchronously();
			scanHandler = null;
		}
		// 摄像头关闭
		CameraManager.get().closeDriver();
	}

	@Override
	protected void onResume() {
		super.onResume();
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.capture_preview);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		// If the surface already exists the camera opens now; otherwise surfaceCreated opens it
		// when the surface arrives.
		if (surfaceReady) {
			// 执行摄像头的的初始
			initCamera(surfaceHolder);
		} else {
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		// 设置声音
		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		// Silent and vibrate ringer modes turn the beep off until the next onResume.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		initBeepPlayer();
		// 震荡
		vibrate = false;
	}
	
	/**
	 * 初始化提示音播放器
	 */
	private void initBeepPlayer() {
		// Builds the player at most once; if loading throws, it stays null and beepAndVibrate
		// skips the sound.
		if (playBeep && beepPlayer == null) {
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			beepPlayer = new MediaPlayer();
			beepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			beepPlayer.setOnCompletionListener(beepCompletionListener);

			//打开提示音文件
			AssetFileDescriptor file = getResources().openRawResourceFd(
					R.raw.beep);
			try {
				// The descriptor is closed right after setDataSource, and prepare() runs
				// synchronously, so the sound is ready for start().
				beepPlayer.setDataSource(file.getFileDescriptor(),
						file.getStartOffset(), file.getLength());
				// 二维码声音文件关闭
				file.close();
				beepPlayer.setVolume(0.5f, 0.5f);
				beepPlayer.prepare();
			} catch (IOException e) {
				beepPlayer = null;
			}
		}
	}

	/**
	 * 开始播放设置声音
	 */
	private void beepAndVibrate() {
		if (playBeep && beepPlayer != null) {
			beepPlayer.start();// 开始声音播放
		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(200L);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Opens the camera only on the first creation after the flag was cleared.
		if (!surfaceReady) {
			surfaceReady = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Cleared so the next onResume waits for surfaceCreated instead of using a surface that is
		// gone.
		surfaceReady = false;
	}
	
	@Override
	public boolean isNeedCapture() {
		return needCapture;
	}
}
