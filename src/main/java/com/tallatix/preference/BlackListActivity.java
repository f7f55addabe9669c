/*
 * Hosts the black list screen: a grid backed by BlackListAdapter, whose items are loaded by
 * AppLoadTask. onCreate sets up the action bar, the layout and the grid adapter and creates the
 * empty apps list before it starts the task. The package-private fields packageManager, adapter,
 * progressBar and apps can be reached by the task and the adapter, which both receive this
 * activity. Search is wired through BlackListQueryListener on API 14 and later, and the adapter's
 * icon cache is emptied on destroy.
 */
package com.tallatix.preference;

import android.app.Activity;
import android.content.pm.PackageManager;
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

public class BlackListActivity extends Activity {

    PackageManager packageManager;
    BlackListAdapter adapter;
    ProgressBar progressBar;
    /**
     * Set to an empty list in onCreate just before AppLoadTask is started.
     */
    List apps;
    private SearchView searchView;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }

        super.onCreate(savedInstanceState);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            getActionBar().setBackgroundDrawable(
                    getResources().getDrawable(DrawableIds.actionBarBackground));
        }

        setTitle(getString(StringIds.blackListTitle));

        setContentView(LayoutIds.blackList);

        progressBar = findViewById(ViewIds.progressBar);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            final RelativeLayout layout = findViewById(ViewIds.listContainer);
            // The CHANGING transition is enabled on API 16+.
            layout.getLayoutTransition().enableTransitionType(android.animation.LayoutTransition.CHANGING);
        }

        packageManager = getApplicationContext().getPackageManager();
        adapter = new BlackListAdapter(this, this);

        final GridView grid = findViewById(ViewIds.blackListGrid);
        grid.setAdapter(adapter);

        apps = new ArrayList();

        // Started last, after the grid, the adapter and the apps list all exist.
        new AppLoadTask(this, (byte) 0).execute(new String[0]);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(MenuIds.blackList, menu);

        final MenuItem searchItem = menu.findItem(ViewIds.searchMenuItem);

        // On API 14 and later, the search item expands into a SearchView whose queries go to
        // BlackListQueryListener. On older versions the item is removed from the menu.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            searchView = (SearchView) searchItem.getActionView();

            searchView.setIconifiedByDefault(true);

            searchItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM
                    | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);

            searchView.setOnQueryTextListener(new BlackListQueryListener(this));
        } else {
            menu.removeItem(ViewIds.searchMenuItem);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the adapter's icon cache once the activity is destroyed.
        adapter.getIconCache().clear();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The home/up button finishes this activity, and the call still falls through to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the grid each time the activity returns to the foreground, so changes made
        // while it was away show up.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Analytics tracking starts here and stops in onStop, in step with the activity's visible
        // lifetime.
        EasyTracker.getInstance(this).activityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EasyTracker.getInstance(this).activityStop();
    }
}
