/*
 * Loads app icons off the main thread for the blacklist adapter, caching each one found under its
 * package name and redrawing the grid once all given pairs are done.
 */
package com.tallatix.preference;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import com.tallatix.model.TextPair;
import com.tallatix.system.AppIcons;

final class IconLoadTask extends AsyncTask {
	private IconLoadTask(BlackListAdapter blackListAdapter) {
		this.adapter = blackListAdapter;
	}

	IconLoadTask(BlackListAdapter blackListAdapter, byte ignored) {
		this(blackListAdapter);
	}

	final BlackListAdapter adapter;

	@Override
	protected final Object doInBackground(Object... params) {
		for (TextPair p : (TextPair[]) params) {
			String packageName = p.getSecond();
			Drawable b = AppIcons.getAppIcon(adapter.context, packageName);
			// A missing icon is not cached, so the next bind of that row starts another load.
			if (b != null) {
				adapter.iconCache.put(p.getSecond(), b);
			}
		}
		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		adapter.notifyDataSetChanged();
	}

}
