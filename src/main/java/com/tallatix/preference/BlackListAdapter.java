/*
 * Backs the blacklist grid. allApps holds every loaded app and filteredApps the shown subset; each
 * row shows the label, a cached or default icon, and a checkbox set from the blacklist, which
 * lives in one preference as package names joined by colons. The static helpers read that string,
 * add or remove a name and write it back.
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
import java.util.List;
import java.util.concurrent.RejectedExecutionException;

final class BlackListAdapter extends BaseAdapter {
	public BlackListAdapter(BlackListActivity blackListActivity,
                                  Context context) {
		this.activity = blackListActivity;
		this.context = context;

		this.filteredApps = new ArrayList<TextPair>();
		this.allApps = new ArrayList<TextPair>();
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.defaultIconRes = android.R.drawable.sym_def_app_icon;
		this.iconCache = new DrawableCache();
	}

	final BlackListActivity activity;
	Context context;
	/**
	 * Indexed by getCount, getItem and getView; filterApps replaces it with a new list built from
	 * allApps.
	 */
	private List<TextPair> filteredApps;
	/**
	 * Every app added so far; filtering always starts here, so widening a search brings hidden
	 * apps back.
	 */
	private List<TextPair> allApps;
	private LayoutInflater inflater;
	private int defaultIconRes;
	DrawableCache iconCache;

	/**
	 * Load black list from preferences.
	 * @param context application context
	 * @return a list of packagenames that have been blacklisted
	 */
	private static List<String> loadBlackList(Context context) {
		// Splitting "a::b" gives a, an empty string and b; the loop drops the empty part.
		String[] blacklistStrings = PreferenceUtils.getString(context, "pref_display_black_list").split(":");
		List<String> blacklist = new ArrayList<String>();
		for (String black : blacklistStrings) {
			if(!TextUtils.isEmpty(black))
				blacklist.add(black); 
		}
		return blacklist;
	}

	/**
	 * Blacklist an application
	 * @param context Application context
	 * @param packageName
	 */
	public static void addToBlackList(Context context, String packageName) {
		List<String> blacklist = loadBlackList(context);
		// Repeating an add does not duplicate the name.
		if (!blacklist.contains(packageName)) {
			blacklist.add(packageName);
		}
		
		// Joins by prefixing each name with a colon, then strips the first: [a, b] gives ":a:b",
		// then "a:b".
		String blacklistPrefString = "";
		for (String string : blacklist) {
			if (!TextUtils.isEmpty(string)) {
				blacklistPrefString = new StringBuilder(String.valueOf(blacklistPrefString)).append(":").append(string).toString();	
			}
		}
		if(blacklistPrefString.startsWith(":")) {
			blacklistPrefString = blacklistPrefString.substring(1);
		}
		PreferenceUtils.putString(context, "pref_display_black_list", blacklistPrefString);
	}

	/**
	 * Remove an application from the blacklist.
	 * @param context
	 * @param packageName
	 */
	public static void removeFromBlackList(Context context, String packageName) {
		List<String> blacklist = loadBlackList(context);
		 // Removing an absent name leaves the list unchanged.
		 if (blacklist.contains(packageName)) {
		 blacklist.remove(packageName);
		 }
		 
		String blacklistPrefString = "";
		for (String string : blacklist) {
			if (!TextUtils.isEmpty(string)) {
				blacklistPrefString = new StringBuilder(String.valueOf(blacklistPrefString)).append(":").append(string).toString();	
			}
		}
		if(blacklistPrefString.startsWith(":")) {
			blacklistPrefString = blacklistPrefString.substring(1);
		}
		PreferenceUtils.putString(context, "pref_display_black_list", blacklistPrefString);
		
	}
	


	public final DrawableCache getIconCache() {
		return this.iconCache;
	}

	/**
	 * Appends to both lists without checking the current filter.
	 */
	public final void addApp(TextPair textPair) {
		this.filteredApps.add(textPair);
        this.allApps.add(textPair);
		notifyDataSetChanged();
	}

	public final void filterApps(String filter) {
		List<TextPair> delete = new ArrayList();
		// Matching is case-insensitive and ignores outer spaces: " Cam" keeps "Camera" and drops
		// "Clock".
		if (!filter.equals("")) {
			this.filteredApps = new ArrayList<TextPair>();
			if (allApps != null) {
				filteredApps.addAll(allApps);
			}
			// Non-matches are removed after the loop, since removing during the for-each would
			// throw ConcurrentModificationException.
			for (TextPair app : filteredApps) {
				if (!app.getFirst().trim().toLowerCase()
						.contains(filter.trim().toLowerCase())) {
					delete.add(app);
				}
			}
			for (TextPair app : delete)
				filteredApps.remove(app);
		} else {
			this.filteredApps = new ArrayList<TextPair>();
			if (allApps != null) {
				filteredApps.addAll(allApps);
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return filteredApps.size();
	}

	@Override
	public final Object getItem(int position) {
		return filteredApps.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A reused convertView still holds the previous app's content, so every view below is
		// reset.
		if (convertView == null) {
			convertView = inflater.inflate(LayoutIds.appListItem,
					null);
		}
		TextPair app = filteredApps.get(position);

		TextView labelView = convertView
				.findViewById(ViewIds.appLabel);
		TextView textView = convertView
				.findViewById(ViewIds.appDetail);
		ImageView iconView = convertView
				.findViewById(ViewIds.appIcon);
		CheckBox checkBox = convertView
				.findViewById(ViewIds.appCheckBox);
		textView.setVisibility(View.GONE);
		labelView.setText(app.getFirst());
		// On a cache miss the default icon shows now and a background load starts; that task's
		// refresh redraws the row with the real icon.
		Drawable icon = this.iconCache.get(app.getSecond());
		if (icon == null) {
			try {
				new IconLoadTask(this, (byte) 0).execute(new TextPair[] { app });
			} catch (RejectedExecutionException e) {
				e.printStackTrace();
			}
			iconView.setImageResource(this.defaultIconRes);	
		} else {
			iconView.setImageDrawable(icon);
		}
		// Read fresh for each row, so check states reflect the latest write by the check listener.
		String[] blacklistStrings = PreferenceUtils.getString(context, "pref_display_black_list").split(":");
		List<String> blacklist = new ArrayList<String>();
		for (String black : blacklistStrings) {
			if (!TextUtils.isEmpty(black))
				blacklist.add(black);
		}
		if (blacklist.contains(app.getSecond())) {
			checkBox.setChecked(true);
		} else {
			checkBox.setChecked(false);
		}
		
		// A new listener on each bind ties a recycled checkbox to the app now shown.
		checkBox.setOnClickListener(new BlackListCheckListener(this, checkBox, app));
		
		return convertView;
	}
}
