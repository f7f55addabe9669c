/*
 * Starts the animated dismissal of one alert page. It hides the keyboard from the page's reply
 * input, vibrates and cancels any pending long-press timer. It then plays the dismiss animation on
 * the page layout and leaves the removal itself to DismissAnimationListener once the animation
 * ends.
 */
package com.tallatix.alert;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.tallatix.AnimIds;
import com.tallatix.ViewIds;

final class DismissAnimatedClickListener implements View.OnClickListener {
	private final AlertItem item;
	private final View nextView;
	private final RelativeLayout layout;
	private final View view;
	final AlertActivity activity;

	DismissAnimatedClickListener(AlertActivity activity,
			RelativeLayout layout, View view, AlertItem item, View nextView) {
		this.activity = activity;
		this.layout = layout;
		this.view = view;
		this.item = item;
		this.nextView = nextView;
	}

	@Override
	public final void onClick(View v) {
		// The page layout must contain a reply_input view; without it findViewById returns null
		// and reading the window token throws.
		final EditText input = ((EditText) layout
				.findViewById(ViewIds.reply_input));
		final InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(input.getWindowToken(),
				InputMethodManager.RESULT_UNCHANGED_SHOWN);
		// A haptic tick for the dismiss, and any pending long-press timer is cancelled first, so
		// it does not fire while the alert animates out.
		activity.getController().vibrateForAction(3);
		if (activity.helper != null)
			activity.helper.cancel();
		// The listener carries the view, the item and the next view, so the step after the
		// animation can hide this page and reveal the following one.
		final Animation slideOut = AnimationUtils.loadAnimation(
				activity.context, AnimIds.alert_dismiss);
		slideOut.setAnimationListener(new DismissAnimationListener(this, view,
				item, layout, nextView));
		layout.startAnimation(slideOut);
	}
}
