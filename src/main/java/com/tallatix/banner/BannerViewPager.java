/*
 * When measured with an AT_MOST height, sizes the pager to the height of its first child and
 * resizes its parent to match; other modes keep the default measurement.
 */
package com.tallatix.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jfeinstein.jazzyviewpager.JazzyViewPager;

public class BannerViewPager extends JazzyViewPager {

	/**
	 * View Pager implementation for measuring its height correctly.
	 */
	public BannerViewPager(Context context) {
		this(context, null);
	}

	public BannerViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
			int width = getMeasuredWidth();
			int height = getMeasuredHeight();
			widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
			if (getChildCount() > 0) {
				View child = getChildAt(0);
				// The child is measured at the pager's exact width and at most the default height.
				// For example, a 400 px limit and a first page needing 120 px give an exact 120
				// px.
				child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
				height = child.getMeasuredHeight();
			}
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
			// A zero height leaves the parent unchanged. Otherwise the parent, which must be a
			// RelativeLayout, gets LinearLayout params of that height.
			if (height != 0) {
				RelativeLayout parent = (RelativeLayout) getParent();
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
				parent.setLayoutParams(params);
			}
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
