/*
 * Swipe bar that reuses the swipe_unlock_view layout with a clear-handle image. A SlideController
 * built around ClearUnlockListener is linked both ways with the SwipeToUnlockLayout, and a
 * ClearTouchListener on the handle starts the drag through startSwipe. The package-visible
 * ClearViewCallback field has no setter in this class.
 */
package com.tallatix.lockscreen.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tallatix.DrawableIds;
import com.tallatix.LayoutIds;
import com.tallatix.ViewIds;
import com.tallatix.lockscreen.ui.slider.SlideController;
import com.tallatix.lockscreen.ui.slider.SwipeToUnlockLayout;

public class LockscreenClearView extends LinearLayout {

	SlideController slider;
	SwipeToUnlockLayout swipeLayout;

	ClearViewCallback listener;

	public LockscreenClearView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LockscreenClearView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(LayoutIds.swipe_unlock_view, this, true);

		ImageView icon = findViewById(ViewIds.unlock_handle);
		// Apart from this handle image, the setup matches IPhoneUnlockView, which inflates the
		// same layout.
		icon.setImageResource(DrawableIds.clear_handle);

		slider = new SlideController(context, new ClearUnlockListener(this,
				context, icon));
		swipeLayout = findViewById(ViewIds.swipe_layout);
		swipeLayout.setController(slider);
		slider.attachLayout(swipeLayout);
		icon.setOnTouchListener(new ClearTouchListener(this, context));

	}

	// Starts dragging the handle inside the swipe layout
	static boolean startSwipe(LockscreenClearView view, View handle) {
		// Always returns true after starting the drag, so a touch caller treats the event as
		// consumed.
		view.slider.beginDrag(handle, view.swipeLayout, handle);
		return true;
	}
}
