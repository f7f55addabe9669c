package com.tallatix.alert;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v4.view.aa;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.tallatix.LayoutIds;

/**
 * ViewPager adapter over the activity's item list, using the support library's short method names.
 */
final class NotificationPagerAdapter extends aa {
	final AlertActivity activity;

	NotificationPagerAdapter(AlertActivity activity) {
		this.activity = activity;
	}

	@Override	
	public final Object a(View container, int position) {
		RelativeLayout page = null;
		// A position past the list end returns null and adds no view.
		if (AlertActivity.getItems(activity).size() > position) {
			LayoutInflater inflater = (LayoutInflater) activity.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			page = (RelativeLayout) inflater.inflate(LayoutIds.alert_item, null);
			activity.bindAlert(page, (AlertItem) AlertActivity.getItems(activity).get(position));
			((ViewPager) container).addView(page);
		}

		return page;
	}

	@Override
	public final int b() {
		return AlertActivity.getItems(activity).size();
	}

	@Override
	public final boolean a(View view, Object object) {
		// A page belongs to a view only when it is the very same object.
		return view == (RelativeLayout) object;
	}

	@Override
	public final void b(View container, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public final int c() {
		// Returning -2 makes the pager treat every page as moved, so all pages are rebuilt when
		// updatePager runs after a removal.
		return -2;
	}
}
