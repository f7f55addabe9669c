/*
 * Slide-to-unlock bar inflated from swipe_unlock_view. A SlideController built around an
 * IPhoneSliderListener for the handle icon is linked both ways with the SwipeToUnlockLayout, and
 * an IPhoneTouchListener on the handle lets a touch start the drag through startSwipe. The owner
 * sets the unlock callback and the haptic flag after construction.
 */
package com.tallatix.lockscreen.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tallatix.LayoutIds;
import com.tallatix.ViewIds;
import com.tallatix.lockscreen.ui.slider.SlideController;
import com.tallatix.lockscreen.ui.slider.SwipeToUnlockLayout;

public class IPhoneUnlockView extends LinearLayout {

	SlideController slider;
	SwipeToUnlockLayout swipeLayout;

	UnlockCallback listener;

	private boolean hapticEnabled;

	public IPhoneUnlockView(Context context) {
		this(context, null, 0);
	}

	public IPhoneUnlockView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public IPhoneUnlockView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(LayoutIds.swipe_unlock_view, this, true);

		ImageView icon = findViewById(ViewIds.unlock_handle);

		slider = new SlideController(context, new IPhoneSliderListener(this, context, icon));

		swipeLayout = findViewById(ViewIds.swipe_layout);
		swipeLayout.setController(slider);
		// The layout gets its controller and the controller gets its layout, so both are linked
		// before the touch listener is attached.
		slider.attachLayout(swipeLayout);
		icon.setOnTouchListener(new IPhoneTouchListener(this, context));

	}

	// Starts dragging the handle inside the swipe layout
	static boolean startSwipe(IPhoneUnlockView view, View handle) {
		// The handle is passed both as the dragged view and as the third argument, and the true
		// result lets a touch caller report the event as consumed.
		view.slider.beginDrag(handle, view.swipeLayout, handle);
		return true;
	}

	public final void setListener(UnlockCallback listener) {
		this.listener = listener;
	}

	public final void setHapticEnabled(boolean hapticEnabled) {
		this.hapticEnabled = hapticEnabled;
		// The flag is kept on this view and forwarded to the slider when one exists.
		if(slider != null)    {
			slider.setHapticEnabled(hapticEnabled);
		}
	}

}
