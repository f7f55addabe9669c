package com.tallatix;

import android.widget.SearchView;

/**
 * This class defines a listener for query change in the search box 
 * of the preference dialogue.
 */
final class SearchQueryListener implements SearchView.OnQueryTextListener 
{

    final MonitoringListActivity activity;
    
    SearchQueryListener(MonitoringListActivity activity)
    {
    	this.activity = activity;
    }

    @Override
    public final boolean onQueryTextChange(final String newText) 
    {
        /**
         * Apply the filter to the list of source applications
         */
    	activity.adapter.filter(newText);
        // Returning true marks the query as handled, so SearchView takes no default action.
        return true;
    }
    
    @Override
    public final boolean onQueryTextSubmit(final String query) 
    {
        /**
         * Apply the filter to the list of source applications
         */
    	activity.adapter.filter(query);
        // Submitting applies the same filter as typing.
        return true;
    }
    
}
