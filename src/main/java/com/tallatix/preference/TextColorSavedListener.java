/*
 * Stores the color passed to onOk as pref_theme_custom_color_text, the key
 * TextColorPickerListener reads, so the next picker opens on it. commit writes synchronously.
 */
package com.tallatix.preference;

import android.content.SharedPreferences;

import com.tallatix.system.AppStateHelper;

import yuku.ambilwarna.AmbilWarnaDialog;

final class TextColorSavedListener implements AmbilWarnaDialog.OnAmbilWarnaListener {

	final TextColorPickerListener parent;
	TextColorSavedListener(TextColorPickerListener parent)
	{
		this.parent = parent;
	}

	@Override
	public final void onOk(int color) {
		SharedPreferences.Editor e = AppStateHelper.getPrefs(parent.activity.appContext).edit();
		e.putInt("pref_theme_custom_color_text", color);
		e.commit();
	}

}
