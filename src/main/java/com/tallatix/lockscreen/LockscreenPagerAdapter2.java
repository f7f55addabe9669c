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

/**
 * Pager adapter for the three-page lockscreen pager; only the middle page carries content, the
 * side pages stay empty.
 */
final class LockscreenPagerAdapter2 extends PagerAdapter {
    final LockscreenActivity activity;

    LockscreenPagerAdapter2(LockscreenActivity lockscreenActivity) {
        this.activity = lockscreenActivity;
    }

    @Override // android.support.v4.view.PagerAdapter
    public final int getCount() {
        // Always three pages, so the panel can be swiped away in either direction from the middle.
        return 3;
    }

    @Override // android.support.v4.view.PagerAdapter
    public final void destroyItem(View container, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override // android.support.v4.view.PagerAdapter
    public final boolean isViewFromObject(View view, Object object) {
        // Page objects returned by the instantiate method are the inflated panels, so identity is
        // enough to match a view to its page.
        return view == ((RelativeLayout) object);
    }

    @Override // android.support.v4.view.PagerAdapter
    public final Object instantiateItem(ViewGroup container, int position) {
        View view;
        // Pages 0 and 2 return null; the isViewFromObject check then never matches them, leaving
        // them blank.
        if (position == 1) {
            View inflate = this.activity.getLayoutInflater().inflate(LayoutIds.lockscreenPanel, (ViewGroup) null);
            ((ViewPager) container).addView(inflate, 0);
            LockscreenActivity lockscreenActivity = this.activity;
            // These fields must be set before applyTheme, setupAutoShrink and setupUnlockView run,
            // because those calls read them.
            lockscreenActivity.topLayout = (RelativeLayout) inflate.findViewById(ViewIds.topLayout);
            lockscreenActivity.topInnerLayout = (RelativeLayout) inflate.findViewById(ViewIds.topInnerLayout);
            lockscreenActivity.bottomLayout = (RelativeLayout) inflate.findViewById(ViewIds.bottomLayout);
            FrameLayout frameLayout = (FrameLayout) inflate.findViewById(ViewIds.topFrame);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) frameLayout.getLayoutParams();
            // The top frame height comes from a dimension resource, overriding whatever the layout
            // declared.
            layoutParams.height = this.activity.getResources().getDimensionPixelSize(DimenIds.topPanelHeight);
            frameLayout.setLayoutParams(layoutParams);
            this.activity.applyTheme(this.activity.topInnerLayout);
            this.activity.setupPanels();
            this.activity.setupUnlockView(this.activity.bottomLayout);
            view = inflate;
        } else {
            view = null;
        }
        return view;
    }
}
