/*
 * Starts the system uninstall flow for the theme package at the index fixed when this listener was
 * made.
 */
package com.tallatix.preference;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class UninstallLongClickListener implements View.OnLongClickListener {
	private final int index;

	UninstallLongClickListener(ThemePagerAdapter pagerAdapter,
			int index) {
		this.adapter = pagerAdapter;
		this.index = index;
	}

	final ThemePagerAdapter adapter;

	@Override
	public final boolean onLongClick(View v) {
		// The package: URI names which package is to be removed.
		Intent intent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE, Uri.parse("package:" + adapter.activity.themeValues.get(index)));
		adapter.activity.startActivity(intent);
		return true;
	}
}
