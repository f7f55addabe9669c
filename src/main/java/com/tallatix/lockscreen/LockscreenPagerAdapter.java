package com.tallatix.lockscreen;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jfeinstein.jazzyviewpager.JazzyViewPager;
import com.tallatix.LayoutIds;

final class LockscreenPagerAdapter extends PagerAdapter {

    final LockscreenActivity activity;

    LockscreenPagerAdapter(LockscreenActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Fixed two pages: banners at 0 and an empty page at 1 that is swiped to for dismissal.
     */
    @Override
    public final int getCount() {
        return 2;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // Page 1's object is null, so it never matches a view.
        return view == object;
    }

    /**
     * Remove a page from its container.
     *
     * @param container The containing View from which the page will be removed.
     * @param object    The page object to be removed.
     */
    @Override
    public final void destroyItem(View container, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    /**
     * Create the page for the given position and add it to the container.
     *
     * @param container The containing View in which the page will be shown.
     * @param position  The page position to be instantiated.
     * @return Returns the new page, or null for the empty page.
     */
    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        RelativeLayout layout = null;

        // Only the first page gets a layout; the second one stays empty.
        if (position == 0) {
            layout = (RelativeLayout) activity.getLayoutInflater().inflate(LayoutIds.bannerPage, null);
            container.addView(layout, 0);
            ((JazzyViewPager) container).setObjectForPosition(layout, position);
        }
        return layout;
    }
}
