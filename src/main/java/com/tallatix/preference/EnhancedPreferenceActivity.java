/*
 * Base for the app's settings screens. A subclass calls loadPreferences with an XML resource,
 * which inflates the hierarchy, removes preferences whose keys are in the excluded list and, in
 * fallback mode, disables those not on the fallback list. The bind and set helpers then look a
 * preference up by key, skip it unless isPreferenceAvailable allows it, fill its value or summary
 * and attach a listener. appContext is set in onCreate and every helper reads it, so subclasses
 * call super.onCreate before anything else. Refreshable entries queued in the static
 * pendingActions run and are cleared on each resume, when the footer ad is also re-checked.
 */
package com.tallatix.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceGroup;
import android.preference.RingtonePreference;
import android.view.MenuItem;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdView;
import com.tallatix.ArrayIds;
import com.tallatix.DrawableIds;
import com.tallatix.PreferenceUtils;
import com.tallatix.StringIds;
import com.tallatix.ads.AdBannerFactory;
import com.tallatix.preference.ui.IconPreference;
import com.tallatix.system.AppStateHelper;
import com.tallatix.system.RingtoneHelper;
import com.tallatix.util.DateTimeUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class EnhancedPreferenceActivity extends PreferenceActivity {
	
	protected Context appContext;
	private AdView adView;
	protected SharedPreferences preferences;
	/**
	 * Static, so it is shared by every instance of every subclass. Each onCreate replaces it with
	 * an empty list, and onResume casts every entry to Refreshable, so only Refreshable objects
	 * may be added.
	 */
	static List pendingActions;

	/**
	 * Depth-first search through nested groups that matches by identity (==), not by key. Returns
	 * the group that directly holds child, or null when child is nowhere below parent.
	 */
	private PreferenceGroup findParentGroup(PreferenceGroup parent,
			Preference child) {
		for (int i = 0; i < parent.getPreferenceCount(); i++) {
			Preference preference = parent.getPreference(i);
			if (preference == child) {
				return parent;
			}
			if (PreferenceGroup.class.isInstance(preference)) {
				PreferenceGroup ret = findParentGroup(
						(PreferenceGroup) preference, child);
				if (ret != null) {
					return ret;
				}
			}
		}

		return null;
	}
	
	/**
	 * Maps a stored value to its display entry by position. If several values match, the last
	 * match wins; if none matches, selectedIndex stays 0 and the first entry is returned. For
	 * example, values {"1","5","10"} with value "5" give index 1 and so entries[1].
	 */
	public static String getEntryForValue(ListPreference lp, String value) {
		
		CharSequence[] entries = lp.getEntries();
		CharSequence[] values = lp.getEntryValues();
		
		int selectedIndex = 0;
		int currentIndex = 0;
		
		for (CharSequence seq : values) {
			if (seq.toString().equals(value)) {
				selectedIndex = currentIndex;
			}
			currentIndex++;
		}
		
		return entries[selectedIndex].toString();
	}
	
	/**
	 * Greys the preference out and overwrites its summary with the unavailable text; the previous
	 * summary is not kept.
	 */
	private static void disablePreference(Context context, Preference p) {
		p.setEnabled(false);
		p.setSummary(context.getString(StringIds.featureUnavailable));
	}
	
	/**
	 * An excluded entry removes a child either by its bare key or as "categoryKey:childKey". With
	 * a category keyed "display", the entry "display:pref_x" removes pref_x only inside that
	 * category.
	 */
	private void removeExcludedFromCategory(PreferenceCategory category) {
		List excluded = Arrays.asList(getResources().getStringArray(ArrayIds.excludedPreferences));
		
		// Children are copied first because removePreference shifts the indices the loop over
		// category would otherwise be using.
		List<Preference> allPrefs = new ArrayList<Preference>();
		for (int i = 0; i < category.getPreferenceCount(); i++) {
			Preference p = category.getPreference(i);
			allPrefs.add(p);
		}
		
		for (Preference p : allPrefs) {
			
			if (p.getKey() != null &&
					(excluded.contains(p.getKey()) ||
					excluded.contains(category.getKey()+":"+p.getKey())
					)) {
				category.removePreference(p);
			}
		}
	}
	
	/**
	 * The banner footer is shown only while both fallback mode and the lockscreen are on. It is
	 * created once and reused, and it is dropped when either condition clears. Calling this again
	 * on resume lets the list follow state that changed while another screen was in front.
	 */
	private void updateAdView() {
		if (AppStateHelper.isFallbackMode(appContext) && AppStateHelper.isLockscreenEnabled(appContext)) {
			if (adView == null) {
				adView = AdBannerFactory.createAdView(this);
				getListView().addFooterView(adView);
			}
		} else {
			if (adView != null) {
				getListView().removeFooterView(adView);
				adView = null;
			}
		}
	}
	
	public final PreferenceGroup getParentGroup(Preference subPreference){
		 return findParentGroup(getPreferenceScreen(), subPreference);
	}
	
	/**
	 * Checks only the screen's direct children and one level of category children. A category with
	 * a null key is skipped entirely, so its children are never filtered.
	 */
	public final void removeExcludedPreferences() {
		List excluded = Arrays.asList(getResources().getStringArray(ArrayIds.excludedPreferences));
		
		// Snapshot of the direct children, for the same index-shifting reason as in
		// removeExcludedFromCategory.
		List<Preference> allPrefs = new ArrayList<Preference>();
		for (int i = 0; i < getPreferenceScreen().getPreferenceCount(); i++) {
			Preference p = getPreferenceScreen().getPreference(i);
			allPrefs.add(p);
		}
		
		for (Preference p : allPrefs) {
			if (p.getKey() == null) {
				continue;
			}
			if (p instanceof PreferenceCategory) {
				if (excluded.contains(p.getKey())) {
					getPreferenceScreen().removePreference(p);
				} else {
					removeExcludedFromCategory((PreferenceCategory) p);
				}
			} else {
				if (excluded.contains(p.getKey())) {
					// The parent is looked up rather than assumed; for a direct child of the
					// screen it is the screen itself.
					PreferenceGroup parent = getParentGroup(p);
					parent.removePreference(p);
				}
			}
		}
	}
	
	/**
	 * Exclusion runs before the fallback pass, so removed preferences are never disabled. The
	 * fallback pass walks the same two levels, skips keyless categories together with their
	 * children, and disables only category children, never the categories themselves.
	 */
	public final void loadPreferences(int preferencesId) {
		addPreferencesFromResource(preferencesId);
		removeExcludedPreferences();
		// In fallback mode only the listed preferences stay usable
		if (AppStateHelper.isFallbackMode(appContext)) {
			List fallbackAllowed = Arrays.asList(getResources().getStringArray(ArrayIds.fallbackPreferences));
			
			for (int i = 0; i < getPreferenceScreen().getPreferenceCount(); i++) {
				Preference p = getPreferenceScreen().getPreference(i);
				if (p.getKey() == null) {
					continue;
				}
				if (p instanceof PreferenceCategory) {
					PreferenceCategory category = (PreferenceCategory) p;
					List fallbackAllowedCat = Arrays.asList(getResources().getStringArray(ArrayIds.fallbackPreferences));
					
					for (int a = 0; a < category.getPreferenceCount(); a++) {
						Preference categoryPref = category.getPreference(a);
						
						if (categoryPref.getKey() == null) {
							continue;
						}
						
						if (fallbackAllowedCat.contains(categoryPref.getKey()) == false) {
							disablePreference(appContext, categoryPref);
						}
					}
				} else if (fallbackAllowed.contains(p.getKey()) == false) {
					disablePreference(appContext, p);
				}
			}
		}
	}
	
	/**
	 * The preference under key must be an IconPreference or the cast throws. A click starts the
	 * given activity through SimpleActivityLauncher.
	 */
	public final void setIconClickActivity(String key, int icon, final Class activityClass) {
		if (isPreferenceAvailable(key)) {
			IconPreference pr = (IconPreference)findPreference(key);
			if (pr != null) {
				pr.setIcon(appContext.getResources().getDrawable(icon));

				pr.setOnPreferenceClickListener(new SimpleActivityLauncher(this, activityClass));
			}
		}
	}

	/**
	 * The updater fills the summary once now, and the same object is also handed to the launcher.
	 */
	public final void setThemePreference(String key, final Bundle args) {
		if (isPreferenceAvailable(key)) {
			Preference pr = findPreference(key);
			if (pr != null) {

				final Refreshable updater = new ThemeSummaryUpdater(this, args, key, pr);
				updater.refresh();
				
				pr.setOnPreferenceClickListener(new ThemeSelectorLauncher(this, args, updater));
			}
		}
	}
	
	public final void setClickListener(String key, Preference.OnPreferenceClickListener listener) {
		if (isPreferenceAvailable(key)) {
			Preference pr = findPreference(key);
			if (pr != null) {
				pr.setOnPreferenceClickListener(listener);
			}
		}
	}
	
	public final void setActivityLink(String key, final Class activityClass) {
		if (isPreferenceAvailable(key)) {
			Preference pr = findPreference(key);
			if (pr != null) {
				pr.setOnPreferenceClickListener(new ActivityLauncher(this, activityClass));
			}
		}
	}
	
	public final void setUrlLink(String key, String action) {
		if (isPreferenceAvailable(key)) {
			Preference pr = findPreference(key);
			if (pr != null) {
				pr.setOnPreferenceClickListener(new IntentPreferenceListener(this, action));
			}
		}
	}
	
	// A preference is available unless fallback mode is on and it is not allowed there
	public final boolean isPreferenceAvailable(String key) {
		// A missing preference, or one without a key, is reported unavailable, so every bind and
		// set helper does nothing for it.
		Preference pr = findPreference(key);
		if (pr == null || pr.getKey() == null) {
			return false;
		} else {
			List<String> allowed = Arrays.asList(getResources().getStringArray(ArrayIds.fallbackPreferences));
			if (allowed.contains(pr.getKey()) || !AppStateHelper.isFallbackMode(appContext)) {
				return true;
			} else {
				return false;
			}
		}
	}
	
	public final String getPreferenceTitle(String key) {
		Preference pr = findPreference(key);
		return pr != null ? pr.getTitle().toString() : "";
	}
	
	/**
	 * Disables only top-level preferences and the children of top-level categories. The categories
	 * themselves and anything nested deeper keep their state.
	 */
	public final void disableAllPreferences() {
		for (int i = 0; i < getPreferenceScreen().getPreferenceCount(); i++) {
			Preference p = getPreferenceScreen().getPreference(i);
			
			if (p instanceof PreferenceCategory) {
				PreferenceCategory category = (PreferenceCategory) p;
				for (int a = 0; a < category.getPreferenceCount(); a++) {
					Preference child = category.getPreference(a);
					child.setEnabled(false);
				}
			} else {
				p.setEnabled(false);
			}
		}
	}
	
	/**
	 * With prefix null, the checkbox starts from the plain value stored under key; otherwise the
	 * value is read for the source named by prefix. The change listener receives the same prefix
	 * and key.
	 */
	public final void bindCheckBox(final String prefix, String key) {
		if (isPreferenceAvailable(key)) {
			CheckBoxPreference chk = (CheckBoxPreference)findPreference(key);
			if (chk != null) {
				if (prefix == null) {
					chk.setChecked(PreferenceUtils.getBoolean(appContext, key));
				} else {
					chk.setChecked(PreferenceUtils.getSourceBooleanByName(appContext, prefix, key));
				}
				
				chk.setOnPreferenceChangeListener(new BooleanPreferenceChangeListener(this, prefix, key));
			}
		}
	}
	
	/**
	 * Enables only what isPreferenceAvailable allows and never disables anything. It therefore
	 * undoes disableAllPreferences except for preferences that fallback mode blocks. Keyless
	 * category children are skipped.
	 */
	public final void enableAvailablePreferences() {
		for (int i = 0; i < getPreferenceScreen().getPreferenceCount(); i++) {
			Preference p = getPreferenceScreen().getPreference(i);
			if (p instanceof PreferenceCategory) {
				PreferenceCategory category = (PreferenceCategory) p;
				for (int a = 0; a < category.getPreferenceCount(); a++) {
					Preference child = category.getPreference(a);
					if (child.getKey() == null) {
						continue;
					}
					if (isPreferenceAvailable(child.getKey())) {
						child.setEnabled(true);
					}
				}
			} else if (isPreferenceAvailable(p.getKey())) {
				p.setEnabled(true);
			}
		}
	}
	
	public final void bindCheckBoxDefault(String key) {
		bindCheckBox(null,key);
	}
	
	/**
	 * With a source, the value is read from that source, pushed into the ListPreference, and its
	 * matching entry becomes the summary. Without a source, the summary comes from the value the
	 * preference already holds.
	 */
	public final void bindListPreference(String source, String key) {
		if (isPreferenceAvailable(key)) {
			ListPreference lp = (ListPreference)findPreference(key);
			if (lp != null) {
				if (source != null) {
					String value = PreferenceUtils.getSourceStringByName(appContext, source, key);
					lp.setValue(value);
					lp.setSummary(getEntryForValue(lp, value));
				} else {
					lp.setSummary(lp.getEntry());
				}
				
				lp.setOnPreferenceChangeListener(new StringPreferenceChangeListener(this, source, key));
			}
		}
	}
	
	public final void bindListPreferenceDefault(String key) {
		bindListPreference(null,key);
	}
	
	/**
	 * The stored int is turned into a string because list values are strings; a stored 30 is
	 * matched as "30" against the entry values.
	 */
	public final void bindIntListPreference(String source, String key) {
		if (isPreferenceAvailable(key)) {
			ListPreference lp = (ListPreference)findPreference(key);
			if (lp != null) {
				
				if (source != null) {
					int value = PreferenceUtils.getSourceIntByName(appContext, source, key);
					lp.setValue(String.valueOf(value));
					lp.setSummary(getEntryForValue(lp, String.valueOf(value)));
				} else {
					lp.setSummary(lp.getEntry());
				}
				
				lp.setOnPreferenceChangeListener(new IntegerPreferenceChangeListener(this, source, key));
			}
		}
	}
	
	/**
	 * The summary shows the stored integer followed by a percent sign, so 75 becomes "75 %".
	 */
	public final void bindPercentPreference(String key) {
		if (isPreferenceAvailable(key)) {
			Preference pr = findPreference(key);
			if (pr != null) {
				pr.setSummary(PreferenceUtils.getInt(appContext, key) + " %");
				pr.setOnPreferenceChangeListener(new SeekPreferenceChangeListener(this, key));
			}
		}
	}
	
	 /**
	  * The value comes from the caller rather than being read here, and it is shown in 12-hour
	  * form.
	  */
	 public final void bindSummaryPreference(String key, final String value) {
		 if (isPreferenceAvailable(key)) {
			 Preference pr = findPreference(key);
			 if (pr != null) {
				 pr.setSummary(DateTimeUtils.to12HourTime(value));
				 pr.setOnPreferenceChangeListener(new TimePickerChangeListener(this, key));
			 }
		 }
	 }
	 
	 public final void bindRingtonePreference(String key) {
		 if (isPreferenceAvailable(key)) {
			 RingtonePreference pref = (RingtonePreference)findPreference(key);
			 if (pref != null) {
				 pref.setSummary(RingtoneHelper.getRingtoneTitle(appContext, key));
				 pref.setOnPreferenceChangeListener(new RingtoneChangeListener(this, key, pref));
			 }
		 }
	 }
	 
	 /**
	  * The ringtone title is looked up under a compound key: prefix "sms" with settingKey
	  * "ringtone" gives "sms:ringtone".
	  */
	 public final void bindRingtonePreferenceWithPrefix(String prefix, String settingKey) {
		 if (isPreferenceAvailable(settingKey)) {
			 RingtonePreference ringtone = (RingtonePreference)findPreference(settingKey);
			 if (ringtone != null) {
				 ringtone.setSummary(RingtoneHelper.getRingtoneTitle(appContext, prefix + ":" + settingKey));
				 
				 ringtone.setOnPreferenceChangeListener(new RingtoneSubKeyChangeListener(this, prefix , settingKey, ringtone));
			 }
		 }
	 }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assigned before any other step because every helper, and every subclass step after
		// super.onCreate, reads appContext.
		appContext = getApplicationContext();
		// Resetting the shared list here drops any actions queued for an earlier instance.
		pendingActions = new ArrayList();
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			getActionBar().setDisplayHomeAsUpEnabled(true);
			getActionBar().setBackgroundDrawable(getResources().getDrawable(DrawableIds.actionBarBackground));
		}
		AppStateHelper.addDimOverlay(this, 0);
		updateAdView();
		preferences = AppStateHelper.getPrefs(appContext);
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar home button closes this screen; the event is still passed to super
        // afterwards.
        switch (item.getItemId()) {
            case android.R.id.home:
            	finish();
                break;
        }
        return super
                .onOptionsItemSelected(item);

    }
	
	@Override
	protected void onResume() {
		super.onResume();
		updateAdView();
		// Each queued action runs once, and then the list is replaced, so nothing runs twice
		// across resumes.
		if (pendingActions != null && !pendingActions.isEmpty()) {
			for (Object runner : pendingActions) {
				((Refreshable)runner).refresh();
			}
			pendingActions = new ArrayList();
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop();
	}
	
}
