/*
 * Loads a banner's app icon and small action icon off the UI thread through IconLoader. It stores
 * both on the BannerViews holder passed as the single parameter and returns that holder.
 * onPostExecute then places the drawables into the holder's image views on the UI thread. Each of
 * the two parts is skipped when its own hide preference is set.
 */
package com.tallatix;

import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.View;

import com.tallatix.util.IconLoader;

/**
 * Task for asynchronously loading a banner's icons
 */
final class NotificationIconTask extends AsyncTask
{

	final BannerRenderer owner;

	private NotificationIconTask(BannerRenderer renderer)
	{
		owner = renderer;
	}

	/**
	 * The byte argument is ignored; callers construct the task through this overload.
	 */
	NotificationIconTask(BannerRenderer renderer, byte ignored)
	{
		this(renderer);
	}

	@Override
	protected final Object doInBackground(Object... params)
	{
		BannerViews view = ((BannerViews[]) params)[0];
		BitmapDrawable appIcon = IconLoader.loadIcon(owner.context, view.getItem());
		view.setBackgroundDrawable(appIcon);
		BitmapDrawable actionIcon = IconLoader.loadNotificationIcon(owner.context,
				view.getItem());
		view.setIconBackground(actionIcon);
		return view;
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		// Set image icon
		BannerViews holder = (BannerViews) result;

		if (!PreferenceUtils
				.getBoolean(owner.context, "pref_icon_hide"))
		{
			// A level of 1 on the loaded drawable selects the banner-plus-contact layout; a null
			// drawable or any other level falls to the app icon view.
			if (holder.getBackgroundDrawable() != null
					&& holder.getBackgroundDrawable().getLevel() == 1)
			{
				holder.getBannerIcon().setVisibility(View.VISIBLE);
				holder.getContactIcon().setVisibility(View.VISIBLE);
				holder.getBannerIcon().setImageDrawable(
						holder.getBackgroundDrawable());
				holder.getAppIcon().setVisibility(View.GONE);
			}
			else
			{
				holder.getContactIcon().setVisibility(View.GONE);
				holder.getAppIcon().setVisibility(View.VISIBLE);
				holder.getAppIcon()
						.setImageDrawable(holder.getBackgroundDrawable());
				holder.getBannerIcon().setVisibility(View.GONE);
			}
		}

		// Set action icon
		if (!PreferenceUtils.getBoolean(owner.context,
				"pref_icon_hide_small"))
		{
			// With no action icon loaded, the small icon view is hidden instead.
			if (holder.getIconBackground() != null)
			{
				holder.getActionIcon()
						.setImageDrawable(holder.getIconBackground());
			}
			else
			{
				holder.getActionIcon().setVisibility(View.GONE);
			}
		}

		super.onPostExecute(result);
	}
}
