/*
 * Drives the slide lockscreen pager, which rests on page 1. onPageSelected records the page, and
 * onPageScrollStateChanged acts on it once the pager goes idle. Settling on page 0 unlocks;
 * settling on page 2 unlocks and opens the still-image camera. While dragging, onPageScrolled
 * fades the status bar and overlay, grows the lock image and snaps short drags back to page 1.
 */
package com.tallatix.lockscreen;

import android.content.Intent;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tallatix.PreferenceUtils;
import com.tallatix.ViewIds;
import com.tallatix.lockscreen.ui.ContainerViewPager;
import com.tallatix.system.VibrationHelper;

/**
 * Part of the SlideUnlock compat
 */
final class UnlockPageListener implements ViewPager.OnPageChangeListener {

    final LockscreenActivity activity;
    private final ContainerViewPager pager;
    /**
     * Starts at 1 to match the page the activity selects after setting the adapter.
     */
    int currentPage;

    UnlockPageListener(LockscreenActivity activity, ContainerViewPager viewPager) {
        this.activity = activity;
        pager = viewPager;
        currentPage = 1;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // An offset of 0 means a page is resting exactly, so nothing is changed.
        if (positionOffset != 0) {
            // This is between pages 0 and 1, and the offset nears 1 as page 1 comes back. If a
            // drag toward page 0 has moved less than 30% (offset above 0.7), it is sent back to
            // page 1. For example, offset 0.8 gives status bar alpha 0.8 and a smooth scroll back.
            if (position == 0) {

                activity.statusBarFrame.setAlpha(positionOffset);
                activity.findViewById(ViewIds.unlockOverlay).setAlpha(0);
                if (positionOffset > 0.7) {
                    pager.setCurrentItem(1, true);
                }
            } else if (position == 1) {
                activity.statusBarFrame.setAlpha(1 - positionOffset);
                activity.findViewById(ViewIds.unlockOverlay).setAlpha(positionOffset);
                ImageView lockImage = activity.findViewById(ViewIds.lockImage);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lockImage.getLayoutParams();
                float maxSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, activity.appContext.getResources().getDisplayMetrics());
                float minSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, activity.appContext.getResources().getDisplayMetrics());
                params.height = (int) (minSizePx + positionOffset * maxSizePx / 2);
                params.width = (int) (minSizePx + positionOffset * maxSizePx / 2);
                lockImage.setLayoutParams(params);
                if (positionOffset < 0.3) {
                    pager.setCurrentItem(1, true);
                }
            }

        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        // Once idle on page 0 it unlocks, on page 2 it unlocks and opens the camera.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            if (currentPage == 0) {

                pager.disableTouch();
                activity.unlock();
                if (PreferenceUtils.getBoolean(activity.appContext, "pref_lockscreen_haptic")) {
                    // The vibration value 20 is passed as a string.
                    VibrationHelper.vibrate(activity.appContext, String.valueOf(20));
                }
            } else if (currentPage == 2) {

                pager.disableTouch();
                activity.unlock();
                if (PreferenceUtils.getBoolean(activity.appContext, "pref_lockscreen_haptic")) {
                    VibrationHelper.vibrate(activity.appContext, String.valueOf(20));
                }
                // unlock() has already run, so the lockscreen is finishing as the camera starts in
                // a new task. The camera is kept out of recents and history and starts without
                // animation.
                Intent intent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                        | Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                activity.startActivity(intent);
            }
        }
    }

    /**
     * This stored page is what onPageScrollStateChanged checks when scrolling goes idle.
     */
    @Override
    public final void onPageSelected(int position) {
        // Stores the selected page that onPageScrollStateChanged checks.
        currentPage = position;
    }
}
