/*
 * Shows a swipeable tutorial whose pages are named by a string-array resource. onCreate loads
 * those page keys and their count into fields that TutorialPagerAdapter and TutorialPageListener
 * read. It then attaches the adapter to the JazzyViewPager and wires a line indicator whose page
 * listener shows the close button only on the last page. The pager field must be assigned before
 * the adapter builds any page, because each page registers itself with it.
 */
package com.tallatix.info;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.google.analytics.tracking.android.EasyTracker;
import com.jfeinstein.jazzyviewpager.JazzyViewPager;
import com.tallatix.ArrayIds;
import com.tallatix.DrawableIds;
import com.tallatix.LayoutIds;
import com.tallatix.StringIds;
import com.tallatix.ViewIds;
import com.viewpagerindicator.LinePageIndicator;
import com.tallatix.system.AppStateHelper;

public class TutorialActivity extends Activity {

	int pageCount;
	String[] pageKeys;
	JazzyViewPager pager;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	// On API 14 and later the action bar gets an up arrow, handled in onOptionsItemSelected,
    	// and a custom background.
    	if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			getActionBar().setDisplayHomeAsUpEnabled(true);
			getActionBar()
					.setBackgroundDrawable(
							getResources().getDrawable(
									DrawableIds.actionbar_background));
		}
    	
    	super.onCreate(savedInstanceState);
    	
    	setContentView(LayoutIds.activity_tutorial);
    	
    	AppStateHelper.addDimOverlay(this, 2);
    	
    	setTitle(getString(StringIds.tutorial_title));
    	
    	if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
    		((RelativeLayout) findViewById(ViewIds.tutorial_root)).getLayoutTransition().enableTransitionType(android.animation.LayoutTransition.CHANGING);
    	}
    	
    	// pageKeys and pageCount must be set before the adapter is attached, because getCount and
    	// instantiateItem read them.
    	pageKeys = getResources().getStringArray(ArrayIds.tutorial_pages);
    	pageCount = pageKeys.length;
    	
    	Button closingButton = findViewById(ViewIds.tutorial_close_button);
    	closingButton.setOnClickListener(new TutorialFinishListener(this));
    	
    	pager = findViewById(ViewIds.tutorial_pager);
    	 
    	pager.setAdapter(new TutorialPagerAdapter(this));
    	LinePageIndicator pageIndicator = findViewById(ViewIds.tutorial_indicator);
        pageIndicator.setViewPager(pager);
        // Page changes reach TutorialPageListener through the indicator, which drives the close
        // button's visibility.
        pageIndicator.setOnPageChangeListener(new TutorialPageListener(this, closingButton));
    }
    
    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The up arrow closes the tutorial; the superclass call below still runs afterwards.
		case android.R.id.home:
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}
    
    @Override
    protected void onStart() {
       super.onStart();
       // Analytics start here and stop in onStop, so tracking covers exactly the visible period.
       EasyTracker.getInstance(this).activityStart(this);
    }
    
    @Override
    protected void onStop() {
       super.onStop();
       EasyTracker.getInstance(this).activityStop(this);
    }
}
