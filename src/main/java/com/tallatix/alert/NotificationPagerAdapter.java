/*
 * Serves one pager page per item in the activity's list. Each page inflates the alert_item layout,
 * is filled by the activity's bindAlert and is added to the pager. The page view itself is the key
 * object that isViewFromObject compares and destroyItem removes.
 */
package com.tallatix.alert;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.tallatix.LayoutIds;

/**
 * ViewPager adapter over the activity's item list.
 */
final class NotificationPagerAdapter extends PagerAdapter {
	final AlertActivity activity;

	NotificationPagerAdapter(AlertActivity activity) {
		this.activity = activity;
	}

	@Override	
	public final Object instantiateItem(View container, int position) {
		RelativeLayout page = null;
		// A position at or past the list size adds no page and returns null.
		if (AlertActivity.getItems(activity).size() > position) {
			LayoutInflater inflater = (LayoutInflater) activity.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflating with a null parent applies no parent layout params; the pager's addView
			// supplies them.
			page = (RelativeLayout) inflater.inflate(LayoutIds.alert_item, null);
			activity.bindAlert(page, (AlertItem) AlertActivity.getItems(activity).get(position));
			((ViewPager) container).addView(page);
		}

		return page;
	}

	@Override
	public final int getCount() {
		return AlertActivity.getItems(activity).size();
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == (RelativeLayout) object;
	}

	@Override
	public final void destroyItem(View container, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public final int getItemPosition() {
		return -2;
	}
}
