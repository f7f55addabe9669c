/*
 * Runs when the iPhone-style slider is swiped through: it unlocks directly only for a non-secure
 * keyguard, queues a screen-off task that re-enables the keyguard if it is not locked by then,
 * reports onUnlock to the view's listener when one is set, and returns the icon to the slider's
 * start.
 */
package com.tallatix.lockscreen.ui;

import android.content.Context;
import android.widget.ImageView;

import com.tallatix.lockscreen.ui.slider.SwipeCallback;
import com.tallatix.system.KeyguardHelper;
import com.tallatix.system.ScreenStateReceiver;

/**
 * Listener for the iPhone style unlock view.
 */
final class IPhoneSliderListener implements SwipeCallback {

	private final Context context;
	private final ImageView icon;
	final IPhoneUnlockView view;

	IPhoneSliderListener(IPhoneUnlockView phoneUnlockView, Context pContext, ImageView iconView) {
		view = phoneUnlockView;
		context = pContext;
		icon = iconView;
	}

	@Override
	public final void perform() {
		if (!KeyguardHelper.isKeyguardSecure(context))
			KeyguardHelper.unlock(context);
		ScreenStateReceiver.addScreenOffTask(new Thread(new IPhoneUnlockRunnable(this, context)));
		if (view.listener != null) {
			view.listener.onUnlock();
		}
		icon.setX(view.slider.getStartX());
	}

}
