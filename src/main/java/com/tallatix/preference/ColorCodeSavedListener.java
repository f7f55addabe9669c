/*
 * Stores the color passed to onOk as pref_theme_custom_color_code, the key
 * CustomColorPickerListener reads, so the next picker opens on it. commit writes synchronously.
 */
package com.tallatix.preference;

import android.content.SharedPreferences;

import com.tallatix.system.AppStateHelper;

import yuku.ambilwarna.AmbilWarnaDialog;

final class ColorCodeSavedListener implements AmbilWarnaDialog.OnAmbilWarnaListener {
	final CustomColorPickerListener parent;
	ColorCodeSavedListener(CustomColorPickerListener parent)
	{
		this.parent = parent;
	}

	@Override
	public final void onOk(int color) {
		SharedPreferences.Editor e = AppStateHelper.getPrefs(parent.activity.appContext).edit();
		e.putInt("pref_theme_custom_color_code", color);
		e.commit();
	}
}
