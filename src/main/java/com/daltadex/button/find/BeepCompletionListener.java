/*
 * Rewinds the beep player to its start whenever playback completes, so the next start() call plays
 * the whole sound again.
 */
package com.daltadex.button.find;

import android.media.MediaPlayer;

/**
 * 提示音播放完成后回到开头
 * 
 */
class BeepCompletionListener implements MediaPlayer.OnCompletionListener {

	final QRCodeScanActivity activity;

	BeepCompletionListener(QRCodeScanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		mediaPlayer.seekTo(0);// 返回原始位置
	}

}
