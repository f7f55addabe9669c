/*
 * Holds what one banner needs while it is shown: the entry, its view, the pager it belongs to, a
 * show timer and an int mode that starts at 1. Callers fill it through the setters and read it
 * back through the getters.
 */
package com.tallatix.model;

import android.view.View;
import android.view.ViewGroup;

import com.tallatix.banner.BannerViewPager;
import com.tallatix.util.CallbackCountDownTimer;

public final class BannerSlot {

	private CallbackCountDownTimer showAnimation;
	private CallbackCountDownTimer hideAnimation;
	private View view;
	private Entry entry;
	private BannerViewPager pager;
	private int mode = 1;
	
	public final BannerViewPager getPager() {
		return pager;
	}
	
	public final void setMode(final int mode) {
		this.mode = mode;
	}
	
	public final void setView(final View view) {
		this.view = view;
	}
	
	public final void setPager(final BannerViewPager pager) {
		this.pager = pager;
	}
	
	public final void setEntry(final Entry entry) {
		this.entry = entry;
	}
	
	public final void setShowAnimation(final CallbackCountDownTimer showAnimation) {
		this.showAnimation = showAnimation;
	}
	
	public final Entry getEntry() {
		return entry;
	}
	
	public final View getView() {
		return view;
	}
	
	public final CallbackCountDownTimer getShowAnimation() {
		return showAnimation;
	}
	
	public final CallbackCountDownTimer getHideAnimation() {
		return hideAnimation;
	}
	
	public final int getMode() {
		return mode;
	}

	/** Detaches the view from its old container so that it can be added to a new one. */
	public final void prepareView() {
		// Android throws IllegalStateException when a view that already has a parent is added to
		// another container, so this runs first. It throws NullPointerException if no view was
		// set, and the cast assumes the parent is a ViewGroup.
		if (view.getParent() != null)
			((ViewGroup) view.getParent()).removeView(view);
	}
}
