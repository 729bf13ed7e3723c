/*
 * Screen for choosing a new avatar. On start it reads REQUEST_CODE, id and type from the intent,
 * then opens the camera (code 1, writing to tempFile in Downloads) or a gallery picker (code 2).
 * The result is shown in SmartImageView, which a TouchZoomListener zooms through one shared
 * ZoomModel. Confirm queues message 1 to SaveHandler; saveCroppedAvatar then crops the view,
 * writes a JPEG to the private avatar file, sends event 3 for dog avatars and uploads the file.
 * Retake reopens the picker or closes the screen.
 */
package com.daltadex.button.avator;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.WindowManager;

import com.daltadex.button.EventCenter;
import com.daltadex.button.DaltadexActivity;
import com.daltadex.button.R;
import com.daltadex.button.model.DogManager;
import com.daltadex.button.network.FileUploader;
import com.daltadex.button.network.ServerApiController;
import com.daltadex.button.network.ServiceUrls;
import com.daltadex.button.widget.DimPanelBottomBar;
import com.daltadex.button.widget.TouchZoomListener;
import com.daltadex.button.widget.ZoomModel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeAvatorActivity extends DaltadexActivity {

	private SmartImageView previewView;

	private File tempFile;

	/**
	 * Created with the activity, so it is bound to the main thread's looper; message 1 later runs
	 * saveCroppedAvatar from that queue.
	 */
	private Handler handler = new SaveHandler(this);

	private DimPanelBottomBar bottomBar;

	//请求码
	private int requestCode;
	
	private ZoomModel zoomState;

	private TouchZoomListener touchListener;
	
	//目标id
	private long targetId;
	//头像类型
	private int avatorType;

	private void loadIntentData(Intent data) {
		if (data != null) {
			Uri uri = data.getData();
			previewView.setImageUri(uri);;
		}
	}

	private void loadImageUri(Uri uri) {
		if (uri != null) {
			previewView.setImageUri(uri);
		}
	}

	/**
	 * 重新拍照或关闭，并删除临时文件
	 */
	final void retakeOrClose() {
		// Code 1 reopens the camera into the same tempFile and code 2 closes the screen; tempFile
		// is deleted whatever the code is.
		switch (requestCode) {
		case 1: {
			launchPicker();
			break;
		}
		case 2: {
			finish();
			break;
		}
		}
		
		tempFile.delete();
	}
	
	/**
	 * 保存头像并关闭
	 */
	final void confirmAndFinish(){
		// The save is only queued here. finish() is requested first, and saveCroppedAvatar runs
		// when the looper reaches the message.
		handler.sendEmptyMessage(1);
		finish();
	}

	private void launchPicker() {
		switch (requestCode) {
		case 1:

			// EXTRA_OUTPUT makes the camera write its photo to tempFile, which onActivityResult
			// loads back from that file rather than from the returned intent.
			Intent takePictureIntent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(tempFile));
			startActivityForResult(takePictureIntent,
					1);

			break;

		case 2:

			Intent intent = new Intent(); // Pick an item from the data
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");

			// If starting ACTION_GET_CONTENT throws, for example when no app handles it, the same
			// intent is retried with ACTION_PICK.
			try {
				intent.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(intent,
						2);
			} catch (Exception e) {
				intent.setAction(Intent.ACTION_PICK);
				startActivityForResult(intent,
						2);
			}
			break;
		}
	}

	/**
	 * 保存头像并回传
	 */
	final void saveCroppedAvatar() {
		// 获取裁剪后的图片
		Bitmap presetBitmap = previewView.getSelectedImage();
		if (presetBitmap != null) {
			// 将裁剪的的头像写到文件
			try {
				// Uses the same name that AvatorStorage.getAvatorFile resolves in the private
				// files directory, so uploadAvatar and the loaders read this file.
				FileOutputStream stream = openFileOutput(AvatorStorage.buildFileName(avatorType,targetId),
						Context.MODE_PRIVATE);

				presetBitmap.compress(Bitmap.CompressFormat.JPEG, 30, stream); // 写入文件
				stream.close();

				// 删除临时文件
				tempFile.delete();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			// 狗的头像：发送更新事件
			if (avatorType == 2) {
				EventCenter.sendEvent(3,
						(int) targetId, 0, presetBitmap);
			}

			uploadAvatar();
		}
	}

	private void uploadAvatar() {
		File uploadFile = AvatorStorage.getAvatorFile(avatorType, targetId);

		FileUploader uploader = new FileUploader(this);
		uploader.setOnUploadListener(new AvatarUploadListener(this));

		JSONObject param = ServerApiController.getInstance().createBaseParams();
		try {
			// Type 1 sends type=1. Type 2 also looks up the dog by targetId and sends its PetId as
			// a string. Any other type sends only the base params.
			switch (avatorType) {
				case 1:
					param.put("type", 1);
					break;
				case 2:
					String petId = String.valueOf(DogManager.getInstance()
							.findDogById(targetId).getPetId());
					param.put("PetId", petId);
					param.put("type", 2);
					break;
			}
		} catch (JSONException e) {
		}

		uploader.uploadFile(uploadFile, ServiceUrls.headImageUrl, "headImg",
				param);
	}
	
	private void resetZoom() {
		zoomState.reset();
	}

	@Override
	protected void setupLayout() {
		setContentView(R.layout.avator_takepicture_activity);
	}

	@Override
	protected void findViews() {
		previewView = (SmartImageView) findViewById(R.id.preview);
		bottomBar = (DimPanelBottomBar)findViewById(R.id.bottom_bar);
	}

	@Override
	protected void initData() {
		// 隐藏状态栏
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		Intent intent = getIntent();
		// 传递过来的请求码
		requestCode = intent.getIntExtra("REQUEST_CODE",
				1);

		zoomState = new ZoomModel();
		previewView.setZoomState(zoomState);
		
		touchListener = new TouchZoomListener();
		touchListener.setZoomState(zoomState);
		previewView.setOnTouchListener(touchListener);
		
		//目标id和保存头像类型
		targetId = intent.getLongExtra("id",0);
		avatorType = intent.getIntExtra("type",0);

		// Built from type and id, so it must follow those reads. It must exist before launchPicker
		// hands it to the camera.
		tempFile = new File(AvatorStorage.downloadDir,AvatorStorage.buildFileName(avatorType, targetId));


		launchPicker();

	}

	@Override
	protected void bindListeners() {
		bottomBar.setOnItemClickListener(new PhotoOptionListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other result, such as a cancelled camera or picker, ends the screen with
		// RESULT_CANCELED.
		if (resultCode == RESULT_OK) {
			resetZoom();
			switch (requestCode) {
			case 1: {
				loadImageUri(Uri.fromFile(tempFile));
				break;
			}
			case 2: {
				loadIntentData(data);
				break;
			}
			default: {
				break;
			}
			}
		} else {
			setResult(RESULT_CANCELED);
			this.finish();
		}
	}
}
