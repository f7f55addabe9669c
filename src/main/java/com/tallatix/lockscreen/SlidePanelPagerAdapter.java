/*
 * Backs a three-page pager whose only real page is the middle one. Position 1 inflates the lock
 * screen panel, stores its layouts on the activity and runs the activity's theme, panel and unlock
 * setup. Positions 0 and 2 get no view. Every time page 1 is instantiated, the setup runs again on
 * a freshly inflated panel.
 */
package com.tallatix.lockscreen;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.tallatix.DimenIds;
import com.tallatix.LayoutIds;
import com.tallatix.ViewIds;

final class SlidePanelPagerAdapter extends PagerAdapter {
    final LockscreenActivity activity;

    SlidePanelPagerAdapter(LockscreenActivity lockscreenActivity) {
        this.activity = lockscreenActivity;
    }

    @Override // android.support.v4.view.PagerAdapter
    public final int getCount() {
        return 3;
    }

    @Override // android.support.v4.view.PagerAdapter
    public final void destroyItem(View container, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override // android.support.v4.view.PagerAdapter
    public final boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the view itself as the page
        // key.
        return view == object;
    }

    @Override // android.support.v4.view.PagerAdapter
    public final Object instantiateItem(ViewGroup container, int position) {
        View view;
        if (position == 1) {
            View panel = this.activity.getLayoutInflater().inflate(LayoutIds.lockscreenPanel, null);
            container.addView(panel, 0);
            // These fields must be set before applyTheme, setupPanels and setupUnlockView run,
            // because those calls read them.
            this.activity.topLayout = panel.findViewById(ViewIds.topLayout);
            this.activity.topInnerLayout = panel.findViewById(ViewIds.topInnerLayout);
            this.activity.bottomLayout = panel.findViewById(ViewIds.bottomLayout);
            FrameLayout frameLayout = panel.findViewById(ViewIds.topFrame);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) frameLayout.getLayoutParams();
            // The top frame's height is taken from a dimension resource, replacing the value in
            // the inflated layout.
            layoutParams.height = this.activity.getResources().getDimensionPixelSize(DimenIds.topPanelHeight);
            frameLayout.setLayoutParams(layoutParams);
            this.activity.applyTheme(this.activity.topInnerLayout);
            this.activity.setupPanels();
            this.activity.setupUnlockView(this.activity.bottomLayout);
            view = panel;
        } else {
            // The side pages have no view, so only position 1 ever adds a child to the container.
            view = null;
        }
        return view;
    }
}
