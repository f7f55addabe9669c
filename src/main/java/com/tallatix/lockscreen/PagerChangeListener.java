/*
 * Reacts to page changes on the lock screen's main pager. With the shortcut panel preference on,
 * its pages are shortcuts, notifications and widgets; with it off, they are notifications and
 * widgets. The shortcut pager is visible only on the notification page and only while banners
 * exist. Reaching the widget page shows the widget panel dialog until its flag has been saved.
 */
package com.tallatix.lockscreen;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.tallatix.PreferenceUtils;
import com.tallatix.ViewIds;

final class PagerChangeListener implements ViewPager.OnPageChangeListener {
    final LockscreenActivity activity;

    PagerChangeListener(LockscreenActivity lockscreenActivity) {
        this.activity = lockscreenActivity;
    }

    @Override // android.support.v4.view.ViewPager.OnPageChangeListener
    public final void onPageSelected(int position) {
        ViewPager viewPager = this.activity.topInnerLayout.findViewById(ViewIds.shortcutPager);
        // With the shortcut panel on, position 1 and two banners make it visible; position 0 or an
        // empty banner list hides it.
        if (PreferenceUtils.getBoolean(this.activity.appContext, "pref_lockscreen_shortcut_panel") && position == 1 && BannerManager.getBanners().size() > 0) {
            viewPager.setVisibility(View.VISIBLE);
        } else if (!PreferenceUtils.getBoolean(this.activity.appContext, "pref_lockscreen_shortcut_panel") && position == 0 && BannerManager.getBanners().size() > 0) {
            viewPager.setVisibility(View.VISIBLE);
        } else {
            viewPager.setVisibility(View.GONE);
        }
        if (position == 2 || (!PreferenceUtils.getBoolean(this.activity.appContext, "pref_lockscreen_shortcut_panel") && position == 1)) {
            if (!PreferenceUtils.getBoolean(this.activity.appContext, "pref_flag_widget_panel_dialog")) {
                this.activity.helper.showWidgetPanelDialog();
            }
        }
    }

    @Override // android.support.v4.view.ViewPager.OnPageChangeListener
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override // android.support.v4.view.ViewPager.OnPageChangeListener
    public final void onPageScrollStateChanged(int state) {
    }
}
