/*
 * Keeps the status bar ringer icon in step with the ringer mode: on each broadcast it reads the
 * current mode from AudioManager rather than from the intent, shows the silent or vibrate icon,
 * and hides the icon for normal mode. The mapping matches the one StatusBarView applies when it is
 * built, so the icon agrees before and after changes.
 */
package com.tallatix.lockscreen.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;
import android.widget.ImageView;

import com.tallatix.DrawableIds;

/**
 * Receiver for listening for ringer mode updates.
 */
final class RingerModeReceiver extends BroadcastReceiver {
	final StatusBarView statusBar;
	private final ImageView icon;

	RingerModeReceiver(StatusBarView statusBarView, ImageView ringerView) {
		statusBar = statusBarView;
		icon = ringerView; 
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		final AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		switch (audioManager.getRingerMode()) {
			case AudioManager.RINGER_MODE_SILENT:
				icon.setImageResource(DrawableIds.ic_ringer_silent);
				icon.setVisibility(View.VISIBLE);
				break;
			case AudioManager.RINGER_MODE_VIBRATE:
				icon.setImageResource(DrawableIds.ic_ringer_vibrate);
				icon.setVisibility(View.VISIBLE);
				break;
			case AudioManager.RINGER_MODE_NORMAL:
				icon.setVisibility(View.GONE);
				break;
		}

	}
}
