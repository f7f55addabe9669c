/*
 * Shows the lockscreen's banner views in a vertical container inside a scroll view and tells an
 * optional PanelListener when the panel should be shown or hidden. onCreateView rebuilds the
 * container from the shared BannerManager list, posts a one-time welcome notification and reports
 * the starting panel state. addBanner, moveBannerToTop and updateBannerLayout change the container
 * later and do nothing to it before the view exists. In SlideLock mode each change recomputes the
 * dividers: none for zero or one child, otherwise at the start, between children and at the end.
 */
package com.tallatix.lockscreen;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.tallatix.DrawableIds;
import com.tallatix.LayoutIds;
import com.tallatix.NotificationHandler;
import com.tallatix.PreferenceUtils;
import com.tallatix.StringIds;
import com.tallatix.ViewIds;
import com.tallatix.api.ApiNotification;
import com.tallatix.lockscreen.ui.ViewPagerContainerScrollView;
import com.tallatix.model.BannerSlot;
import com.tallatix.system.AppStateHelper;

import java.util.List;

public class LockscreenNotificationFragment extends Fragment {

    /**
     * Set in onCreateView and null before it; the add, move and update methods check for null
     * before using it.
     */
    private LinearLayout bannerContainer;
    /**
     * Optional, set through setListener; every callback on it is null-checked first.
     */
    private PanelListener listener;

    /**
     * Looks up the lockscreen BannerManager through the NotificationHandler for the hosting
     * activity; it is used to post the welcome notification.
     */
    private BannerManager getBannerManager() {
        return NotificationHandler.getInstance(getActivity()).getLockscreenManager();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, Bundle savedInstanceState) {
        // The layout is inflated with no parent, so its own root layout params are not applied
        // here.
        View layout = inflater.inflate(LayoutIds.notificationPanel, null);
        final ViewPagerContainerScrollView scrollView = layout
                .findViewById(ViewIds.bannerScrollView);
        bannerContainer = scrollView.findViewById(ViewIds.bannerContainer);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // enableTransitionType exists only from API 16.
            bannerContainer.getLayoutTransition().enableTransitionType(android.animation.LayoutTransition.CHANGING);
        }
        // Re-adds every banner the manager already holds, so banners posted before this view
        // existed still appear. Each one goes through addBanner, which normally inserts at index
        // 0. For a list A, B, C the container therefore ends up as C, B, A. A view that still has
        // a parent is skipped.
        for (BannerSlot slot : (List<BannerSlot>) BannerManager.getBanners()) {
            View bannerView = slot.getView();
            NotificationHandler.getInstance(getActivity()).getLockscreenManager();
            slot.prepareView();
            LinearLayout.LayoutParams params = BannerManager.createBannerParams();
            addBanner(bannerView, params);
            slot.getView().clearAnimation();
        }

        // The flag is written as true after posting, so the welcome notification is built only on
        // the first creation. In neither mode, only the icon gets set.
        if (!PreferenceUtils.getBoolean(getActivity(), "pref_flag_first_lockscreen_display")) {
            ApiNotification welcome = new ApiNotification();
            if (AppStateHelper.isLockerPro(getActivity())) {
                welcome.setTitle(getActivity().getString(StringIds.lockerProWelcomeTitle));
                welcome.setText(getActivity().getString(StringIds.lockerProWelcomeText));
            } else if (AppStateHelper.isSlideLock(getActivity())) {
                welcome.setTitle(getActivity().getString(StringIds.slideLockWelcomeTitle));
                welcome.setText(getActivity().getString(StringIds.slideLockWelcomeText));
            }

            welcome.setIcon(DrawableIds.welcomeIcon);
            getBannerManager().onNotificationPosted(welcome);
            PreferenceUtils.putBoolean(getActivity(), "pref_flag_first_lockscreen_display", true);
        }

        // The panel state follows the manager's list size, not the number of views in the
        // container.
        if (BannerManager.getBanners().size() == 0) {
            if (listener != null) {
                listener.onPanelHidden();
            }
        } else {
            if (listener != null) {
                listener.onPanelShown();
            }
        }
        if (AppStateHelper.isSlideLock(getActivity())) {
            if (bannerContainer.getChildCount() > 1) {
                bannerContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE | LinearLayout.SHOW_DIVIDER_BEGINNING | LinearLayout.SHOW_DIVIDER_END);
            } else {
                bannerContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
            }
        }
        return layout;
    }

    /**
     * Any exception from removeView is caught and dropped. The panel is reported hidden only if
     * the manager's list is already empty at this point.
     */
    public final void removeBanner(View itemView) {
        try {
            bannerContainer.removeView(itemView);
        } catch (Exception e) {
            final String msg = "Error while removing banner : " + e.getMessage();
        }
        if (BannerManager.getBanners().size() == 0) {
            if (listener != null) {
                listener.onPanelHidden();
            }
        }
        if (AppStateHelper.isSlideLock(getActivity())) {
            if (bannerContainer.getChildCount() <= 1) {
                bannerContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
            } else {
                bannerContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE | LinearLayout.SHOW_DIVIDER_BEGINNING | LinearLayout.SHOW_DIVIDER_END);
            }
        }
    }

    /**
     * onPanelShown fires only when the manager holds exactly one banner, meaning the first one.
     * With a pending banner and a non-empty container, the new view goes to index 1, below the top
     * banner. Otherwise it goes to index 0, and only if it has no parent, since adding a child
     * that already has a parent throws.
     */
    public final void addBanner(View view, LinearLayout.LayoutParams params) {
        if (BannerManager.getBanners().size() == 1) {
            if (listener != null) {
                listener.onPanelShown();
            }
        }
        if (bannerContainer != null) {
            if (BannerManager.pendingBanner != null
                    && bannerContainer.getChildCount() > 0) {
                bannerContainer.addView(view, 1, params);
            } else {
                if (view.getParent() == null) {
                    bannerContainer.addView(view, 0, params);
                }
            }
            if (AppStateHelper.isSlideLock(getActivity())) {
                if (bannerContainer.getChildCount() > 1) {
                    bannerContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE | LinearLayout.SHOW_DIVIDER_BEGINNING | LinearLayout.SHOW_DIVIDER_END);
                } else {
                    bannerContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
                }
            }
        }
    }


    public final void setListener(PanelListener listener) {
        this.listener = listener;
    }

    /**
     * Removing and re-adding the view at index 0 puts it at the top with the given params.
     */
    public final void moveBannerToTop(View view, LinearLayout.LayoutParams params) {
        if (bannerContainer != null) {
            bannerContainer.removeView(view);
            bannerContainer.addView(view, 0, params);
        }
    }

    public final void updateBannerLayout(View view, LinearLayout.LayoutParams params) {
        if (bannerContainer != null) {
            bannerContainer.updateViewLayout(view, params);
        }
    }

    /**
     * The container is always emptied and the panel reported hidden. The manager's list is cleared
     * only when the clear-on-unlock preference is set.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        clearBanners();
        if (PreferenceUtils.getBoolean(getActivity(), "pref_lockscreen_clear_on_unlock")) {
            getBannerManager();
            BannerManager.clearBanners();
        }
    }

    /**
     * This removes views only; the manager's banner list stays as it is. The listener is told the
     * panel is hidden even if it was already empty.
     */
    public final void clearBanners() {
        if (bannerContainer != null) {
            this.bannerContainer.removeAllViews();
        }
        if (listener != null) {
            listener.onPanelHidden();
        }
    }

}
