/*
 * Lets the user page through themes and pick one for a setting. onCreate reads the launching
 * intent's extras (target package, title, setting key, theme prefix, title position, store link
 * flag), with a fallback for each. onResume rebuilds the theme list every time: first an optional
 * "default" entry when a target package is given, then the built-in theme array, then installed
 * compatible theme packages that are not already in that array. The list feeds a ThemePagerAdapter
 * on a JazzyViewPager with a LinePageIndicator, and page changes go to ThemePageChangeListener.
 * The starting page is the theme currently stored for the setting or source. The package-visible
 * fields can be reached by the helper classes built with this activity.
 */
package com.tallatix.preference;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.google.analytics.tracking.android.EasyTracker;
import com.jfeinstein.jazzyviewpager.JazzyViewPager;
import com.tallatix.ArrayIds;
import com.tallatix.DrawableIds;
import com.tallatix.LayoutIds;
import com.tallatix.MenuIds;
import com.tallatix.PreferenceUtils;
import com.tallatix.StringIds;
import com.tallatix.ViewIds;
import com.tallatix.system.AppStateHelper;
import com.tallatix.theme.ThemeUtils;
import com.viewpagerindicator.LinePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class ThemeSelectorActivity extends Activity {

	Context context;
	private String currentTheme;
	/**
	 * First entry of the theme value array. Its name labels the "default" entry.
	 */
	private String defaultTheme;
	/**
	 * settingKey falls back to "pref_theme" and themePrefix to "theme" when the extra is null or
	 * empty.
	 */
	String settingKey, themePrefix;
	private boolean showStoreLink = false;
	private JazzyViewPager viewPager;	
	private ThemePagerAdapter pagerAdapter;

	ArrayList<String> themeValues, themeTitles;
	int themeCount;
	int selectedPosition;
	/**
	 * Null or empty means the global setting is being edited rather than a per-source one.
	 */
	String targetPackage = "";
	String displayType = "";
	String titlePosition;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			getActionBar().setDisplayHomeAsUpEnabled(true);
			getActionBar().setBackgroundDrawable(getResources().getDrawable(DrawableIds.actionbar_background));
		}
        // The array resource id comes from the "theme_resource" extra and defaults to
        // ArrayIds.theme_values. Index 0 is read, so the array must not be empty.
        defaultTheme = context.getResources().
        		getStringArray(getIntent().getIntExtra("theme_resource", ArrayIds.theme_values))[0];
        targetPackage = getIntent().getStringExtra("package");
        
        setContentView(LayoutIds.theme_selector);
        AppStateHelper.addDimOverlay(this, 0);
		if(getIntent().getStringExtra("title") !=null && 
				!getIntent().getStringExtra("title").equals("")){
			setTitle(getIntent().getStringExtra("title"));
		}else{
			setTitle(context.getString(StringIds.theme_selector_title));

		}
		if(getIntent().getStringExtra("setting") !=null && 
				!getIntent().getStringExtra("setting").equals("")){
			settingKey = getIntent().getStringExtra("setting");
		}else{
			settingKey = "pref_theme";
		}

		if(getIntent().getStringExtra("theme_prefix") !=null && 
				!getIntent().getStringExtra("theme_prefix").equals("")){
			themePrefix = getIntent().getStringExtra("theme_prefix");
		}else{
			themePrefix = "theme";
		}

		// Unlike the checks above, this one uses TextUtils.isEmpty, with the same null-or-empty
		// fallback.
		if(!TextUtils.isEmpty(getIntent().getStringExtra("titleposition"))){
			titlePosition = getIntent().getStringExtra("titleposition");
		}else{
			titlePosition = "bottom";
		}
		// Only when this is true (in a variant with a theme store) is the store item inflated.
		showStoreLink = getIntent().getBooleanExtra("storelink", false);

    }
    
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu items for use in the action bar
		if(showStoreLink && (AppStateHelper.isNotifierPro(context) || AppStateHelper.isPopupNotifier(context))){
			getMenuInflater().inflate(MenuIds.theme_store, menu);
		}

		return super.onCreateOptionsMenu(menu);
	}
    
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	        case android.R.id.home:
	        	finish();
	        	break;
	        case ViewIds.menu_theme_store:
	        	String url="";
	        	// The market search query depends on which app variant AppStateHelper reports. The
	        	// resulting URI is opened with ACTION_VIEW.
	        	if(AppStateHelper.isNotifierPro(context)){
	        		url = "market://search?q=notificationtoaster.theme";
	        	}else if (AppStateHelper.isPopupNotifier(context)){
	        		url = "market://search?q=popupnotifications.theme";  
	        	}
	            Intent intent = new Intent(Intent.ACTION_VIEW);
	            intent.setData(Uri.parse(url));
	            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

	            context.startActivity(intent); 
	        	break;
	    }
	    return super.onOptionsItemSelected(item);
	}
	
    /**
     * The list is rebuilt on every resume, so theme packages installed or removed while the screen
     * was hidden are picked up.
     */
    @Override
	protected void onResume() {
		super.onResume();
		PackageManager pm = context.getPackageManager();
		List<CharSequence> appnames = new ArrayList<CharSequence>();
		List<CharSequence> packagenames = new ArrayList<CharSequence>();
		List<ApplicationInfo> packages=pm.getInstalledApplications(0);
		String[] themes= context.getResources().
				getStringArray(getIntent().getIntExtra("theme_resource", ArrayIds.theme_values));
		String[] themenames= context.getResources().
				getStringArray(getIntent().getIntExtra("theme_names_resource", ArrayIds.theme_names));

        for (ApplicationInfo app : packages) {
        	// Compatible installed packages are kept unless they already appear in the built-in
        	// array, so a bundled theme is never listed twice.
        	if(ThemeUtils.isCompatibleThemePackage(context, app.packageName)){
        		boolean skip=false;
        		for(String theme:themes){
        			if(app.packageName.equals(theme))
        				skip=true;
        		}
        			
        		if(!skip){
    	            appnames.add(ThemeUtils.getThemeName(context, app.packageName));
    	            packagenames.add(app.packageName);
        		}
        	}
        }
        
        themeValues=new ArrayList();
    	themeTitles=new ArrayList();
    	
    	// A target package puts "default" first, labelled with defaultTheme's name, which shifts
    	// every index by one. For example, themes [t1, t2] plus one installed pack p give
    	// [default, t1, t2, p].
    	if(targetPackage!=null && !"".equals(targetPackage)){
    		themeValues.add("default");
    		themeTitles.add(ThemeUtils.getThemeName(context, defaultTheme));
    	}
    	
    	for(int i=0; i < themes.length;i++){
    		themeValues.add(themes[i].toString());
    		// themenames must be at least as long as themes, because both are indexed by i.
    		themeTitles.add(themenames[i].toString());
    	}
    	for(int i=0; i < appnames.size();i++){
    		themeValues.add(packagenames.get(i).toString());
    		themeTitles.add(appnames.get(i).toString());
    	}

		// Initialize the viewpager
		themeCount = themeValues.size();
		pagerAdapter = new ThemePagerAdapter(this, (byte) 0);

		viewPager = findViewById(ViewIds.theme_pager);
		pagerAdapter.setJazzyPager(viewPager);
		viewPager.setAdapter(pagerAdapter);
		
		// Initialize linepageindicator
		final LinePageIndicator indicator = findViewById(ViewIds.theme_indicator);
		viewPager.setAnimationCacheEnabled(false);
		indicator.setViewPager(viewPager);
		indicator.setOnPageChangeListener(new ThemePageChangeListener(this));
		
		// With a target package, the current value comes from the per-source store. When
		// AppStateHelper.isIphoneNotifications holds, the "type" extra chooses the banner or alert
		// key; otherwise "pref_spec_theme" is read. Without a target package, the global prefs are
		// read under settingKey.
		if(targetPackage!=null && !"".equals(targetPackage)){ 
			if (AppStateHelper.isIphoneNotifications(context)){
				displayType = getIntent().getStringExtra("type");
				if(displayType.equals("banner"))
				{
					currentTheme = PreferenceUtils.getSourceStringByName(context, targetPackage, "pref_spec_theme_banner");
				}else if(displayType.equals("alert")){
					currentTheme = PreferenceUtils.getSourceStringByName(context, targetPackage, "pref_spec_theme_alert");
				}
			}else{
				currentTheme = PreferenceUtils.getSourceStringByName(context, targetPackage, 
						"pref_spec_theme");
			}
		}else{
			currentTheme = AppStateHelper.getPrefs(context).getString(settingKey, "");
		}
		// A value not in the list, including an empty one, starts the pager at page 0.
		if(themeValues.contains(currentTheme)){
			indicator.setCurrentItem(themeValues.indexOf(currentTheme));
		}else{
			indicator.setCurrentItem(0);
		}		
	} 
    
    @Override
	protected void onStart() {
	    super.onStart();
	    // Google analytics
	    EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onStop() {
	    super.onStop();
	    // Google analytics
	    EasyTracker.getInstance(this).activityStop();
	}
}
