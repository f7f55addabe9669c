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
            View panel = this.activity.getLayoutInflater().inflate(LayoutIds.lockscreenPanel, null);
            viewGroup.addView(panel, 0);
            // These fields must be set before applyTheme, setupPanels and setupUnlockView run,
            // because those calls read them.
            this.activity.topLayout = panel.findViewById(ViewIds.topLayout);
            this.activity.topInnerLayout = panel.findViewById(ViewIds.topInnerLayout);
            this.activity.bottomLayout = panel.findViewById(ViewIds.bottomLayout);
            FrameLayout frameLayout = panel.findViewById(ViewIds.topFrame);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) frameLayout.getLayoutParams();
            // The top frame height comes from a dimension resource, overriding whatever the layout
            // declared.
            layoutParams.height = this.activity.getResources().getDimensionPixelSize(DimenIds.topPanelHeight);
            frameLayout.setLayoutParams(layoutParams);
            this.activity.applyTheme(this.activity.topInnerLayout);
            this.activity.setupPanels();
            this.activity.setupUnlockView(this.activity.bottomLayout);
            view = panel;
        } else {
            view = null;
        }
        return view;
    }
}
