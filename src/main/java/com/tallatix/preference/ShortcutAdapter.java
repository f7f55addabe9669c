/*
 * Backs the shortcut picker grid by holding every loaded app (allItems) and the subset currently
 * shown (shownItems), and binding each row to a label, an icon and a checkbox. The chosen
 * shortcuts are kept as a colon-separated list of package names in the pref_display_shortcut_list
 * preference. LoadAppsTask feeds rows in through addItem, and ShortcutSearchListener narrows them
 * through filterItems. Icons load lazily into iconCache through LoadIconsTask, and
 * ShortcutCheckListener writes checkbox changes back through addShortcut or removeShortcut.
 * getView rereads the preference on every bind, so each checkbox mirrors what is stored.
 */
package com.tallatix.preference;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallatix.LayoutIds;
import com.tallatix.PreferenceUtils;
import com.tallatix.ViewIds;
import com.tallatix.model.TextPair;
import com.tallatix.util.DrawableCache;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.RejectedExecutionException;

final class ShortcutAdapter extends BaseAdapter
{
	final ShortcutListActivity activity;
	/**
	 * Used for inflation, preference access and icon loading; LoadIconsTask and
	 * ShortcutCheckListener read it directly.
	 */
	Context context;
	/**
	 * filterItems replaces shownItems with a new list built from allItems, while addItem appends
	 * to both lists, so an item added while a filter is active shows even if it does not match,
	 * until the next filter call.
	 */
	private List shownItems;
	private List allItems;
    private LayoutInflater inflater;
    private int defaultIcon;
    /**
     * Icons keyed by package name: LoadIconsTask fills it from its background thread and getView
     * reads it.
     */
    DrawableCache iconCache;
    
    public ShortcutAdapter(final ShortcutListActivity activity, Context context)
    {
    	this.activity = activity;
        this.context = context;
        shownItems = new ArrayList();
        allItems = new ArrayList();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        defaultIcon = android.R.drawable.sym_def_app_icon;
        iconCache = new DrawableCache();
    }
    
    /**
     * Splits the stored string on ':' and drops empty parts, so an empty preference (for which
     * split yields one empty part) or doubled colons produce no blank entries.
     */
    private static List getShortcutList(Context context)
    {
		String[] parts = PreferenceUtils.getString(context, "pref_display_shortcut_list").split(":");
		List shortcutList = new ArrayList();
        for (String part : parts)
        {
            if (!TextUtils.isEmpty(part))
            {
                shortcutList.add(part);
            }
        }
        return shortcutList;
    }
    
    /**
     * Adds packageName if it is absent and rewrites the whole preference. Example: with "a:b"
     * stored, adding "c" makes the loop build ":a:b:c", and the leading colon is cut to give
     * "a:b:c"; adding "b" again leaves "a:b"; starting from an empty list, adding "c" stores "c".
     */
    public static void addShortcut(Context context, String packageName)
    {
    	final List shortcutList = getShortcutList(context);
        if (!shortcutList.contains(packageName))
        {
        	shortcutList.add(packageName);
        }
        String shortcutListPref = "";
        for (Iterator iterator = shortcutList.iterator(); iterator.hasNext();)
        {
            String part = (String) iterator.next();
            if (!TextUtils.isEmpty(part))
            {
                shortcutListPref = (new StringBuilder(String.valueOf(shortcutListPref))).append(":").append(part).toString();
            }
        }
        
        // Each part is written with a leading ':', so only the first one needs trimming; an empty
        // list stays "".
        if (shortcutListPref.startsWith(":"))
        {
            shortcutListPref = shortcutListPref.substring(1);
        }
        
        PreferenceUtils.putString(context, "pref_display_shortcut_list", shortcutListPref);
    }
    
    /**
     * Same rewrite as addShortcut, but List.remove drops only the first matching entry, so a
     * package stored twice keeps one copy; removing an absent package rewrites the list unchanged.
     */
    public static void removeShortcut(Context context, String packageName)
    {
    	List shortcutList = getShortcutList(context);
        if (shortcutList.contains(packageName))
        {
        	shortcutList.remove(packageName);
        }
        
        String shortcutListPref = "";
        for (Iterator iterator = shortcutList.iterator(); iterator.hasNext();)
        {
            String part = (String) iterator.next();
            if (!TextUtils.isEmpty(part))
            {
                shortcutListPref = (new StringBuilder(String.valueOf(shortcutListPref))).append(":").append(part).toString();
            }
        }
        
        if (shortcutListPref.startsWith(":"))
        {
            shortcutListPref = shortcutListPref.substring(1);
        }
        
        PreferenceUtils.putString(context, "pref_display_shortcut_list", shortcutListPref);
    }
    
	public final DrawableCache getIconCache()
    {
        return iconCache;
    }
    
	/**
	 * Appends to both lists and refreshes at once, so each app that LoadAppsTask publishes appears
	 * as it arrives.
	 */
	public final void addItem(final TextPair app)
    {
        shownItems.add(app);
        allItems.add(app);
        notifyDataSetChanged();
    }
    
    /**
     * Rebuilds shownItems from allItems. For a non-empty query it removes every item whose label
     * does not contain the query, with both sides trimmed and lowercased. Example: " Ma " becomes
     * "ma", so "Maps" stays and "Clock" goes. A query of only spaces is not "", but it trims to
     * "", which every label contains, so all items stay.
     */
    public final void filterItems(final String query)
    {
    	final List itemsToRemove = new ArrayList();
    	
        if (!query.equals(""))
        {
            shownItems = new ArrayList();
            
            if (allItems != null)
            {
                shownItems.addAll(allItems);
            }
            
            Iterator iterator = shownItems.iterator();
            while (iterator.hasNext())
            {
                final TextPair item = (TextPair) iterator.next();
                if (!item.getFirst().trim().toLowerCase().contains(query.trim().toLowerCase()))
                {
                    itemsToRemove.add(item);
                }
            }
            
            // Removal is a second pass because removing from shownItems while its own iterator
            // walks it would throw ConcurrentModificationException.
            iterator = itemsToRemove.iterator();
            
            while (iterator.hasNext())
            {
            	shownItems.remove(iterator.next());
            }
        }
        else
        {
        	shownItems = new ArrayList();
        	
            if (allItems != null)
            {
                shownItems.addAll(allItems);
            }
        }
        notifyDataSetChanged();
    }
	
	@Override
	public final int getCount()
    {
        return shownItems.size();
    }
	
	@Override
	public final Object getItem(int position)
    {
        return shownItems.get(position);
    }
    
	@Override
	public final long getItemId(int position)
    {
        // The id is only the position, so the same app can get a different id after filtering.
        return position;
    }
    
	/**
	 * When the grid offers a convertView it is reused, so the summary visibility, label, icon,
	 * checkbox state and click listener are all set again on each bind to replace the previous
	 * app's values.
	 */
	@Override
	public final View getView(final int position, final View convertView, final ViewGroup parent)
    {
		View viewToReturn = convertView;
		
		if (viewToReturn == null)
		{
				viewToReturn = inflater.inflate(LayoutIds.shortcutItem, null);
		}
		        final TextPair app = (TextPair)shownItems.get(position);
		        final TextView appName = viewToReturn.findViewById(ViewIds.shortcutName);
		        final TextView appCategory = viewToReturn.findViewById(ViewIds.shortcutSummary);
		        final ImageView appIcon = viewToReturn.findViewById(ViewIds.shortcutIcon);
		        final CheckBox checkBox = viewToReturn.findViewById(ViewIds.shortcutCheck);
		        appCategory.setVisibility(View.GONE);
		        appName.setText(app.getFirst());
		        
		        // On a cache miss a LoadIconsTask starts for this one app and the default icon
		        // shows in the meantime; when the task finishes it notifies the adapter, and the
		        // rebind finds the cached icon.
		        final Drawable cachedIcon = iconCache.get(app.getSecond());
		        if (cachedIcon == null)
		        {
		        	try
		        	{
		        		new LoadIconsTask(this, (byte) 0).execute(new TextPair[] {
	                            app });
		        	}
		        	catch (RejectedExecutionException e)
		        	{
		        		// execute throws RejectedExecutionException when the task executor refuses
		        		// more work; the row then keeps the default icon, and the next bind tries
		        		// again.
		        		e.printStackTrace();
		        	}
		            appIcon.setImageResource(defaultIcon);
		        }
		        else
		        {
		            appIcon.setImageDrawable(cachedIcon);
		        }
		        
		        // Parses the preference the same way getShortcutList does, keeping non-empty
		        // parts, so the checkbox shows whether this package is stored.
		        final String shortcutListPref = PreferenceUtils.getString(context, "pref_display_shortcut_list");
		        final String[] parts = shortcutListPref.split(":");
		        List shortcutList = new ArrayList();
		        final int count = parts.length;
		        int index = 0;

		        while (index < count)
		        {
		            final String part = parts[index];
		            if (!TextUtils.isEmpty(part))
		            {
		            	shortcutList.add(part);
		            }
		            
		            index++;
		        }
		        
		        if (shortcutList.contains(app.getSecond()))
		        {
		            checkBox.setChecked(true);
		        }
		        else
		        {
		            checkBox.setChecked(false);
		        }
		        // A new listener on each bind ties the checkbox to the app now shown in this
		        // possibly recycled view.
		        checkBox.setOnClickListener(new ShortcutCheckListener(this, checkBox, app));
		return viewToReturn;
    }
}
