package com.tallatix.system;

import android.media.MediaPlayer;

import com.tallatix.util.CallbackCountDownTimer;

/**
 * Stops and releases the player 10000 ms after start so long sounds are cut off.
 */
final class MediaPlayerStopper extends CallbackCountDownTimer {

	private final MediaPlayer player;

	MediaPlayerStopper(MediaPlayer player) {
		super(10000L);
		this.player = player;
	}

	@Override
	protected final void onTimeout() {
		this.player.stop();
		this.player.release();
	}
}
