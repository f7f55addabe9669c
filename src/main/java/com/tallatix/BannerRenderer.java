/*
 * Builds and styles a notification banner view for one Entry, reading display choices from
 * preferences and the current app mode from AppStateHelper. applyLayout sizes the views and picks
 * colors and backgrounds from one of three sources: a WP7-style accent color, an installed theme
 * package, or bundled resources through applyBannerColors. bindBannerContent fills in the title,
 * text, time, count and action rows, and hands icon loading to NotificationIconTask.
 * BannerPagerAdapter calls applyLayout, then bindBannerContent, then onBannerBound.
 * vibrateForAction gives haptic feedback gated by a per-mode preference, and every method works
 * through the shared context field.
 */
package com.tallatix;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallatix.model.BannerSlot;
import com.tallatix.model.Entry;
import com.tallatix.model.NotificationAction;
import com.tallatix.model.NotificationEntry;
import com.tallatix.model.NotificationHelper;
import com.tallatix.system.AppStateHelper;
import com.tallatix.system.VibrationHelper;
import com.tallatix.theme.ThemeUtils;
import com.tallatix.ui.EmojiTextView;
import com.tallatix.util.ColorResolver;
import com.tallatix.util.DateTimeUtils;
import com.tallatix.util.ResourceLookup;

public abstract class BannerRenderer {
    /**
     * Must be set before any method runs, since every resource, string and preference read goes
     * through it; nothing in this class assigns it.
     */
    public Context context;

    /**
     * Hook for subclasses; the default does nothing.
     */
    protected void onBannerItemSet(BannerSlot item) {
        // Template Method
    }

    /**
     * Hook that BannerPagerAdapter runs after the banner is laid out and bound but before it is
     * added to the pager; the default does nothing.
     */
    protected void onBannerBound(View banner, BannerSlot bannerItem) {
        // Template Method
    }

    /**
     * Styles the banner from app resources found by name with the theme appended. For example,
     * theme "dark" looks up drawable banner_background_dark, or banner_background_lockscreen_dark
     * on the lockscreen. applyLayout uses this when the theme is not a usable theme package.
     */
    private void applyBannerColors(String themeName, View banner, boolean lockscreen) {
        LinearLayout bannerLayout = banner.findViewById(ViewIds.bannerLayout);
        RelativeLayout iconContainer = banner.findViewById(ViewIds.iconContainer);
        ImageView contactIcon = iconContainer.findViewById(ViewIds.contactIcon);
        ImageView iconBackground = iconContainer.findViewById(ViewIds.iconBackground);
        int backgroundId = 0;
        int iconBackgroundId = 0;
        // -1 is the int form of opaque white (0xFFFFFFFF), so a missing color resource leaves that
        // text white.
        int titleColor = -1;
        int textColor = -1;
        TextView title = banner.findViewById(ViewIds.title);
        TextView text= banner.findViewById(ViewIds.text);
        TextView time = banner.findViewById(ViewIds.time);

        if (lockscreen)
            backgroundId = ResourceLookup.getDrawableId(context, "banner_background_lockscreen_" + themeName);
        else
            backgroundId = ResourceLookup.getDrawableId(context, "banner_background_" + themeName);

        // If the lookup yields 0, setBackgroundResource(0) removes the background rather than
        // failing.
        bannerLayout.setBackgroundResource(backgroundId);

        // In iPhone and slide-lock modes the icon backdrop becomes the contact icon's image; in
        // every other mode it becomes the background of the separate iconBackground view.
        if (AppStateHelper.isIphoneNotifications(context) || AppStateHelper.isSlideLock(context)) {
            iconBackgroundId = ResourceLookup.getDrawableId(context, "banner_icon_background_" + themeName);
            if (iconBackgroundId != 0)
                contactIcon.setImageResource(iconBackgroundId);
        } else {

            iconBackgroundId = ResourceLookup.getDrawableId(context, "banner_icon_background_" + themeName);
            if (iconBackgroundId != 0)
                iconBackground.setBackgroundResource(iconBackgroundId);
        }

        int textColorId = ResourceLookup.getColorId(context, "banner_text_" + themeName);
        int titleColorId = ResourceLookup.getColorId(context, "banner_title_" + themeName);

        if (titleColorId != 0)
            titleColor = context.getResources().getColor(titleColorId);
        if (textColorId != 0)
            textColor = context.getResources().getColor(textColorId);

        title.setTextColor(titleColor);
        title.setTypeface(null, Typeface.BOLD);
        text.setTextColor(textColor);

        // Slide lock uses a fixed lockscreen time color; the other modes reuse the title color in
        // bold.
        if (AppStateHelper.isSlideLock(context)) {
            time.setTextColor(context.getResources().getColor(ColorIds.lockscreenTime));
        } else {
            time.setTextColor(titleColor);
            time.setTypeface(null, Typeface.BOLD);
        }

        // With pref_icon_hide or Locker Pro mode the alternate count view is the one in use, so
        // its color follows the text color.
        if (PreferenceUtils.getBoolean(context, "pref_icon_hide") || AppStateHelper.isLockerPro(context)) {
            TextView countViewAlt = banner.findViewById(ViewIds.countViewAlt);
            countViewAlt.setTextColor(textColor);
        }
    }

    /**
     * Picks a vibration pattern string by mode: 0, 1 and 3 each have one, and any other mode, such
     * as 2, gives no vibration even when haptics are on. The lockscreen modes read
     * pref_lockscreen_haptic and the notifier modes read pref_sound_vibrate_haptic. When no mode
     * matches, vibrate stays false.
     */
    public final void vibrateForAction(int mode) {
        boolean vibrate = false;
        if (AppStateHelper.isLockerPro(context) || AppStateHelper.isSlideLock(context)) {
            vibrate = PreferenceUtils.getBoolean(context, "pref_lockscreen_haptic");
        } else if (AppStateHelper.isNotifierPro(context)
                || AppStateHelper.isWp7Notifications(context)
                || AppStateHelper.isIphoneNotifications(context)
                || AppStateHelper.isPopupNotifier(context)) {
            vibrate = PreferenceUtils.getBoolean(context, "pref_sound_vibrate_haptic");
        }
        if (vibrate) {
            if (mode == 0) {
                VibrationHelper.vibrate(context, context.getString(StringIds.hapticPattern0));
            } else if (mode == 1) {
                VibrationHelper.vibrate(context, context.getString(StringIds.hapticPattern1));
            } else if (mode == 3) {
                VibrationHelper.vibrate(context, context.getString(StringIds.hapticPattern3));
            }
        }
    }

    /**
     * Fills the banner's text, count and action rows for one entry. mode doubles as a count:
     * values above 1 show that number in a bold count view, so mode 3 shows "3", while 0 and 1
     * leave the count view as inflated. expanded adds styled action rows when actions are enabled.
     */
    public final void bindBannerContent(View banner, Entry item, int mode, boolean expanded) {
        TextView titleView = banner.findViewById(ViewIds.title);
        EmojiTextView textView = banner.findViewById(ViewIds.text);
        TextView timeView = banner.findViewById(ViewIds.time);
        ImageView appIcon = banner.findViewById(ViewIds.appIcon);
        ImageView contactIcon = banner.findViewById(ViewIds.contactIcon);
        ImageView bannerIcon = banner.findViewById(ViewIds.bannerIcon);
        ImageView actionIcon = banner.findViewById(ViewIds.actionIcon);

        // The entry and four image views travel in one holder to NotificationIconTask; this method
        // never sets the app, contact, banner or small action icon images itself.
        BannerViews views = new BannerViews(this);
        views.setItem(item);
        views.setAppIcon(appIcon);
        views.setContactIcon(contactIcon);
        views.setActionIcon(actionIcon);
        views.setBannerIcon(bannerIcon);

        NotificationIconTask task = new NotificationIconTask(this, (byte) 0);
        task.execute(new BannerViews[] { views });

        // Uses the alternate count view under pref_icon_hide, WP7 mode or Locker Pro mode, and the
        // regular one otherwise.
        TextView countView;
        if (PreferenceUtils.getBoolean(context, "pref_icon_hide")
                || AppStateHelper.isWp7Notifications(context)
                || AppStateHelper.isLockerPro(context)) {
            countView = banner.findViewById(ViewIds.countViewAlt);
        } else
            countView = banner.findViewById(ViewIds.countView);

        countView.setTypeface(null, Typeface.BOLD);

        if (mode > 1) {
            countView.setVisibility(View.VISIBLE);
            countView.setText(String.valueOf(mode));
        }

        // findViewById returns null when the inflated layout lacks this container, so hiding it is
        // guarded.
        LinearLayout optionalLayout = banner.findViewById(ViewIds.optionalLayout);
        if (optionalLayout != null)
            optionalLayout.setVisibility(View.GONE);
        // In iPhone mode, or with pref_display_actions off, the indicator and action rows stay as
        // inflated.
        if (PreferenceUtils.getBoolean(context, "pref_display_actions")
                && !AppStateHelper.isIphoneNotifications(context)) {
            LinearLayout row1 = banner.findViewById(ViewIds.actionRow1);
            TextView actionLabel1 = banner.findViewById(ViewIds.actionLabel1);
            TextView actionLabel2 = banner.findViewById(ViewIds.actionLabel2);
            ImageView actionIcon1 = banner.findViewById(ViewIds.actionIcon1);
            ImageView actionIcon2 = banner.findViewById(ViewIds.actionIcon2);
            LinearLayout row2 = banner.findViewById(ViewIds.actionRow2);
            ImageView actionsIndicator = banner.findViewById(ViewIds.actionsIndicator);

            // The indicator marks entries that have actions; slide-lock mode never shows it.
            if (!AppStateHelper.isSlideLock(context) && NotificationHelper.hasActions(item)) {
                actionsIndicator.setVisibility(View.VISIBLE);
            } else {
                actionsIndicator.setVisibility(View.GONE);
            }

            // At most two notification actions are shown, the first in row 1 and the second in row
            // 2, and any further actions are ignored. SMS and call entries get a single fixed row
            // built from string and drawable resources.
            if (expanded) {
                optionalLayout.setBackgroundColor(context.getResources().getColor(
                        ColorIds.actionsBackground));
                row1.setBackgroundDrawable(context.getResources()
                        .getDrawable(DrawableIds.actionRowBackground));
                row2.setBackgroundDrawable(context.getResources()
                        .getDrawable(DrawableIds.actionRowBackground));
                actionLabel1.setTextColor(context.getResources().getColor(ColorIds.actionLabel));
                actionLabel2.setTextColor(context.getResources().getColor(ColorIds.actionLabel));
                actionLabel1.setTypeface(null, Typeface.BOLD);
                actionLabel2.setTypeface(null, Typeface.BOLD);

                if (item.isNotification()) {
                    NotificationEntry notification = (NotificationEntry) item;
                    // A notification whose action array is null or empty hides the whole optional
                    // container.
                    if (notification.getActions() != null && notification.getActions().length > 0) {
                        row1.setVisibility(View.VISIBLE);
                        NotificationAction action = notification.getActions()[0];
                        actionLabel1.setText(action.getLabel());
                        actionIcon1.setImageBitmap(action.getIcon());
                        if (notification.getActions().length > 1) {
                            row2.setVisibility(View.VISIBLE);
                            action = notification.getActions()[1];
                            actionLabel2.setText(action.getLabel());
                            actionIcon2.setImageBitmap(action.getIcon());
                        }
                    } else {
                        optionalLayout.setVisibility(View.GONE);
                    }
                } else if(item.isSms()) {
                    row1.setVisibility(View.VISIBLE);
                    actionLabel1.setText(context.getString(StringIds.smsLabel));
                    actionIcon1.setImageResource(DrawableIds.smsIcon);
                } else if (item.isCall()) {
                    row1.setVisibility(View.VISIBLE);
                    actionLabel1.setText(context.getString(StringIds.callLabel));
                    actionIcon1.setImageResource(DrawableIds.callIcon);
                }
            }
        }

        // The time is formatted by DateTimeUtils from the entry's timestamp.
        titleView.setText(item.getTitle());
        textView.setText(item.getText());
        timeView.setText(DateTimeUtils.getTimeWithPattern(context,item.getTime()));
    }

    /**
     * Sizes, positions and colors the banner's views. lockscreen selects the lockscreen padding,
     * gravity, line limit and theme preference. The alpha step comes last because it reads
     * whatever background the theme branch has just set.
     */
    public final void applyLayout(View banner, Entry item, boolean lockscreen) {
        String size = PreferenceUtils.getString(context, "pref_banner_size");

        TextView title = banner.findViewById(ViewIds.title);
        TextView text = banner.findViewById(ViewIds.text);
        TextView time = banner.findViewById(ViewIds.time);
        RelativeLayout iconContainer = banner.findViewById(ViewIds.iconContainer);

        ViewGroup.LayoutParams params = iconContainer.getLayoutParams();
        // Only "big" and "small" change sizes; "normal" or any other value keeps the dimensions
        // from the inflated layout.
        if(!size.equals("normal")) {
            if (size.equals("big")) {
                params.height = context.getResources().getDimensionPixelSize(DimenIds.bigBannerSize);
                params.width = context.getResources().getDimensionPixelSize(DimenIds.bigBannerSize);
                title.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(DimenIds.bigTitleSize));
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(DimenIds.bigTextSize));
                time.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(DimenIds.bigTimeSize));
            } else if (size.equals("small")) {
                params.height = context.getResources().getDimensionPixelSize(DimenIds.smallBannerSize);
                params.width = context.getResources().getDimensionPixelSize(DimenIds.smallBannerSize);
                title.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(DimenIds.smallTitleSize));
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(DimenIds.smallTextSize));
                time.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(DimenIds.smallTimeSize));
            }
        }

        // Runs after the size block, so in slide-lock lockscreen mode the fixed lockscreen icon
        // size replaces any big or small size.
        if (AppStateHelper.isSlideLock(context) && lockscreen) {
            params.height = context.getResources().getDimensionPixelSize(DimenIds.lockscreenIconSize);
            params.width = context.getResources().getDimensionPixelSize(DimenIds.lockscreenIconSize);
            ImageView appIcon = iconContainer.findViewById(ViewIds.appIcon);
            int padding = context.getResources().getDimensionPixelSize(DimenIds.iconPadding);
            appIcon.setPadding(padding, padding, padding, padding);
        }

        if (lockscreen) {
            banner.setPadding(context.getResources().getDimensionPixelSize(DimenIds.paddingHorizontal),
                    context.getResources().getDimensionPixelSize(DimenIds.paddingVertical),
                    context.getResources().getDimensionPixelSize(DimenIds.paddingHorizontal),
                    context.getResources().getDimensionPixelSize(DimenIds.paddingVertical));
            LinearLayout contentLayout = banner.findViewById(ViewIds.contentLayout);
            contentLayout.setGravity(Gravity.TOP);
            // Limited to one line only in fallback mode when the textSingleLine string resource
            // reads "true"; otherwise the text may take up to 10 lines.
            if (AppStateHelper.isFallbackMode(context) && context.getString(StringIds.textSingleLine).equals("true"))
                text.setMaxLines(1);
            else
                text.setMaxLines(10);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.BOTTOM;
            LinearLayout textContainer = banner.findViewById(ViewIds.textContainer);
            textContainer.setLayoutParams(layoutParams);

            if (AppStateHelper.isSlideLock(context)) {
                layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                title.setLayoutParams(layoutParams);
                layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.BOTTOM|Gravity.LEFT;
                // The dp margins are converted to pixels and truncated to int. At density 2.0 that
                // gives 16px on the left and 1px at the bottom; at density 1.0 the 0.5dp bottom
                // margin truncates to 0.
                layoutParams.setMargins(
                        (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics()),
                        0,
                        0,
                        (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, context.getResources().getDisplayMetrics()));
                time.setLayoutParams(layoutParams);
            }
        }

        // "full" stretches the banner layout to its parent's width; any other value keeps the
        // inflated width.
        if (PreferenceUtils.getString(context, "pref_banner_width").equals("full")) {
            LinearLayout bannerLayout = banner.findViewById(ViewIds.bannerLayout);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bannerLayout
                    .getLayoutParams();
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            bannerLayout.setLayoutParams(layoutParams);

            bannerLayout = banner.findViewById(ViewIds.bannerLayout);
            layoutParams = (RelativeLayout.LayoutParams) bannerLayout.getLayoutParams();
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            bannerLayout.setLayoutParams(layoutParams);
        }

        // Show or hide the small icon
        ImageView actionIcon = banner.findViewById(ViewIds.actionIcon);
        // Hidden when pref_icon_hide_small is set, before Ice Cream Sandwich for entries not
        // dismissed, or in iPhone mode.
        if (PreferenceUtils.getBoolean(context, "pref_icon_hide_small")
                || (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH && !item.isDismissed())
                || AppStateHelper.isIphoneNotifications(context)) {
            actionIcon.setVisibility(View.GONE);
        } else {
            actionIcon.setVisibility(View.VISIBLE);
        }

        // WP7 mode skips themes entirely. Title, text, time and the alternate count share one
        // per-item color, and the background is a solid accent color from ColorResolver.
        if (AppStateHelper.isWp7Notifications(context)) {
            LinearLayout bannerLayout = banner.findViewById(ViewIds.bannerLayout);
            RelativeLayout iconLayout = banner.findViewById(ViewIds.iconContainer);
            ImageView contactIcon = iconLayout.findViewById(ViewIds.contactIcon);

            title = banner.findViewById(ViewIds.title);
            text = banner.findViewById(ViewIds.text);
            time = banner.findViewById(ViewIds.time);

            int textColor = ColorResolver.getTextColor(context, item);
            title.setTextColor(textColor);
            text.setTextColor(textColor);
            time.setTextColor(textColor);

            title.setTypeface(null, Typeface.BOLD);
            time.setTypeface(null, Typeface.BOLD);

            bannerLayout.setBackgroundColor(ColorResolver.getAccentColorForItem(context, item));

            contactIcon.setImageResource(ResourceLookup.getDrawableId(context, "banner_icon_background"));

            TextView countViewAlt = banner.findViewById(ViewIds.countViewAlt);
            countViewAlt.setTextColor(textColor);

        } else {
            // The base theme comes from the lockscreen, banner or general preference, in that
            // priority. A per-source value then wins when it is not "default": iPhone mode checks
            // pref_spec_theme_banner first, and every mode then checks pref_spec_theme.
            String theme = "";
            if (lockscreen)
                theme = PreferenceUtils.getString(context, "pref_lockscreen_theme");
            else if (AppStateHelper.isIphoneNotifications(context))
                theme = PreferenceUtils.getString(context, "pref_theme_banner");
            else
                theme = PreferenceUtils.getString(context, "pref_theme");

            if (AppStateHelper.isIphoneNotifications(context)
                    && !PreferenceUtils.getSourceString(context, item, "pref_spec_theme_banner").equals("default"))
                theme = PreferenceUtils.getSourceString(context, item, "pref_spec_theme_banner");

            else if (!PreferenceUtils.getSourceString(context, item, "pref_spec_theme").equals("default"))
                theme = PreferenceUtils.getSourceString(context, item, "pref_spec_theme");

            // A compatible theme package is read through its own package context, with names such
            // as "<theme>:drawable/banner_background". When the package is incompatible or its
            // context is null, applyBannerColors uses bundled resources instead.
            if (ThemeUtils.isCompatibleThemePackage(context, theme)) {
                Context packageContext = ThemeUtils.getPackageContext(context, theme);
                if (packageContext != null) {
                    LinearLayout bannerLayout = (LinearLayout) banner
                            .findViewById(ViewIds.bannerLayout);
                    iconContainer = banner.findViewById(ViewIds.iconContainer);
                    ImageView iconBackground = iconContainer.findViewById(ViewIds.iconBackground);
                    TextView titleView = banner.findViewById(ViewIds.title);
                    TextView textView = banner.findViewById(ViewIds.text);
                    TextView timeView = banner.findViewById(ViewIds.time);


                    Drawable backgroundDrawable = null;
                    Drawable iconDrawable = null;
                    // Each resource has a fallback name: drawable banner_background then back,
                    // color title then textcolor, color text then subtextcolor. A background or
                    // icon drawable that is not found is set as null, which clears it.
                    int backgroundId = packageContext.getResources().getIdentifier(
                            theme + ":drawable/banner_background", null, null);
                    if (backgroundId != 0) {
                        backgroundDrawable = packageContext.getResources().getDrawable(backgroundId);
                    } else {
                        backgroundId = packageContext.getResources().getIdentifier(theme + ":drawable/back", null, null);
                        if (backgroundId != 0)
                            backgroundDrawable = packageContext.getResources().getDrawable(backgroundId);
                    }
                    bannerLayout.setBackgroundDrawable(backgroundDrawable);

                    int iconBackgroundId = packageContext.getResources().getIdentifier(
                            theme + ":drawable/banner_icon_background",
                            null, null);
                    if (iconBackgroundId != 0)
                        iconDrawable = packageContext.getResources().getDrawable(iconBackgroundId);
                    iconBackground.setBackgroundDrawable(iconDrawable);


                    // The colors stay -1, opaque white, when neither name exists in the package.
                    int titleColor = -1;
                    int textColor = -1;
                    int textColorId = packageContext.getResources().getIdentifier(theme + ":color/text", null, null);
                    int titleColorId = packageContext.getResources().getIdentifier(theme + ":color/title", null, null);

                    if (titleColorId != 0) {
                        titleColor = packageContext.getResources().getColor(titleColorId);
                    } else {
                        titleColorId = packageContext.getResources().getIdentifier(theme + ":color/textcolor", null, null);
                        if (titleColorId != 0)
                            titleColor = packageContext.getResources().getColor(titleColorId);
                    }

                    if (textColorId != 0) {
                        textColor = packageContext.getResources().getColor(textColorId);
                    } else {
                        textColorId = packageContext.getResources().getIdentifier(theme + ":color/subtextcolor", null, null);
                        if (textColorId != 0)
                            textColor = packageContext.getResources().getColor(textColorId);
                    }

                    titleView.setTextColor(titleColor);
                    titleView.setTypeface(null, Typeface.BOLD);
                    textView.setTextColor(textColor);
                    timeView.setTextColor(titleColor);
                    timeView.setTypeface(null, Typeface.BOLD);

                    if (PreferenceUtils.getBoolean(context, "pref_icon_hide")) {
                        TextView countViewAlt = banner.findViewById(ViewIds.countViewAlt);
                        countViewAlt.setTextColor(textColor);
                    }
                } else {
                    applyBannerColors(theme, banner, lockscreen);
                }
            } else {
                applyBannerColors(theme, banner, lockscreen);
            }
        }

        // Hidden only outside the lockscreen; on the lockscreen the icon stays even when
        // pref_icon_hide is set.
        if(!lockscreen && PreferenceUtils.getBoolean(context, "pref_icon_hide")) {
            iconContainer.setVisibility(View.GONE);
        }

        LinearLayout bannerLayout = banner.findViewById(ViewIds.bannerLayout);
        // pref_banner_alpha is a percentage scaled to 0–255 with integer division. For example, 80
        // gives 80*255/100 = 204, while 100 gives 255 and leaves the background untouched.
        int alpha = PreferenceUtils.getInt(context, "pref_banner_alpha") * 255 / 100;

        if (bannerLayout.getBackground() != null && alpha != 255)
            bannerLayout.getBackground().setAlpha(alpha);

    }

}
