/*
 * GlowPad-based unlock control inflated from jb_unlock_view. The left-handle preference chooses
 * the target set, and a GlowPadTriggerListener receives the triggered target. The nexus theme adds
 * a wave animation and a screen-on receiver that stays registered until the view is detached,
 * while other themes hide the point cloud and use a fixed handle drawable. The owner supplies the
 * animation callback and the haptic flag after construction.
 */
package com.tallatix.lockscreen.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.fima.glowpadview.GlowPadView;
import com.tallatix.ArrayIds;
import com.tallatix.DrawableIds;
import com.tallatix.LayoutIds;
import com.tallatix.PreferenceUtils;
import com.tallatix.ViewIds;

public class JBUnlockView extends LinearLayout {

	private Context context;

	GlowPadView glowPad;
	UnlockAnimationCallback listener;

	private boolean hapticEnabled;
	private BroadcastReceiver screenReceiver;

	public JBUnlockView(Context context) {
		this(context, null, 0);
	}

	public JBUnlockView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public JBUnlockView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;

		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(LayoutIds.jb_unlock_view, this, true);

		glowPad = findViewById(ViewIds.glow_pad_view);

		// Values other than camera, google or ringer leave the glow pad with the targets from its
		// layout.
		String lockHandle = PreferenceUtils.getString(context, "pref_lockscreen_left_handle");
		if (lockHandle.equals("camera")) {
			glowPad.setTargetResources(ArrayIds.targets_camera);
		} else if (lockHandle.equals("google")) {
			glowPad.setTargetResources(ArrayIds.targets_google);
		} else if (lockHandle.equals("ringer")) {
			AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			// Ringer targets follow the ringer mode read once at construction; a mode outside
			// these three cases sets no targets.
			switch (am.getRingerMode()) {
				case AudioManager.RINGER_MODE_VIBRATE:
					glowPad.setTargetResources(ArrayIds.targets_ringer_vibrate);
					break;
				case AudioManager.RINGER_MODE_NORMAL:
					glowPad.setTargetResources(ArrayIds.targets_ringer_normal);
					break;
				case AudioManager.RINGER_MODE_SILENT:
					glowPad.setTargetResources(ArrayIds.targets_ringer_silent);
					break;
			}
		}
		glowPad.setOnTriggerListener(new GlowPadTriggerListener(this, context));

		// Only the nexus theme registers a receiver, so it is the only path that needs cleanup on
		// detach.
		if (PreferenceUtils.getString(context, "pref_lockscreen_theme").equals("nexus")) {
			glowPad.startWaveAnimation();
			screenReceiver = new ScreenOnReceiver(this);
			// The receiver is registered on the constructor's context, which is also the context
			// used to unregister it.
			context.registerReceiver(screenReceiver, new IntentFilter(Intent.ACTION_SCREEN_ON));
		} else {
			glowPad.setPointCloudVisible(false);
			glowPad.setHandleResource(DrawableIds.glowpad_handle);
		}

	}

	public final void setListener(UnlockAnimationCallback listener) {
		this.listener = listener;
	}

	public final void setHapticEnabled(boolean hapticEnabled) {
		this.hapticEnabled = hapticEnabled;
		// glowPad is assigned in the constructor, so by the time an owner calls this the flag goes
		// straight to it.
		if(glowPad != null)    {
			glowPad.setHapticFeedback(hapticEnabled);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		// The receiver exists only for the nexus theme, hence the null check before unregistering;
		// it is released once.
		if (screenReceiver != null) {
			context.unregisterReceiver(screenReceiver);
			screenReceiver = null;
		}
	}

}
