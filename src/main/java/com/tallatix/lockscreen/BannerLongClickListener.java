/*
 * Toggles a banner's actions panel on long press. The panel opens through
 * BannerManager.showActions only when AppStateHelper.isLockerPro holds, the entry has actions, the
 * display-actions preference is on and the panel is not yet visible. If any of these fails and the
 * panel is already visible, refreshBanner hides it instead; otherwise nothing happens.
 */
package com.tallatix.lockscreen;

import android.view.View;

import com.tallatix.PreferenceUtils;
import com.tallatix.ViewIds;
import com.tallatix.model.BannerSlot;
import com.tallatix.model.NotificationHelper;
import com.tallatix.system.AppStateHelper;

final class BannerLongClickListener implements View.OnLongClickListener {
    private final BannerSlot banner;
    private final View bannerView;
    final BannerManager owner;

    BannerLongClickListener(BannerManager bannerManager, BannerSlot bannerSlot, View view) {
        this.owner = bannerManager;
        this.banner = bannerSlot;
        this.bannerView = view;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        if (!AppStateHelper.isLockerPro(this.owner.context) || !NotificationHelper.hasActions(this.banner.getEntry()) || !PreferenceUtils.getBoolean(this.owner.context, "pref_display_actions") || this.bannerView.findViewById(ViewIds.actionsPanel).getVisibility() == View.VISIBLE) {
            if (this.bannerView.findViewById(ViewIds.actionsPanel).getVisibility() == View.VISIBLE) {
                this.owner.refreshBanner(this.banner);
            }
        } else {
            BannerManager.showActions(this.owner, this.banner);
        }
        // Returning true consumes the long press in every case, so no click is also delivered for
        // it.
        return true;
    }
}
