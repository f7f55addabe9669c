/*
 * Builds each tutorial page from resources whose names are derived from the page key. For position
 * p it combines activity.pageKeys[p] with the app key into names ending in "_title" or "_text". In
 * fallback mode it prefers the "_lite" variants and falls back to the plain names. Some
 * placeholder values in those resources are replaced by shared strings. Each built page is added
 * to the pager and registered with the JazzyViewPager, and the page count comes from the activity.
 */
package com.tallatix.info;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallatix.LayoutIds;
import com.tallatix.StringIds;
import com.tallatix.ViewIds;
import com.tallatix.system.AppStateHelper;
import com.tallatix.util.ResourceLookup;

final class TutorialPagerAdapter extends PagerAdapter {

	final TutorialActivity activity;

	TutorialPagerAdapter(TutorialActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * position must be below activity.pageCount, because it indexes pageKeys directly.
	 */
	public final Object instantiateItem(ViewGroup collection, int position) {
		LinearLayout layout = (LinearLayout) activity.getLayoutInflater().inflate(
				LayoutIds.tutorial_page, null);
		
		int titleId = 0;
		String titleText = "";
		// With page key "intro" and app key "k", fallback mode tries "intro_k_title_lite" and then
		// "intro_k_title", while normal mode tries only "intro_k_title"; if none exists the title
		// stays empty.
		if (AppStateHelper.isFallbackMode(activity.getApplicationContext())) {
			// Fallback title
			titleId = ResourceLookup.getStringId(
					activity.getApplicationContext(),
					activity.pageKeys[position] + "_"
							+ activity.getString(StringIds.app_key)
							+ "_title_lite");
			if (titleId != 0) {
				titleText = activity.getString(titleId);
			} else {
				// Fallback one
				titleId = ResourceLookup.getStringId(
						activity.getApplicationContext(),
						activity.pageKeys[position] + "_"
								+ activity.getString(StringIds.app_key)
								+ "_title");
				if (titleId != 0)
					titleText = activity.getString(titleId);
			}
		} else {
			// Normal title
			titleId = ResourceLookup.getStringId(
					activity.getApplicationContext(),
					activity.pageKeys[position] + "_"
							+ activity.getString(StringIds.app_key)
							+ "_title");
			if (titleId != 0)
				titleText = activity.getString(titleId);
		}
		
		// Placeholder titles are swapped for shared strings: "[defaulttitle]" becomes the default
		// title format filled with the app name, and "[defaultaccessibilitytitle]" becomes the
		// accessibility title.
		if (titleText.equals("[defaulttitle]")) {
			titleText = activity.getString(StringIds.default_title_format,
					activity.getString(StringIds.app_name));
		} else {
			if (titleText.equals("[defaultaccessibilitytitle]")) {
				titleText = activity.getString(StringIds.accessibility_title);
				
				// API 18 and later use a different wording
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
					// Replaces the title just set, so on API 18 and later only the v18 wording is
					// shown.
					titleText = activity.getString(StringIds.accessibility_title_v18);
				}
			}
		}
		
		TextView titleView = layout.findViewById(ViewIds.tutorial_page_title);
		titleView.setText(titleText);
		
		// Content image
		int imageId = 0;
		// Image names use no app key; fallback mode tries "intro_lite" first, and an id of 0 from
		// that lookup falls through to the plain "intro".
		if (AppStateHelper.isFallbackMode(activity.getApplicationContext())) {
			// Fallback image
			imageId = ResourceLookup.getDrawableId(
					activity.getApplicationContext(), activity.pageKeys[position]
							+ "_lite");
		}
		if (imageId == 0) {
			imageId = ResourceLookup.getDrawableId(
					activity.getApplicationContext(), activity.pageKeys[position]);
		}
		final ImageView image = layout.findViewById(ViewIds.tutorial_page_image);
        image.setImageResource(imageId);
        
        // Content text
     	int textId = 0;
     	String messageText = "";
     	// Follows the same order as the title: "_text_lite" before "_text" in fallback mode, and
     	// only "_text" otherwise.
     	if (AppStateHelper.isFallbackMode(activity.getApplicationContext())) {
     		textId = ResourceLookup.getStringId(
     				activity.getApplicationContext(), activity.pageKeys[position]
     						+ "_" + activity.getString(StringIds.app_key) + "_text_lite");
     		if (textId != 0) {
				messageText = activity.getString(textId);
			} else {
				// Fallback
				textId = ResourceLookup.getStringId(
						activity.getApplicationContext(),
						activity.pageKeys[position] + "_"
								+ activity.getString(StringIds.app_key)
								+ "_text");
				if (textId != 0)
					messageText = activity.getString(textId);
			}
     	} else {
     		textId = ResourceLookup.getStringId(
     				activity.getApplicationContext(), activity.pageKeys[position]
     						+ "_" + activity.getString(StringIds.app_key) + "_text");
     		if (textId != 0)
     			messageText = activity.getString(textId);
     	}
     	
     	// "[defaultdescription]" maps to "about_description_" plus the app key; if that string
     	// does not exist, the placeholder itself remains as the displayed text.
     	if (messageText.equals("[defaultdescription]")) {
     		textId = ResourceLookup.getStringId(
     				activity.getApplicationContext(), "about_description" + "_"
     						+ activity.getString(StringIds.app_key));
     		if (textId != 0)
     			messageText = activity.getString(textId);
     	} else {
     		if (messageText.equals("[defaultaccessibility]")) {
     			messageText = activity.getString(StringIds.accessibility_description,
     					activity.getString(StringIds.app_name));
     			
     			// API 18 and later use a different wording
     			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
     				messageText = activity.getString(
        					StringIds.accessibility_description_v18, activity.getString(StringIds.app_name));
     			}
     		} else if (messageText.equals("[upgrade]")) {
     			// "[upgrade]" uses the same "upgrade_" plus app key string as UpgradeActivity; a
     			// missing string also leaves the placeholder shown.
     			textId = ResourceLookup.getStringId(
     					activity.getApplicationContext(), "upgrade_"
     							+ activity.getString(StringIds.app_key));
     			if (textId != 0)
     				messageText = activity.getString(textId);
     		}
     	}

     	final TextView message = layout.findViewById(ViewIds.tutorial_page_text);
     	message.setText(messageText);
        
        ((ViewPager) collection).addView(layout, 0);
        
        // Registers the page with the JazzyViewPager under its position.
        activity.pager.setObjectForPosition(layout, position);
        
        return layout;
	}

	public final boolean isViewFromObject(View view, Object object) {
		// The inflated layout serves both as the returned page key and as the view, so a match is
		// an identity comparison.
		return view == object;
	}

	public final int getCount() {
		// Read from the activity on each call; onCreate sets it before the adapter is attached.
		return activity.pageCount;
	}

	// Removes the page view from the pager
	public final void destroyItem(View collection, Object view) {
		((ViewPager) collection).removeView((View) view);
	}
}
