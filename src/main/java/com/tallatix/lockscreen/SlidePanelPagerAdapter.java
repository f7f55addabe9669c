package com.tallatix.lockscreen;

import android.support.v4.view.ViewPager;
import android.support.v4.view.aa;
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
final class SlidePanelPagerAdapter extends aa {
    final LockscreenActivity activity;

    SlidePanelPagerAdapter(LockscreenActivity lockscreenActivity) {
        this.activity = lockscreenActivity;
    }

    @Override // android.support.v4.view.aa
    public final int b() {
        // Always three pages, so the panel can be swiped away in either direction from the middle.
        return 3;
    }

    @Override // android.support.v4.view.aa
    public final void b(View view, Object obj) {
        ((ViewPager) view).removeView((View) obj);
    }

    @Override // android.support.v4.view.aa
    public final boolean a(View view, Object obj) {
        // Page objects returned by the instantiate method are the inflated panels, so identity is
        // enough to match a view to its page.
        return view == obj;
    }

    @Override // android.support.v4.view.aa
    public final Object a(ViewGroup viewGroup, int i) {
        View view;
        // Pages 0 and 2 return null; the isViewFromObject check then never matches them, leaving
        // them blank.
        if (i == 1) {
            View inflate = this.activity.getLayoutInflater().inflate(LayoutIds.lockscreenPanel, null);
            viewGroup.addView(inflate, 0);
            LockscreenActivity lockscreenActivity = this.activity;
            // These fields must be set before applyTheme, setupAutoShrink and setupUnlockView run,
            // because those calls read them.
            lockscreenActivity.topLayout = inflate.findViewById(ViewIds.topLayout);
            lockscreenActivity.topInnerLayout = inflate.findViewById(ViewIds.topInnerLayout);
            lockscreenActivity.bottomLayout = inflate.findViewById(ViewIds.bottomLayout);
            FrameLayout frameLayout = inflate.findViewById(ViewIds.topFrame);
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
