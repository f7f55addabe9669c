/*
 * Turns swipes on a banner's three-page pager into actions and feedback. onSettled unlocks and
 * opens the banner and onDragStarted dismisses it, each with its own vibration. onScrolled snaps
 * short drags back to the middle page and fades the banner as it leaves page 1. In slide-lock mode
 * it also animates the other banners and swaps the unlock hint text.
 */
package com.tallatix.lockscreen;

import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.tallatix.AnimIds;
import com.tallatix.BannerRenderer;
import com.tallatix.PageChangeListener;
import com.tallatix.StringIds;
import com.tallatix.ViewIds;
import com.tallatix.model.BannerSlot;
import com.tallatix.system.AppStateHelper;

import java.util.List;

final class BannerPageListener extends PageChangeListener {
    final BannerManager manager;
    private final BannerSlot banner;

    BannerPageListener(BannerManager bannerManager, BannerRenderer bannerRenderer, BannerSlot bannerSlot) {
        super(bannerRenderer);
        this.manager = bannerManager;
        this.banner = bannerSlot;
    }

    @Override // com.tallatix.PageChangeListener
    public final void onSettled() {
        this.manager.vibrateForAction(1);
        BannerManager.unlockAndOpen(this.manager, this.banner);
    }

    @Override // com.tallatix.PageChangeListener
    public final void onDragStarted() {
        this.manager.vibrateForAction(0);
        BannerManager.dismissBanner(this.manager, this.banner);
    }

    @Override // com.tallatix.PageChangeListener
    public final void onScrolled(int page, float percent) {
        // Snaps back to the middle page while the swipe stays close to it.
        if (page == 0) {
            // On page 0 an offset of 0.8 means the view is within 20% of page 1, so it snaps back;
            // on page 1 an offset of 0.2 snaps back the same way.
            if (percent > 0.7d) {
                this.banner.getPager().setCurrentItem(1, true);
            }
        } else if (page == 1 && percent < 0.3d) {
            this.banner.getPager().setCurrentItem(1, true);
        }
        if (hasChanged()) {
            // Clearing the flag means the other banners animate once per change reported by the
            // base class, not on every scroll callback.
            this.changed = false;
            if (AppStateHelper.isSlideLock(this.manager.context)) {
                if (isScrolling()) {
                    for (BannerSlot other : (List<BannerSlot>) BannerManager.banners) {
                        if (!other.equals(this.banner)) {
                            other.getPager().startAnimation(AnimationUtils.loadAnimation(this.manager.context, AnimIds.bannerIn));
                        }
                    }
                } else {
                    for (BannerSlot other : (List<BannerSlot>) BannerManager.banners) {
                        if (!other.equals(this.banner)) {
                            other.getPager().startAnimation(AnimationUtils.loadAnimation(this.manager.context, AnimIds.bannerOut));
                        }
                    }
                }
            }
        }
        if (page == 1) {
            // Alpha falls three times as fast as the offset: 0.1 gives 0.7, and from about 0.34 it
            // is clamped to 0, so the banner is gone well before the swipe ends.
            float swipeAlpha = 1.0f - (3.0f * percent);
            if (swipeAlpha < 0.0f) {
                swipeAlpha = 0.0f;
            }
            this.banner.getPager().setAlpha(swipeAlpha);
        }
        // While idle the status text shows the plain unlock hint; during a scroll it shows one
        // alternative on page 1 and another on page 0.
        if (LockscreenActivity.getInstance() != null && LockscreenActivity.getInstance().getBottomLayout() != null && AppStateHelper.isSlideLock(this.manager.context)) {
            if (isScrolling()) {
                if (page == 1) {
                    ((TextView) LockscreenActivity.getInstance().getBottomLayout().findViewById(ViewIds.statusText)).setText(this.manager.context.getText(StringIds.unlockHintAlt));
                } else {
                    ((TextView) LockscreenActivity.getInstance().getBottomLayout().findViewById(ViewIds.statusText)).setText(this.manager.context.getText(StringIds.unlockHintAlt2));
                }
            } else {
                ((TextView) LockscreenActivity.getInstance().getBottomLayout().findViewById(ViewIds.statusText)).setText(this.manager.context.getText(StringIds.unlockHint));
            }
        }
    }
}
