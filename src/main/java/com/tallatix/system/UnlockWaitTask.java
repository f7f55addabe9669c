/*
 * Waits in the background until the keyguard is gone. It then finishes the dispatch activity and,
 * if the unlock succeeded, carries out the targets stored in KeyguardHelper's static fields: it
 * opens the entry, sends the intent, and then either dials the number or, for "-2", opens the call
 * log. Any exception in that step is caught, and the remaining targets are skipped.
 */
package com.tallatix.system;

import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.PowerManager;
import android.text.TextUtils;

import com.tallatix.model.NotificationHelper;
import com.tallatix.phone.PhoneCallUtils;

final class UnlockWaitTask extends AsyncTask {
	final UnlockDispatchActivity activity;

	 
	private UnlockWaitTask(UnlockDispatchActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * The byte argument is unused and only selects this constructor.
	 */
	UnlockWaitTask(UnlockDispatchActivity activity, byte ignored) {
		this(activity);
	}

	/**
	 * Polls every 100 ms and returns false as soon as the screen is off, so the targets are
	 * dropped rather than run later.
	 */
	private Boolean waitForUnlock() {
		Boolean result = true;
		while (((KeyguardManager) this.activity
				.getSystemService(Context.KEYGUARD_SERVICE))
				.inKeyguardRestrictedInputMode()) {
			try {
				Thread.sleep(100L);
			} catch (Exception ex) {
			}
			if (!((PowerManager) this.activity
					.getSystemService(Context.POWER_SERVICE))
					.isScreenOn()) {
				result = false;
				break;
			}
		}
		return result;
	}

	protected final Object doInBackground(Object[] params) {
		return waitForUnlock();
	}

	protected final void onPostExecute(Object result) {
		// Finishing first removes the dispatch activity whatever the outcome.
		activity.finish();
		boolean unlocked = ((Boolean) result).booleanValue();
		try {
			if (unlocked) {
				if (KeyguardHelper.pendingNotification != null) {
					// open pending notification
					NotificationHelper.openEntry(activity.getApplicationContext(),
							KeyguardHelper.pendingNotification);
				}
				if (KeyguardHelper.pendingIntent != null) {
					try {
						KeyguardHelper.pendingIntent.send();
					} catch (PendingIntent.CanceledException e) {
						e.printStackTrace();
					}
				}
				if (!TextUtils.isEmpty(KeyguardHelper.pendingNumber)) {
					// and call number
					if (KeyguardHelper.pendingNumber == null
							|| KeyguardHelper.pendingNumber.equals("")
							|| KeyguardHelper.pendingNumber.equals("-2")) {
						Intent intent2 = new Intent();
						intent2.setAction(Intent.ACTION_VIEW);
						intent2.setType("vnd.android.cursor.dir/calls");
						intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						activity.appContext.startActivity(intent2);
					} else {
						PhoneCallUtils.callNumber(activity.appContext,
								KeyguardHelper.pendingNumber);
					}
				}
			}
		} catch (Exception ex) {
			String logMessage = "Error while unlocking : " + ex.getMessage();
		}
	}
}
