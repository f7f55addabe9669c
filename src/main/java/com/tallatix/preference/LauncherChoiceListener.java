/*
 * Receives the picked position from the home app dialog. It commits the package name at that
 * position, in the list it was given, to the homehelper_launcher preference; commit writes
 * synchronously before onItemSelected returns.
 */
package com.tallatix.preference;

import android.content.SharedPreferences;

import com.tallatix.preference.ui.ItemSelectedListener;
import com.tallatix.system.AppStateHelper;

import java.util.ArrayList;

final class LauncherChoiceListener implements ItemSelectedListener
{
	final HomeAppPickerListener parent;
	private final ArrayList<String> packages;
	LauncherChoiceListener(HomeAppPickerListener parent, ArrayList<String> packages)
	{
		this.parent = parent;
		this.packages = packages;
	}
	@Override
	public final void onItemSelected(int position) {

		// Save the package name of the selected launcher
		SharedPreferences.Editor editor = AppStateHelper.getPrefs(parent.activity.appContext).edit();
		editor.putString("homehelper_launcher", packages.get(position));
		editor.commit();

	}
}
