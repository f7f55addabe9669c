/*
 * Supplies the main pager's fragments from those held by the activity, with the page count taken
 * from activity.panelCount. With the shortcut panel preference on, positions 0, 1 and 2 give
 * shortcuts, notifications and widgets. With it off, positions 0 and 1 give notifications and
 * widgets, and position 2 still gives widgets.
 */
package com.tallatix.lockscreen;

import android.support.v4.app.Fragment;

import com.tallatix.PreferenceUtils;

final class ShortcutFragmentAdapter extends android.support.v4.app.FragmentPagerAdapter {
    final LockscreenActivity activity;

    ShortcutFragmentAdapter(LockscreenActivity lockscreenActivity, android.support.v4.app.FragmentManager manager) {
        super(manager);
        this.activity = lockscreenActivity;
    }

    @Override // android.support.v4.app.FragmentPagerAdapter
    public final Fragment getItem(int position) {
        if (position == 0) {
            return PreferenceUtils.getBoolean(this.activity.appContext, "pref_lockscreen_shortcut_panel") ? this.activity.shortcutFragment : this.activity.notificationFragment;
        }
        if (position == 2) {
            return this.activity.widgetFragment;
        }
        if (position == 1) {
            return PreferenceUtils.getBoolean(this.activity.appContext, "pref_lockscreen_shortcut_panel") ? this.activity.notificationFragment : this.activity.widgetFragment;
        }
        // Any position other than 0 to 2 returns null, so panelCount must not exceed 3.
        return null;
    }

    @Override // android.support.v4.view.PagerAdapter
    public final int getCount() {
        return this.activity.panelCount;
    }
}
