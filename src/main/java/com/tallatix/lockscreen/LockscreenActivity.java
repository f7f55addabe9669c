package com.tallatix.lockscreen;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.analytics.tracking.android.EasyTracker;
import com.tallatix.AnimIds;
import com.tallatix.LayoutIds;
import com.tallatix.NotificationHandler;
import com.tallatix.PreferenceUtils;
import com.tallatix.SingleResourceIds;
import com.tallatix.ViewIds;
import com.tallatix.lockscreen.ui.ContainerViewPager;
import com.tallatix.lockscreen.ui.IOS7UnlockView;
import com.tallatix.lockscreen.ui.IPhoneUnlockView;
import com.tallatix.lockscreen.ui.JBUnlockView;
import com.tallatix.lockscreen.ui.StatusBarView;
import com.tallatix.phone.PhoneCallUtils;
import com.tallatix.system.AppStateHelper;
import com.tallatix.system.WakeLockHelper;
import com.tallatix.util.ResourceLookup;
import com.viewpagerindicator.UnderlinePageIndicator;

import mobi.zalrefen.android.stock.launcher.WidgetPanelFragment;

/**
 * Main class to control the lockscreen.
 */
public class LockscreenActivity extends FragmentActivity {

    // A static reference for external access
    static LockscreenActivity instance = null;

    // Needed for applying preferences and such
    Context appContext;

    // RelativeLayout that contains the top half
    RelativeLayout topLayout;

    // RelativeLayout that contains the inner part of the top half
    RelativeLayout topInnerLayout;

    // RelativeLayout that contains the bottom half
    RelativeLayout bottomLayout;

    // Fragment for notifications/banners
    LockscreenNotificationFragment notificationFragment;

    // Fragment for the shortcut panel if enabled
    ShortcutPanelFragment shortcutFragment;

    // Fragment for the widget panel if enabled
    WidgetPanelFragment widgetFragment;

    // Extra helper
    LockscreenHelper helper;

    // Main ViewPager for the primary panels
    private ContainerViewPager mainPager;

    // Callback task to run on destroy
    private Thread destroyTask;

    // SlideUnlock compat
    View animTarget;

    // Number of panels
    int panelCount;

    // Animators
    private AnimatorSet unlockAnimator;
    private AnimatorSet secondaryAnimator;
    private AnimatorSet tertiaryAnimator;

    // Status bar
    private StatusBarView statusBar;

    // Status bar frame
    FrameLayout statusBarFrame;

    /**
     * Set up the lockscreen based on the current user settings
     *
     * @param layout top layout to style
     */
    void applyTheme(RelativeLayout layout) {

        String theme = PreferenceUtils.getString(appContext, "pref_lockscreen_theme");
        ViewPager viewPager = topInnerLayout.findViewById(ViewIds.bannerPager);

        // Reads the theme preference again rather than using theme; both must be the same key.
        if (PreferenceUtils.getString(appContext, "pref_lockscreen_theme").equals("ios7")) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
            // Example: 10 dip becomes 20 px on a density-2.0 screen.
            int bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
            params.setMargins(0, 0, 0, bottomMargin);
            viewPager.setLayoutParams(params);
        }

        // Set up the banner viewpager
        LockscreenPagerAdapter pagerAdapter = new LockscreenPagerAdapter(LockscreenActivity.this);
        // The adapter has to be set before the page listener so the listener sees a populated
        // pager.
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new LockscreenPageListener(LockscreenActivity.this, viewPager));

        // Enable viewpager for swiping if theres any banner present.
        if (BannerManager.getBanners().size() > 0) {
            viewPager.setVisibility(View.VISIBLE);
        }

        // Set the background for the top layout
        layout.setBackgroundResource(ResourceLookup.getDrawableId(appContext, "lockscreen_top_background_" + theme));
        helper.addClockView(layout);

        // Check for pro
        if (!AppStateHelper.isLockerPro(appContext))
            return;

        // Load status bar
        FrameLayout statusbarFrame = layout.findViewById(ViewIds.statusBarFrame);

        // Only the Locker Pro path reaches here; the status bar is skipped when the preference is
        // "none".
        if (!PreferenceUtils.getString(appContext, "pref_lockscreen_statusbar").equals("none")) {
            statusBar = new StatusBarView(appContext);

            // Clearing first keeps a second StatusBarView from stacking if this runs again.
            statusbarFrame.removeAllViews();
            statusbarFrame.addView(statusBar);
        }
    }

    /**
     * Builds the unlock control chosen in preferences; an unknown value leaves the bottom layout
     * with no unlock view.
     */
    void setupUnlockView(RelativeLayout bottom) {
        boolean useHaptic = PreferenceUtils.getBoolean(appContext, "pref_lockscreen_haptic");

        // Apply background
        bottom.setBackgroundResource(ResourceLookup.getDrawableId
                (appContext, "lockscreen_bottom_background_" +
                        PreferenceUtils.getString(appContext, "pref_lockscreen_theme")));

        // Set up unlock view
        if (PreferenceUtils.getString(appContext, "pref_lockscreen_unlock").equals("iphone")) {
            IPhoneUnlockView unlockView = new IPhoneUnlockView(this);
            unlockView.setHapticEnabled(useHaptic);
            // The iPhone view unlocks through SystemUiListener, while the JB view uses
            // LockscreenUnlockListener.
            unlockView.setListener(new SystemUiListener(this));
            bottom.addView(unlockView);
        } else if (PreferenceUtils.getString(appContext, "pref_lockscreen_unlock").equals
                ("jb")) {

            JBUnlockView unlockView = new JBUnlockView(appContext);
            unlockView.setHapticEnabled(useHaptic);
            unlockView.setListener(new LockscreenUnlockListener(this));
            bottom.addView(unlockView);

        } else if (PreferenceUtils.getString(appContext, "pref_lockscreen_unlock").equals
                ("ios7")) {
            IOS7UnlockView unlockView = new IOS7UnlockView(appContext);
            bottom.addView(unlockView);
            bottom.setHapticFeedbackEnabled(useHaptic);
            // Only the ios7 view gets unlockAnimator; onResume restarts it if it is not running.
            unlockAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(LockscreenActivity.this,
                    SingleResourceIds.ios7Unlock);
            unlockAnimator.setTarget(unlockView);
            unlockAnimator.start();
        }
    }

    /**
     * @return Instance of the lockscreen
     * Can be null
     */
    public static LockscreenActivity getInstance() {
        return instance;
    }

    /**
     * Plays the first SlideUnlock animation on the animation target and keeps its end state.
     */
    final void animateTargetIn() {
        Animation animation = AnimationUtils.loadAnimation(appContext, AnimIds.animTargetIn);
        // Fill-after keeps the target at its end position after the animation finishes.
        animation.setFillEnabled(true);
        animation.setFillAfter(true);
        animTarget.startAnimation(animation);
    }

    /**
     * Plays the second SlideUnlock animation on the animation target and keeps its end state.
     */
    final void animateTargetOut() {
        Animation animation = AnimationUtils.loadAnimation(appContext, AnimIds.animTargetOut);
        animation.setFillEnabled(true);
        animation.setFillAfter(true);
        animTarget.startAnimation(animation);
    }

    /**
     * Cancel running animations
     */
    private void cancelAnimations() {
        // unlockAnimator is cancelled but kept, so onResume can start it again.
        if (unlockAnimator != null) {
            unlockAnimator.cancel();
        }
        if (secondaryAnimator != null) {
            secondaryAnimator.cancel();
            secondaryAnimator = null;
        }
        if (tertiaryAnimator != null) {
            tertiaryAnimator.cancel();
            tertiaryAnimator = null;
        }
    }

    /**
     * Get the banner manager
     *
     * @return banner manager
     */
    final BannerManager getManager() {
        return NotificationHandler.getInstance(appContext).getLockscreenManager();
    }


    /**
     * Set up the different representation methods for the lockscreen
     */
    final void setupPanels() {
        // Load all panels
        mainPager = findViewById(ViewIds.mainPager);
        notificationFragment = new LockscreenNotificationFragment();
        UnderlinePageIndicator pageIndicator = findViewById(ViewIds.pageIndicator);

        // Don't add shortcut and widget panel when they're disabled
        if (!PreferenceUtils.getBoolean(appContext, "pref_lockscreen_widget_panel") &&
                !PreferenceUtils.getBoolean(appContext, "pref_lockscreen_shortcut_panel")) {
            // One panel means only notifications; the pager index of the notification panel
            // depends on whether shortcuts exist.
            panelCount = 1;
        } else if (!PreferenceUtils.getBoolean(appContext, "pref_lockscreen_shortcut_panel")) { // If the shortcut panel is disabled, enable only widget panel
            panelCount = 2;
            widgetFragment = new WidgetPanelFragment();
        } else if (!PreferenceUtils.getBoolean(appContext, "pref_lockscreen_widget_panel")) { // If the widget panel is disabled, enable only shortcut panel
            panelCount = 2;
            shortcutFragment = new ShortcutPanelFragment();
        } else { // All panels are enabled
            panelCount = 3;
            shortcutFragment = new ShortcutPanelFragment();
            widgetFragment = new WidgetPanelFragment();
        }
        if (AppStateHelper.isSlideLock(appContext)) // Set callback for SlideUnlock compat
            notificationFragment.setListener(new PanelCallbackForwarder(this));

        if (AppStateHelper.isSlideLock(appContext))
            pageIndicator.setVisibility(View.GONE);

        // Set adapter
        mainPager.setAdapter(new ShortcutFragmentAdapter(this, getSupportFragmentManager()));

        // Bind page indicator & viewpager
        pageIndicator.setViewPager(mainPager);
        // The notification panel is index 1 when the shortcut panel sits to its left, otherwise
        // index 0.
        if (!PreferenceUtils.getBoolean(appContext, "pref_lockscreen_shortcut_panel")) {
            pageIndicator.setCurrentItem(0);
        } else {
            pageIndicator.setCurrentItem(1);
        }
        if (AppStateHelper.isLockerPro(appContext)) { // Check pro
            pageIndicator.setOnPageChangeListener(new PagerChangeListener(this));
        }
    }

    /**
     * Called when a banner view is added.
     *
     * @param view   Banner that should be added
     * @param params LayoutParams that will be applied to the banner
     */
    public final void addBanner(View view, LinearLayout.LayoutParams params) {
        // A new banner always switches the pager back to the notification panel.
        showMainPanel();
        if (notificationFragment != null) {
            notificationFragment.addBanner(view, params);
        }
    }

    public final void setDestroyTask(Thread destroyTask) {
        this.destroyTask = destroyTask;
    }

    public final void moveBannerToTop(View view, LinearLayout.LayoutParams params) {
        if (notificationFragment != null) {
            notificationFragment.moveBannerToTop(view, params);
        }
    }

    /**
     * Called when a banner is updated.
     *
     * @param view   View that was updated
     * @param params LayoutParams container for the view
     */
    public final void updateBannerLayout(View view, LinearLayout.LayoutParams params) {
        showMainPanel();
        if (notificationFragment != null) {
            notificationFragment.updateBannerLayout(view, params);
        }
    }

    /**
     * Called to give access to the unlock action to other classes,
     * such as swipe gestures.
     */
    public final void unlock() {
        // run() executes on the calling thread, so finish happens synchronously and no thread is
        // started.
        new Thread(new UnlockFinishRunnable(this)).run();
    }

    /**
     * Called to switch the viewpager to the middle panel.
     */
    public final void showMainPanel() {
        // The index must match the one in setupPanels: 1 with the shortcut panel, 0 without it.
        if (mainPager != null)
            if (!PreferenceUtils.getBoolean(appContext, "pref_lockscreen_shortcut_panel")) {
                mainPager.setCurrentItem(0, true);
            } else {
                mainPager.setCurrentItem(1, true);
            }
    }

    public final void updatePagerVisibility() {
        if (topInnerLayout != null) {
            ViewPager pager = topInnerLayout.findViewById(ViewIds.bannerPager);
            // Shows the banner pager when banners appear and hides it once they are all gone.
            if (pager.getVisibility() == View.GONE && BannerManager.getBanners().size() > 0) {
                if (BannerManager.getBanners().size() > 0) {
                    pager.setVisibility(View.VISIBLE);
                }
            } else if (pager.getVisibility() == View.VISIBLE && BannerManager.getBanners().size() == 0) {
                pager.setVisibility(View.GONE);
            }
        }
    }

    public final void wakeScreen() {
        WakeLockHelper.acquireWakeLock(appContext);
    }

    // Getter for the bottom layout
    public final RelativeLayout getBottomLayout() {
        return bottomLayout;
    }

    /**
     * Back never leaves the lockscreen; it only returns to the main panel.
     */
    @Override
    public void onBackPressed() {
        showMainPanel();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        getManager().refreshAll();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before content is set, so this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);

        appContext = getApplicationContext();
        // The static instance lets HomeBlockerActivity tell whether a lockscreen is up.
        instance = this;

        // Prepare helper
        helper = new LockscreenHelper(this);

        helper.applyScreenTimeout();

        // If neither mode matches, no content view is set and later findViewById calls return
        // null.
        if (AppStateHelper.isLockerPro(appContext)) {
            setContentView(LayoutIds.lockscreen);
        } else if (AppStateHelper.isSlideLock(appContext)) {
            setContentView(LayoutIds.slideLockscreen);
        }


        // The dim overlay is added before the window flags are applied.
        AppStateHelper.addDimOverlay(this, 0);

        helper.setupWindowFlags();

        if (AppStateHelper.isLockerPro(appContext)) {
            /* Main layout */
            RelativeLayout top = topLayout = findViewById(ViewIds.topLayout);
            topInnerLayout = top.findViewById(ViewIds.topInnerLayout);
            RelativeLayout bottom = bottomLayout = findViewById(ViewIds.bottomLayout);

            // Apply background dim if it's enabled
            if (PreferenceUtils.getBoolean(appContext, "pref_lockscreen_background_dim")) {
                top.findViewById(ViewIds.backgroundDim).setVisibility(View.VISIBLE);
            }

            applyTheme(topInnerLayout);
            // These fields were already set in the chained assignments above.
            LockscreenActivity.this.topLayout = top;
            LockscreenActivity.this.bottomLayout = bottom;

            // Set up notification, shortcut and widget panels
            setupPanels();

            // Set up unlock view and apply theme
            setupUnlockView(bottom);

            // Load next wallpaper
            helper.loadWallpaper();
        } else if (AppStateHelper.isSlideLock(appContext)) {
            // Initialize SlideUnlock compat
            animTarget = findViewById(ViewIds.animTarget);

            // Load status bar
            if (statusBarFrame == null)
                statusBarFrame = findViewById(ViewIds.slideStatusBarFrame);
            // Slide mode builds its own status bar here because applyTheme runs only for Locker
            // Pro.
            if (!PreferenceUtils.getString(appContext, "pref_lockscreen_statusbar").equals("none")) {
                if (!PreferenceUtils.getString(appContext, "pref_lockscreen_statusbar").equals("none")) {
                    statusBar = new StatusBarView(appContext);

                    statusBarFrame.removeAllViews();
                    statusBarFrame.addView(statusBar);

                }
            }
            ContainerViewPager pager = findViewById(ViewIds.slidePager);
            pager.setOnPageChangeListener(new UnlockPageListener(this, pager));
            pager.setAdapter(new SlidePanelPagerAdapter(this));
            // Starts on the middle page, so a swipe either way can unlock; UnlockPageListener
            // starts at page 1 to match.
            pager.setCurrentItem(1);

            helper.loadWallpaper();
        }
    }

    @Override
    protected void onDestroy() {
        // Cleanup happens after super, and destroyTask runs last and synchronously on this thread.
        super.onDestroy();
        // A newer lockscreen may already have taken the static instance.
        if (instance == this)
            instance = null;
        statusBar = null;
        cancelAnimations();
        helper.clearWallpaper();
        helper.releaseScreen();
        if (destroyTask != null) {
            destroyTask.run();
        }
    }

    /**
     * Enables the ability to block the volume keys
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming both down and up events stops the system volume change.
        if (PreferenceUtils.getBoolean(appContext, "pref_lockscreen_block_volume_keys")) {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (PreferenceUtils.getBoolean(appContext, "pref_lockscreen_block_volume_keys")) {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing the screen and cancelling animations here leaves nothing held while the
        // activity is in the background.
        helper.releaseScreen();
        cancelAnimations();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Start animation
        if (unlockAnimator != null && !unlockAnimator.isStarted()) {
            unlockAnimator.start();
        }

        // Apply the current timeout settings
        helper.applyScreenTimeout();
        helper.applyLowProfile();
        helper.applyImmersiveMode();

        // Set phone flags based on the current call state
        if (!PhoneCallUtils.isInCall(appContext)) {
            // Show over the keyguard and dismiss it
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Analytics tracking pairs start in onStart with stop in onStop.
        EasyTracker.getInstance(this).activityStart(this);

        helper.startClockTimer();
    }

    @Override
    protected void onStop() {
        super.onStop();
        EasyTracker.getInstance(this).activityStop();

        helper.stopClockTimer();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        helper.applyImmersiveMode();
    }

    /**
     * Removes the specified banner from the notification entry.
     *
     * @param view View to be removed
     */
    public void removeBanner(View view) {
        // Assumes the notification fragment exists; it is created only in setupPanels.
        notificationFragment.removeBanner(view);
    }
}
