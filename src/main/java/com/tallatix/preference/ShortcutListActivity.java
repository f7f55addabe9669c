/*
 * Shows a searchable grid of shortcuts. onCreate styles the action bar, puts a ShortcutAdapter on
 * the grid, creates an empty shortcuts list and then starts a LoadAppsTask built with this
 * activity. On API 14 and later, the options menu adds a collapsible SearchView whose queries go
 * to a ShortcutSearchListener. On older versions the search item is removed. The adapter's icon
 * cache lasts as long as the activity and is cleared in onDestroy, while onResume asks the adapter
 * to redraw the grid.
 */
package com.tallatix.preference;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;

import com.google.analytics.tracking.android.EasyTracker;
import com.tallatix.DrawableIds;
import com.tallatix.LayoutIds;
import com.tallatix.MenuIds;
import com.tallatix.StringIds;
import com.tallatix.ViewIds;

import java.util.ArrayList;
import java.util.List;

public class ShortcutListActivity extends Activity {

	PackageManager packageManager;
	/**
	 * Raw list, created empty in onCreate before the loading task is started.
	 */
	List shortcuts;
	ProgressBar progressBar;
	ShortcutAdapter adapter;
	private SearchView searchView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {        
		// Action bar calls are guarded to API 14 and later because getActionBar is not available
		// below that level.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			getActionBar().setDisplayHomeAsUpEnabled(true);
		}
	    super.onCreate(savedInstanceState);
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			getActionBar().setBackgroundDrawable(getResources().getDrawable(DrawableIds.actionbar_background));
		}
		setTitle(getString(StringIds.shortcuts_title));
		setContentView(LayoutIds.shortcut_list);
		
		progressBar = findViewById(ViewIds.shortcut_progress);
		
		// Only on API 16 and later is the CHANGING transition enabled on the layout. The layout
		// must declare a LayoutTransition, since getLayoutTransition returns null otherwise.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
			RelativeLayout layout = findViewById(ViewIds.shortcut_layout);
			layout.getLayoutTransition().enableTransitionType(android.animation.LayoutTransition.CHANGING);
		}
		
		packageManager = getApplicationContext().getPackageManager();
		adapter = new ShortcutAdapter(this, this);
		GridView appGroup = findViewById(ViewIds.shortcut_grid);
		appGroup.setAdapter(adapter);		
		// Assigned before the task is started, so the list already exists when LoadAppsTask
		// begins.
		shortcuts = new ArrayList<>();
		new LoadAppsTask(this, (byte) 0).execute(new String[0]);
		 
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu){	
		getMenuInflater().inflate(MenuIds.search, menu);    
		MenuItem searchItem = menu.findItem(ViewIds.menu_search);
		
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH){
			searchView = (SearchView) searchItem.getActionView();
			searchView.setIconifiedByDefault(true);
			searchItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM|MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
			searchView.setOnQueryTextListener(new ShortcutSearchListener(this));
		}
		else{
			// Below API 14 the search item is removed, so those versions show no search entry at
			// all.
			menu.removeItem(ViewIds.menu_search);
		}		
		return super.onCreateOptionsMenu(menu);
	}
	
    protected void onDestroy()
    {
		super.onDestroy();
		// The icon cache belongs to this adapter, and clearing it on destroy drops the icons
		// loaded for this screen.
		adapter.getIconCache().clear();
    }
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	        case android.R.id.home:
	        	// Up navigation just finishes the activity. The event still falls through to the
	        	// superclass call below.
	        	finish();
	        	break;
	    }
	    return super.onOptionsItemSelected(item);
	}
	
    @Override
	protected void onResume() {
		super.onResume();
		// Redraws the grid every time the activity returns to the foreground.
		adapter.notifyDataSetChanged();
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
