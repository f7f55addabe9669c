/*
 * Outer pager with a fixed edge-glow color. It lets nested BannerViewPager children take
 * horizontal drags, and disableTouch can switch all of its touch handling off.
 */
package com.tallatix.lockscreen.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tallatix.banner.BannerViewPager;

import uk.co.androidalliance.edgeeffectoverride.EdgeEffectViewPager;

public class ContainerViewPager extends EdgeEffectViewPager {

	private boolean touchEnabled = true;

	public ContainerViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		setEdgeEffectColor(Color.parseColor("#FFFFFF"));
	}

	@Override
	protected final boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
		return v != this && v instanceof BannerViewPager ? true
				: super.canScroll(v, checkV, dx, x, y);
	}

	/**
	 * Nothing here sets the flag back, so from this call on both touch methods return false.
	 */
	public final void disableTouch() {
		touchEnabled = false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return touchEnabled ? super.onInterceptTouchEvent(event) : false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return touchEnabled ? super.onTouchEvent(event) : false;
	}
}
