/*
 * Last step of an animated dismiss: hides the page, clears the entry from the status bar, asks the
 * activity to dismiss the item and, if alerts remain, shows the next page.
 */
package com.tallatix.alert;

import android.view.View;
import android.widget.RelativeLayout;

import com.tallatix.model.NotificationHelper;

final class DismissRunnable implements Runnable {
	private final AlertItem item;
	private final View nextView;
	private final RelativeLayout layout;
	private final View view;
	final DismissAnimationListener listener;

	DismissRunnable(DismissAnimationListener listener, View view,
			AlertItem item, RelativeLayout layout, View nextView) {
		this.listener = listener;
		this.view = view;
		this.item = item;
		this.layout = layout;
		this.nextView = nextView;
	}

	@Override
	public void run() {
		view.setVisibility(View.INVISIBLE);
		NotificationHelper.dismissFromStatusBar(listener.parent.activity.context,
				item.getNotification());
		listener.parent.activity.dismissItem(listener.parent.activity.context, item);
		// The size is read after dismissItem, so it counts what that call left; with no items left
		// the next view stays hidden.
		if (AlertActivity.getItems(listener.parent.activity).size() > 0) {
			nextView.setVisibility(View.VISIBLE);
		}
	}
}
