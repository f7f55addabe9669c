/*
 * When an animation finishes, posts a RemoveRunnable to a Handler, so the item's removal runs as a
 * later message and not inside the animation callback; repeat and start events are ignored.
 */
package com.tallatix.alert;

import android.content.Context;
import android.os.Handler;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

final class AnimationEndListener implements Animation.AnimationListener {
	private final AlertItem item;
	private final Context context;
	private final RelativeLayout layout;
	final AlertActivity activity;

	AnimationEndListener(AlertActivity activity, RelativeLayout layout,
			Context context, AlertItem item) {
		this.activity = activity;
		this.layout = layout;
		this.context = context;
		this.item = item;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// A no-argument Handler uses the calling thread's Looper, so the removal is queued on the
		// thread that delivered the animation callback.
		final Handler h = new Handler();
		h.post(new RemoveRunnable(this, layout, context, item));
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
