/*
 * Presents the upgrade offer: a banner, a description chosen by app key, and a button whose action
 * UpgradeClickListener decides. Billing results returned to this activity go to BillingManager
 * first, and only results it does not claim reach the default handling. On each resume, if the
 * lockscreen is enabled and BillingManager reports pro, a dialog says the upgrade is already
 * owned, and its OK button finishes the activity. The context field is set in onCreate and read by
 * the listeners.
 */
package com.tallatix.info;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.tallatix.DrawableIds;
import com.tallatix.LayoutIds;
import com.tallatix.StringIds;
import com.tallatix.ViewIds;
import com.tallatix.billing.BillingManager;
import com.tallatix.system.AppStateHelper;
import com.tallatix.util.ResourceLookup;

public class UpgradeActivity extends Activity {
	
	/**
	 * The same object as this activity, assigned in onCreate; UpgradeClickListener reads it when
	 * the button is clicked.
	 */
	Context context;
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A true result means billing consumed this result, so the default handling is skipped.
        if (!BillingManager.handleActivityResult(requestCode, resultCode, data)) {
        	super.onActivityResult(requestCode, resultCode, data);
        }
    }
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        
        // Title
        this.setTitle(context.getText(StringIds.upgrade_title));
        
        // Setup back button
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			getActionBar().setDisplayHomeAsUpEnabled(true);
			getActionBar()
					.setBackgroundDrawable(
							getResources().getDrawable(
									DrawableIds.actionbar_background));
		}
        
        this.setContentView(LayoutIds.activity_upgrade);
        
        final ImageView upgradeImage = (ImageView) this.findViewById(ViewIds.upgrade_image);
        final TextView upgradeText = (TextView) this.findViewById(ViewIds.upgrade_text);
        final Button upgradeButton = (Button) this.findViewById(ViewIds.upgrade_button);
        
        upgradeImage.setImageResource(DrawableIds.upgrade_banner);
        
        // Set some texts
        int upgradeId = ResourceLookup.getStringId(context, "upgrade_" + context.getString(StringIds.app_key));
        
        if (upgradeId != 0)
        	upgradeText.setText(context.getString(upgradeId));
        
        upgradeButton.setOnClickListener(new UpgradeClickListener(this));
    }
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onResume() {
        super.onResume();
        // Checked on every resume, not just the first, so the owned dialog also appears when the
        // user returns to this screen while isPro is true.
        if (AppStateHelper.isLockscreenEnabled(context) && BillingManager.isPro) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            
            builder.setMessage(getString(StringIds.upgrade_owned_message))
                   .setTitle(getString(StringIds.upgrade_owned_title))
                   .setIcon(DrawableIds.app_icon)
                   .setCancelable(true)
                   .setPositiveButton(context.getString(android.R.string.ok), new UpgradeDialogListener(this));
            AlertDialog alert = builder.create();
            alert.show();
        }
    }
	
	@Override
	protected void onStart() {
		super.onStart();
		// Analytics tracking is paired with activityStop in onStop.
		EasyTracker.getInstance(this).activityStart(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
}
