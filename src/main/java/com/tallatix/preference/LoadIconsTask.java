/*
 * Loads app icons in the background for ShortcutAdapter rows that had none cached, storing each in
 * the adapter's iconCache keyed by package name. It then notifies the adapter on the UI thread, so
 * rows rebind and pick up the cached icon instead of the default.
 */
package com.tallatix.preference;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import com.tallatix.model.TextPair;
import com.tallatix.system.AppIcons;

final class LoadIconsTask extends AsyncTask
{
	final ShortcutAdapter adapter;
	
	private LoadIconsTask(final ShortcutAdapter adapter)
	{
		this.adapter = adapter;
	}
	
	LoadIconsTask(final ShortcutAdapter adapter, final byte ignored)
	{
		this(adapter);
	}
	
	@Override
    protected final Object doInBackground(final Object... apps)
    {
        // The cast holds because getView passes a TextPair[] to execute, and that array becomes
        // the varargs array itself.
        for (final TextPair app : (TextPair[]) apps)
        {
            final String packageName = app.getSecond();
            final Drawable icon = AppIcons.getAppIcon(adapter.context, packageName);
            // A null icon is not cached, so the next bind of that row misses the cache again and
            // starts another load.
            if (icon != null)
            {
            	adapter.iconCache.put(app.getSecond(), icon);
            }
        }
        
        return null;
    }
    
	@Override
    protected final void onPostExecute(final Object result)
    {
        adapter.notifyDataSetChanged();
    }
}
