/*
 * Handles a tap in the app list: it dismisses the list, reads the tapped pair's package name and
 * asks the package manager for its launch intent. With an intent and a non-null LockscreenActivity
 * instance, it calls vibrateForAction, gives the activity a thread running LaunchAppRunnable
 * through setDestroyTask, then unlocks; otherwise nothing beyond the dismissal happens.
 */
package com.tallatix.lockscreen.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tallatix.NotificationHandler;
import com.tallatix.lockscreen.LockscreenActivity;
import com.tallatix.model.TextPair;

final class AppItemClickListener implements AdapterView.OnItemClickListener {
	final AppLoadTask task;

	AppItemClickListener(AppLoadTask task) {
		this.task = task;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// Runs before any check, so the list closes even when the package has no launch intent.
		this.task.listView.dismiss();
		final String selectedPkg = ((TextPair) this.task.listView.apps.get(position)).getSecond();
		final Intent launchIntent = this.task.listView.packageManager.getLaunchIntentForPackage(selectedPkg);
		if (launchIntent != null && LockscreenActivity.getInstance() != null) {
			NotificationHandler.getInstance(this.task.listView.context).getLockscreenManager().vibrateForAction(3);
			// launch the app once the lockscreen is unlocked
			final Context appContext = LockscreenActivity.getInstance().getApplicationContext();
			LockscreenActivity.getInstance().setDestroyTask(new Thread(new LaunchAppRunnable(this, appContext, launchIntent)));
			LockscreenActivity.getInstance().unlock();
		}
	}
}
