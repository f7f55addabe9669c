/*
 * Horizontal layout that inflates app_list_view, binds an AppListAdapter to its ListView and
 * starts an AppLoadTask that is handed this view. A static helper reads the saved shortcut
 * packages from preferences. vibrateIfEnabled picks which haptic preference to honour from the app
 * variant, dismiss hides the view, and detaching from the window empties the adapter's icon cache.
 */
package com.tallatix.lockscreen.ui;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tallatix.LayoutIds;
import com.tallatix.PreferenceUtils;
import com.tallatix.StringIds;
import com.tallatix.ViewIds;
import com.tallatix.system.AppStateHelper;
import com.tallatix.system.VibrationHelper;

import java.util.ArrayList;
import java.util.List;

public class AppListView extends LinearLayout {

	List apps;

	AppListAdapter adapter;
	PackageManager packageManager;
	ListView listView;
	Context context;

	public AppListView(Context context) {
		this(context, null);
	}

	public AppListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AppListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		this.packageManager = context.getPackageManager();
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(LayoutIds.app_list_view, this, true);

		// Setup ListView
		listView = findViewById(ViewIds.app_list);
		adapter = new AppListAdapter(this, context);
		listView.setAdapter(adapter);

		// The task starts only after the adapter is attached to the list, so the fields it can
		// reach through this view are already set.
		new AppLoadTask(this).execute();
	}

	/**
	 * Splits the colon-separated preference and drops empty pieces, so "a::b:" yields [a, b] and
	 * an empty preference yields an empty list.
	 */
	public static List getShortcutList(Context context) {
		String[] listArray = PreferenceUtils.getString(context, "pref_display_shortcut_list").split(":");
		List list = new ArrayList();
		for (String packageName : listArray) {
			if (!TextUtils.isEmpty(packageName)) {
				list.add(packageName);
			}
		}
		return list;
	}

	public final void vibrateIfEnabled() {
		boolean isVibrationEnabled = false;
		// Locker and slide-lock variants follow the lockscreen haptic preference, and the three
		// notifier variants follow the sound one; any other variant never vibrates.
		if (AppStateHelper.isLockerPro(context) || AppStateHelper.isSlideLock(context)) {
			isVibrationEnabled = PreferenceUtils.getBoolean(context, "pref_lockscreen_haptic");
		} else if (AppStateHelper.isNotifierPro(context) || 
				AppStateHelper.isWp7Notifications(context) ||
				AppStateHelper.isIphoneNotifications(context)) {
			isVibrationEnabled = PreferenceUtils.getBoolean(context, "pref_sound_vibrate_haptic");
		}

		if (isVibrationEnabled) {
			VibrationHelper.vibrate(context, context.getString(StringIds.haptic_pattern));
		}
	}

	// Hides the list once an app has been picked
	public final void dismiss() {
		setVisibility(GONE);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		// Empties the adapter's icon cache each time the view leaves the window.
		if (adapter != null)
			adapter.getIconCache().clear();
	}
}
