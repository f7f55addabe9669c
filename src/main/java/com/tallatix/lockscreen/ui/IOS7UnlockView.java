/*
 * Horizontal container that only inflates the ios7_unlock_view layout into itself; it holds no
 * state, and its detach override just defers to LinearLayout.
 */
package com.tallatix.lockscreen.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.tallatix.LayoutIds;

public class IOS7UnlockView extends LinearLayout {

	public IOS7UnlockView(Context context) {
		this(context, null, 0);
	}

	public IOS7UnlockView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Both shorter constructors end up here, with null attributes and a zero default style when
	 * those are not given.
	 */
	public IOS7UnlockView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(LayoutIds.ios7_unlock_view, this, true);

	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

}
