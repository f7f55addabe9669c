package com.tallatix.lockscreen;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.tallatix.PreferenceUtils;
import com.tallatix.ViewIds;
import com.tallatix.model.BannerSlot;

import java.util.Iterator;

/**
 * OnPageChangeListener for swipe gestures and interacting with banners
 */
final class LockscreenPageListener implements ViewPager.OnPageChangeListener {

    final LockscreenActivity activity;
    private final ViewPager pager;

    // selected page
    private int selectedPage;

    /**
     * @param activity  owning lockscreen
     * @param viewPager banner viewpager this listener is attached to
     */
    LockscreenPageListener(LockscreenActivity activity, ViewPager viewPager) {
        this.activity = activity;
        pager = viewPager;
        selectedPage = 0;
    }

    /**
     * This method will be invoked when the current page is scrolled, either as part
     * of a programmatically initiated smooth scroll or a user initiated touch scroll.
     *
     * @param position             Position index of the first page currently being displayed.
     *                             Page position+1 will be visible if positionOffset is nonzero.
     * @param positionOffset       Value from [0, 1) indicating the offset from the page at position.
     * @param positionOffsetPixels Value in pixels indicating the offset from position.
     */
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Fade while the banner page 0 is selected; at offset 0.2 alpha is 0.4, and from 1/3 on it
        // is 0.
        if (selectedPage != 1) {
            Iterator<BannerSlot> it = BannerManager.getBanners().iterator();
            while (it.hasNext()) {
                float alpha = 1 - positionOffset * 3;
                if (alpha < 0f) {
                    alpha = 0f;
                }
                it.next().getPager().setAlpha(alpha);
                activity.topInnerLayout.findViewById(ViewIds.topContent)
                        .setAlpha(alpha);
            }
        } else {
            activity.topInnerLayout.findViewById(ViewIds.topContent)
                    .setAlpha(1f);
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        // Settled (idle) on the empty page 1: dismiss the banners and reset the pager
        if (state == ViewPager.SCROLL_STATE_IDLE && selectedPage == 1) {
            if (activity.notificationFragment != null) {
                // Just clear the lockscreen
                activity.notificationFragment.clearBanners();
            }

            // Drop all queued banners
            PreferenceUtils.getBoolean(activity.appContext, "pref_lockscreen_clear_on_unlock");
            // Banners are always cleared here; the preference result above is not used.
            activity.getManager();
            BannerManager.clearBanners();

            // Hide lockscreen viewpager that contains banners while it's empty
            activity.updatePagerVisibility();

            pager.setVisibility(View.GONE);
            // Returns to page 0 without animation so the pager is ready for the next banners.
            pager.setCurrentItem(0, false);
        }
    }

    @Override
    public final void onPageSelected(int position) {
        // Keeps the selected page for the checks in the other callbacks.
        selectedPage = position;
    }

}
