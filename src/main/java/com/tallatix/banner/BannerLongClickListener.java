/*
 * Handles a long press by posting a reply for the entry of the slot bound to this view, then
 * clearing that banner and its queued duplicates.
 */
package com.tallatix.banner;

import android.view.View;

import com.tallatix.NotificationHandler;
import com.tallatix.model.BannerSlot;

final class BannerLongClickListener implements View.OnLongClickListener {
	private final BannerSlot bannerInfo;
	final BannerController controller;

	BannerLongClickListener(BannerController controller, BannerSlot bannerinfo) {
		this.controller = controller;
		bannerInfo = bannerinfo;
	}

	@Override
	public final boolean onLongClick(View v) {
		NotificationHandler.getInstance(controller.context).getAlertManager().postReply(bannerInfo.getEntry());
		controller.clearSimilar();
		// Returning true consumes the long press, so no click follows.
		return true;
	}
}
