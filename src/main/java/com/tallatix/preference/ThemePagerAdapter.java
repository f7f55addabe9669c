/*
 * Builds the theme selector's pages on demand, each showing a preview image, a title, a developer
 * line and a select button for one entry of the activity's themeValues and themeTitles. A preview
 * comes either from an installed compatible theme package through ThemeUtils or from a drawable in
 * this app found by a name built from the theme value. setJazzyPager must run before the pager
 * creates any page, because instantiateItem registers every page with it. Each page's view serves
 * as its own key, which isViewFromObject and destroyItem rely on.
 */
package com.tallatix.preference;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jfeinstein.jazzyviewpager.JazzyViewPager;
import com.tallatix.LayoutIds;
import com.tallatix.PreferenceUtils;
import com.tallatix.StringIds;
import com.tallatix.ViewIds;
import com.tallatix.system.AppStateHelper;
import com.tallatix.theme.ThemeUtils;

final class ThemePagerAdapter extends android.support.v4.view.PagerAdapter
{
	final ThemeSelectorActivity activity;
	private JazzyViewPager jazzyPager;
	
	private ThemePagerAdapter(final ThemeSelectorActivity activity)
	{
		this.activity = activity;
	}
	
	ThemePagerAdapter(final ThemeSelectorActivity activity, final byte ignored)
	{
		this(activity);
	}
	
	public final void setJazzyPager(final JazzyViewPager jazzyPager)
	{
		this.jazzyPager = jazzyPager;
	}
	
	@Override
	public final Object instantiateItem(final View container, final int position)
	{
		// Inflated without a parent; it is added to the pager at the end, after being registered
		// with jazzyPager.
		final RelativeLayout layout = (RelativeLayout) activity.getLayoutInflater().inflate(LayoutIds.themePage, null);

        final ImageView themeImage = layout.findViewById(ViewIds.themePreview);
        TextView nameView;

        // Any titlePosition other than "bottom" uses the top title view.
        if (activity.titlePosition.equals("bottom"))
        {
            nameView = layout.findViewById(ViewIds.themeNameBottom);
        }
        else
        {
            nameView = layout.findViewById(ViewIds.themeNameTop);
        }
        
        nameView.setVisibility(View.VISIBLE);
        TextView developerView = layout.findViewById(ViewIds.themeDeveloper);

		// The default page previews the global theme, the one that applies when the app has none
		// of its own.
		if (activity.themeValues.get(position).equals("default"))
		{
			if (AppStateHelper.isIphoneNotifications(activity.context))
			{
				// In this mode the preview follows the banner or alert style stored for
				// targetPackage; a displayType other than "banner" or "alert" leaves the image
				// unset.
				String newStyleBanner = PreferenceUtils.getSourceStringByName(activity.context, activity.targetPackage, "pref_theme_banner");
				String newStyleAlert = PreferenceUtils.getSourceStringByName(activity.context, activity.targetPackage, "pref_theme_alert");
				if (activity.displayType.equals("banner"))
				{
					// getIdentifier resolves a name such as
					// "<package>:drawable/notification_theme_<style>" to a resource id in this
					// app.
					themeImage.setImageResource(activity.context.getResources().getIdentifier(activity.context.getPackageName() + ":drawable/notification_theme_" + newStyleBanner, null, null));
				}
				else if (activity.displayType.equals("alert"))
				{
					themeImage.setImageResource(activity.context.getResources().getIdentifier(activity.context.getPackageName() + ":drawable/notification_theme_" + newStyleAlert, null, null));
				}
			}
			else if (ThemeUtils.isCompatibleThemePackage(activity.context, AppStateHelper.getPrefs(activity.context).getString("pref_theme", "nexus")))
			{
				// Here the globally chosen theme (pref_theme, default "nexus") is an installed
				// compatible package and supplies its own preview; a null package context leaves
				// the image unset.
				Context themeContext = ThemeUtils.getPackageContext(activity.context, AppStateHelper.getPrefs(activity.context).getString("pref_theme", "nexus"));
				if (themeContext != null) themeImage.setImageDrawable(ThemeUtils.getPreviewDrawable(activity.context, themeContext, AppStateHelper.getPrefs(activity.context).getString("pref_theme", "nexus")));
			}
			else if (AppStateHelper.isIphoneNotifications(activity.context))
			{
				String newStyle = AppStateHelper.getPrefs(activity.context).getString("pref_theme", "nexus");
				themeImage.setImageResource(activity.context.getResources().getIdentifier(activity.context.getPackageName() + ":drawable/notification_theme_" + newStyle, null, null));
			}
			else
			{
				// Fallback drawable name is themePrefix, an underscore and the global theme, e.g.
				// prefix p and theme nexus give "<package>:drawable/p_nexus".
				themeImage.setImageResource(activity.context.getResources().getIdentifier(activity.context.getPackageName() + ":drawable/" + activity.themePrefix + "_" + AppStateHelper.getPrefs(activity.context).getString("pref_theme", "nexus"), null, null));
			}
			// Only non-default pages set the developer line, so the default page keeps whatever
			// text the layout gives it.
			nameView.setText(activity.context.getString(StringIds.defaultTheme));
		}
		else
		{
			// A non-default page checks its own theme value against the same sources in the same
			// order, without the per-app banner and alert step.
			if (ThemeUtils.isCompatibleThemePackage(activity.context, activity.themeValues.get(position)))
			{
				Context themeContext = ThemeUtils.getPackageContext(activity.context, activity.themeValues.get(position));
				if (themeContext != null) themeImage.setImageDrawable(ThemeUtils.getPreviewDrawable(activity.context, themeContext, activity.themeValues.get(position)));
			}
			else if (AppStateHelper.isIphoneNotifications(activity.context))
			{
				themeImage.setImageResource(activity.context.getResources().getIdentifier(activity.context.getPackageName() + ":drawable/notification_theme_" + activity.themeValues.get(position), null, null));
			}
			else
			{
				themeImage.setImageResource(activity.context.getResources().getIdentifier(activity.context.getPackageName() + ":drawable/" + activity.themePrefix + "_" + activity.themeValues.get(position), null, null));
			}
			nameView.setText(activity.themeTitles.get(position));
			String developer = ThemeUtils.getDeveloperName(activity.context, activity.themeValues.get(position));
			// Shows the themeDeveloperPrefix string, a space, then the name ThemeUtils returns.
			developerView.setText(activity.context.getString(StringIds.themeDeveloperPrefix) + " " + developer);
		}
		
		final ImageView selectImage = layout.findViewById(ViewIds.themeSelect);
		selectImage.setOnClickListener(new ThemeSelectListener(this));

		// Only pages whose theme value is a compatible installed package get a long-press handler,
		// which receives this page's position.
		if (ThemeUtils.isCompatibleThemePackage(activity.context, activity.themeValues.get(position)))
	    {
			selectImage.setOnLongClickListener(new UninstallLongClickListener(this, position));
	    }
		
		jazzyPager.setObjectForPosition(layout, position);
        ((ViewPager) container).addView(layout);
        return layout;
	}
	
	@Override
	public final boolean isViewFromObject(final View view, final Object object)
	{
		// Identity comparison works because instantiateItem returns the page layout itself as the
		// key.
		return view == (View) object;
	}
	
	@Override
	public final int getCount()
	{
		// themeValues and themeTitles must hold at least themeCount entries, because
		// instantiateItem reads them at every position below it.
		return activity.themeCount;
	}
	
	/**
	 * The object is the layout that instantiateItem added, so removing it undoes that page.
	 */
	@Override
	public final void destroyItem(final View container, final Object object)
	{
		((ViewPager) container).removeView((View) object);
	}
	
	@Override
	public final int getItemPosition()
	{
		return -2;
	}
}
