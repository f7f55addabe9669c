package com.tallatix.ads;

import android.content.Context;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.c;
import com.google.android.gms.ads.d;
import com.tallatix.StringIds;

/**
 * Builds a banner with the ad unit id from string resources; the request is built and loaded
 * before the view is returned.
 */
public final class AdBannerFactory {
	public static AdView createAdView(Context context) {
		final AdView adView = new AdView(context);
		adView.a(context.getString(StringIds.ad_unit_id));
		adView.a(d.a);
		c adRequest = new c();
		adRequest.a("YOUR_TEST_DEVICE_ID");
		adView.a(adRequest.a());
		return adView;

	}
}
