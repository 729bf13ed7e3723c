package com.daltadex.button.support;

import android.media.MediaPlayer;

import com.daltadex.button.MainApplication;

/**
 * Plays one raw sound resource (the out-of-range warning); one player at a time.
 */
public final class SoundPlayer {
	private static SoundPlayer instance;
	private final int soundRes;
	private MediaPlayer player;

	private SoundPlayer(int soundRes) {
		this.soundRes = soundRes;
	}

	/**
	 * The player of the sound; a different sound releases the previous player.
	 */
	public static synchronized SoundPlayer getInstance(int soundRes) {
		// Asking for another sound frees the old player, so at most one MediaPlayer is held.
		if (instance != null && instance.soundRes != soundRes) {
			release();
		}
		if (instance == null) {
			instance = new SoundPlayer(soundRes);
		}
		return instance;
	}

	/** Plays the sound from the start. */
	public void playSound() {
		if (player == null) {
			// create returns null when the sound cannot be prepared; playback is then skipped and
			// tried again on the next call.
			player = MediaPlayer.create(MainApplication.getAppContext(), soundRes);
			if (player == null) {
				return;
			}
		}
		if (player.isPlaying()) {
			// Seeking restarts a sound that is already playing instead of starting a second one.
			player.seekTo(0);
		} else {
			player.start();
		}
	}

	public void stopSound() {
		if (player != null && player.isPlaying()) {
			player.pause();
			// Rewinding after the pause makes the next play start from the beginning.
			player.seekTo(0);
		}
	}

	/** Frees the player; the next getInstance makes a new one. */
	public static synchronized void release() {
		if (instance != null && instance.player != null) {
			instance.player.release();
			instance.player = null;
		}
		instance = null;
	}
}
