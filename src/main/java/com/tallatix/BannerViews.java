/*
 * Carries one entry and the banner's app, contact, action and banner image views from
 * bindBannerContent to NotificationIconTask as a single object. bindBannerContent sets the entry
 * and all four views. The two BitmapDrawable fields have setters that bindBannerContent does not
 * call, so they start null until some caller sets them.
 */
package com.tallatix;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.tallatix.model.Entry;

final class BannerViews {
    /**
     * The renderer that created this holder.
     */
    final BannerRenderer owner;

    private Entry item;
    private ImageView appIcon;
    private ImageView contactIcon;
    private BitmapDrawable iconBackground;
    private BitmapDrawable backgroundDrawable;
    private ImageView actionIcon;
    private ImageView bannerIcon;

    /**
     * Package-private, so only code in com.tallatix can create holders.
     */
    BannerViews(BannerRenderer owner) {
        this.owner = owner;
    }

    public ImageView getContactIcon() {
        return contactIcon;
    }

    public void setBackgroundDrawable(BitmapDrawable backgroundDrawable) {
        this.backgroundDrawable = backgroundDrawable;
    }

    public void setContactIcon(ImageView contactIcon) {
        this.contactIcon = contactIcon;
    }

    public void setItem(Entry item) {
        this.item = item;
    }

    public ImageView getAppIcon() {
        return appIcon;
    }

    public void setIconBackground(BitmapDrawable iconBackground) {
        this.iconBackground = iconBackground;
    }

    public void setAppIcon(ImageView appIcon) {
        this.appIcon = appIcon;
    }

    public BitmapDrawable getBackgroundDrawable() {
        return backgroundDrawable;
    }

    public void setBannerIcon(ImageView bannerIcon) {
        this.bannerIcon = bannerIcon;
    }

    public BitmapDrawable getIconBackground() {
        return iconBackground;
    }

    public void setActionIcon(ImageView actionIcon) {
        this.actionIcon = actionIcon;
    }

    public Entry getItem() {
        return item;
    }

    public ImageView getBannerIcon() {
        return bannerIcon;
    }

    public ImageView getActionIcon() {
        return actionIcon;
    }
}
