/*
 * Shows a dialog listing every installed home-screen app except this one and saves the one the
 * user picks. A CATEGORY_HOME query builds three parallel lists of package names, labels and
 * icons. LauncherChoiceListener later maps a selected position back into packageList, so the three
 * lists must keep the same order.
 */
package com.tallatix.preference;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.preference.Preference;

import com.tallatix.preference.ui.ItemListDialog;

import java.util.ArrayList;
import java.util.List;

final class HomeAppPickerListener implements Preference.OnPreferenceClickListener {
	final HomeBlockerPreferenceActivity activity;

	HomeAppPickerListener(HomeBlockerPreferenceActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {


		ArrayList<String> itemList = new ArrayList<String>();
		ArrayList<String> packageList = new ArrayList<String>();
		ArrayList<Drawable> iconList = new ArrayList<Drawable>();

		PackageManager packageManager = activity.getPackageManager();

		// Find home applications
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);

		List<ResolveInfo> resolveInfo = packageManager.queryIntentActivities(intent, 0);

		// Populates list of packages
		if (resolveInfo != null) {
			for (ResolveInfo resInfo : resolveInfo) {
				// This app's own home activity is skipped, so it is never offered as a choice.
				if (!resInfo.activityInfo.packageName.equals(activity.appContext.getPackageName()))
				{
					packageList.add(resInfo.activityInfo.packageName);
					ApplicationInfo appInfo = null;
					try {
						appInfo = packageManager.getApplicationInfo(resInfo.activityInfo.packageName, 0);
					} catch (final PackageManager.NameNotFoundException e) {
					}

					// If the application info lookup failed, the raw package name serves as the
					// label.
					String description = "";
					// Use default description in case
					if (appInfo == null)
						description = resInfo.activityInfo.packageName;
					else
						description = activity.getPackageManager().getApplicationLabel(appInfo).toString();

					itemList.add(description);
					try {
						iconList.add(activity.getPackageManager().getApplicationIcon(resInfo.activityInfo.packageName));
					} catch (PackageManager.NameNotFoundException e) {
						// No icon, so the lists stay the same length.
						iconList.add(null);
						e.printStackTrace();
					}

				}
			}
		}

		// Show list dialog

		activity.homeAppDialog = new ItemListDialog(activity);

		// Each item is given its list index, tying the dialog entry to the same index in
		// packageList.
		for (int i = 0; i<packageList.size();i++)
		{
			ItemListDialog dialog = activity.homeAppDialog;
			activity.appContext.getResources();
			dialog.addItem(itemList.get(i), iconList.get(i), i);
		}

		activity.homeAppDialog.setSelectionListener(new LauncherChoiceListener(this, packageList));
		// A new dialog is built on every click and stored in activity.homeAppDialog. It is titled with
		// the clicked preference's title, and an empty query result gives a dialog with no items.
		activity.homeAppDialog.createDialog(preference.getTitle().toString()).show();

		return true;
	}
}
