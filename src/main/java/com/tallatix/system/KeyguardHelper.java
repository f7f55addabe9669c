/*
 * Carries out unlock requests that may end with opening an entry, sending a pending intent or
 * calling a number. Each public unlock method stores these three targets in static fields and
 * clears the two it does not use, so only the latest request is pending. On API 16 and up the work
 * moves to UnlockDispatchActivity, whose task reads the fields once the keyguard is gone. Below
 * that, the keyguard is disabled here and the targets run at once, and the lock is later
 * re-enabled through WakeLockClearReceiver or a screen-off task.
 */
package com.tallatix.system;

import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.tallatix.model.Entry;
import com.tallatix.model.NotificationHelper;
import com.tallatix.phone.PhoneCallUtils;

public final class KeyguardHelper {
	private static KeyguardManager keyguardManager = null;
	private static KeyguardManager.KeyguardLock keyguardLock = null;

	public static Entry pendingNotification;
	public static String pendingNumber;
	public static PendingIntent pendingIntent;

	static {
		pendingNotification = null;
		pendingIntent = null;
		pendingNumber = "";
	}

	/**
	 * Does nothing when no lock is held; dropping the reference also makes a second call harmless.
	 */
	public static synchronized void reenableKeyguard() {
		if (keyguardManager != null && keyguardLock != null) {
			keyguardLock.reenableKeyguard();
			keyguardLock = null;
		}
	}

	public static synchronized void unlock(Context context) {
		unlockInternal(context, null, null, null);
	}

	public static synchronized void unlockWithIntent(Context context,
			PendingIntent pendingInt) {
		unlockInternal(context, null, pendingInt, null);
	}

	public static synchronized void unlockWithNotification(Context context,
			Entry notification) {
		unlockInternal(context, notification, null, null);
	}

	/**
	 * Runs under the class lock, so two requests cannot interleave their writes to the pending
	 * fields.
	 */
	private static synchronized void unlockInternal(Context context,
			Entry notification, PendingIntent intent, String number) {
		pendingNotification = notification;
		pendingIntent = intent;
		pendingNumber = number;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			Intent i = new Intent(context, UnlockDispatchActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_NO_ANIMATION);
			context.startActivity(i);
		} else {
			initKeyguardManager(context);
			// The keyguard is disabled only when it is showing; it is re-enabled after 30 seconds
			// or on the next screen off, whichever comes first. A lock still held from an earlier
			// request is kept, so that re-enable still finds it.
			if (keyguardManager.inKeyguardRestrictedInputMode()) {
				keyguardLock = keyguardManager
						.newKeyguardLock("KeyguardUtils");
				keyguardLock.disableKeyguard();

				// re-enable the keyguard after 30 seconds
				WakeLockClearReceiver.scheduleClear(context, 30);

				// clear on screen off
				ClearLocksRunnable clearRunnable = new ClearLocksRunnable();
				Thread clearThread = new Thread(clearRunnable);
				ScreenStateReceiver.addScreenOffTask(clearThread);
			}

			if (pendingNotification != null) {
				// open pending notification
				NotificationHelper.openEntry(context, pendingNotification);
			}
			if (pendingIntent != null) {
				try {
					pendingIntent.send();
				} catch (PendingIntent.CanceledException e) {
					e.printStackTrace();
				}
			}
			// The null number left by the other unlock methods is skipped here. "-2" opens the
			// call log instead of dialling; any other value is passed to the dialler helper.
			if (!TextUtils.isEmpty(pendingNumber)) {
				// and call number
				if (pendingNumber == null || pendingNumber.equals("")
						|| pendingNumber.equals("-2")) {
					Intent intent2 = new Intent();
					intent2.setAction(Intent.ACTION_VIEW);
					intent2.setType("vnd.android.cursor.dir/calls");
					intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent2);
				} else {
					PhoneCallUtils.callNumber(context, pendingNumber);
				}
			}
		}
	}

	public static synchronized void unlockWithNumber(Context context,
			String number) {
		unlockInternal(context, null, null, number);
	}

	/**
	 * Below API 16 only the pattern setting is checked, and a missing setting reads as 0, giving
	 * false.
	 */
	public static boolean isKeyguardSecure(Context context) {
		initKeyguardManager(context);
		boolean result = true;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			result = keyguardManager.isKeyguardSecure();
		} else {
			result = (android.provider.Settings.System.getInt(
					context.getContentResolver(),
					android.provider.Settings.System.LOCK_PATTERN_ENABLED, 0) == 1);
		}
		return result;
	}

	/**
	 * Below API 16, restricted input mode stands in for the locked state.
	 */
	public static boolean isKeyguardLocked(Context context) {
		initKeyguardManager(context);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			return keyguardManager.isKeyguardLocked();
		} else {
			return keyguardManager.inKeyguardRestrictedInputMode();
		}
	}

	/**
	 * The manager is cached from the first context seen and reused for every later call.
	 */
	private static synchronized void initKeyguardManager(Context context) {
		if (keyguardManager == null) {
			keyguardManager = (KeyguardManager) context
					.getSystemService(Context.KEYGUARD_SERVICE);
		}
	}

}
