/*
 * Builds a banner-sized AdView for the ad unit whose id comes from the app's string resources, and
 * starts loading an ad before returning it, so callers only need to attach the view.
 */
package com.tallatix.ads;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.tallatix.StringIds;

public final class AdBannerFactory {
	public static AdView createAdView(Context context) {
		final AdView adView = new AdView(context);
		adView.setAdUnitId(context.getString(StringIds.ad_unit_id));
		adView.setAdSize(AdSize.BANNER);
		AdRequest.Builder adRequest = new AdRequest.Builder();
		adRequest.addTestDevice("YOUR_TEST_DEVICE_ID");
		adView.loadAd(adRequest.build());
		return adView;

	}
}
