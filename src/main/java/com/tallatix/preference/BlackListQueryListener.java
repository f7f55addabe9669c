/*
 * Filters the blacklist app grid as the user types or submits a search by passing the text to the
 * adapter's filterApps; both callbacks return true to mark the event handled.
 */
package com.tallatix.preference;

import android.widget.SearchView;

final class BlackListQueryListener implements SearchView.OnQueryTextListener {
    BlackListQueryListener(BlackListActivity blackListActivity) {
        this.activity = blackListActivity;
    }

    final BlackListActivity activity;

    @Override
    public final boolean onQueryTextChange(String newText) {
        activity.adapter.filterApps(newText);
        return true;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        activity.adapter.filterApps(query);
        return true;
    }
}
