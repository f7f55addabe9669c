/*
 * Ends the dismiss animation: when the layout's animation ends it posts a DismissRunnable to a new
 * Handler, so the item is removed in a later message and not inside the animation callback. Repeat
 * and start events are ignored.
 */
package com.tallatix.alert;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

final class DismissAnimationListener implements Animation.AnimationListener {
	private final AlertItem item;
	private final View nextView;
	private final RelativeLayout layout;
	private final View view;
	final DismissAnimatedClickListener parent;

	DismissAnimationListener(DismissAnimatedClickListener parent, View view,
			AlertItem item, RelativeLayout layout, View nextView) {
		this.parent = parent;
		this.view = view;
		this.item = item;
		this.layout = layout;
		this.nextView = nextView;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		final Handler h = new Handler();
		h.post(new DismissRunnable(this, view, item, layout, nextView));
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
