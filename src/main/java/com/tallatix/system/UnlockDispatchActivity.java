/*
 * Started by KeyguardHelper on API 16 and up. It asks the window to dismiss the keyguard and runs
 * UnlockWaitTask, which finishes this activity.
 */
package com.tallatix.system;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

public class UnlockDispatchActivity extends Activity {

	private UnlockWaitTask unlockTask;
	Context appContext;

	protected void onCreate(Bundle savedInstanceState) {
		// Called before super so the activity appears without a transition.
		overridePendingTransition(0, 0);
		super.onCreate(savedInstanceState);
		this.appContext = getApplicationContext();
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		this.unlockTask = new UnlockWaitTask(this, (byte) 0);
		this.unlockTask.execute(new Void[0]);
	}
}
