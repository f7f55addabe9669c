/*
 * Runs after the removal animation: hides the page, passes the entry to the keyguard helper,
 * removes the item from the activity's list, marks the controller hidden, vibrates and finishes
 * the alert activity.
 */
package com.tallatix.alert;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.tallatix.system.KeyguardHelper;

final class RemoveRunnable implements Runnable {
	private final AlertItem item;
	private final Context context;
	private final RelativeLayout layout;
	final AnimationEndListener listener;

	RemoveRunnable(AnimationEndListener listener, RelativeLayout layout,
			Context context, AlertItem item) {
		this.listener = listener;
		this.layout = layout;
		this.context = context;
		this.item = item;
	}

	@Override
	public void run() {
		layout.setVisibility(View.INVISIBLE);
		KeyguardHelper.unlockWithNotification(context,
				item.getNotification());
		// The item is removed before updateIndicator, so the indicator's count already reflects
		// the removal.
		AlertActivity.getItems(listener.activity).remove(item);
		listener.activity.updateIndicator();
		// The controller is marked hidden before finish, so it no longer reports being shown once
		// the screen closes.
		listener.activity.getController().markHidden();
		listener.activity.getController().vibrateForAction(3);
		AlertActivity.getInstance().finish();
	}
}
