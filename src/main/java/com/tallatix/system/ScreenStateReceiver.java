/*
 * Tracks screen and unlock state in static flags and runs queued tasks on screen off, screen on
 * and user present. Queued tasks run once on the next matching event, while the single
 * screenOffTask and screenOnTask run on every such event. Tasks are Thread objects but are called
 * through run(), so they execute one after another on the receiver's thread. During a call, screen
 * events only clear the lockscreen window's keyguard flags and leave the queues untouched.
 */
package com.tallatix.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.WindowManager;

import com.tallatix.lockscreen.LockscreenActivity;
import com.tallatix.phone.PhoneCallUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ScreenStateReceiver extends BroadcastReceiver {

	/**
	 * screenOn is set by screen on and user present; unlocked turns false on screen off and true
	 * only on user present.
	 */
	public static boolean screenOn = true;
	public static boolean unlocked = true;

	private static Thread screenOnTask = null;
	private static Thread screenOffTask = null;

	private static List screenOffTasks = null;
	private static List screenOnTasks = null;
	private static List userPresentTasks = null;

	public static void addUserPresentTask(Thread t) {
		if (userPresentTasks == null) {
			userPresentTasks = new ArrayList();
		}
		userPresentTasks.add(t);
	}

	public static void addScreenOffTask(Thread t) {
		if (screenOffTasks == null) {
			screenOffTasks = new ArrayList();
		}
		screenOffTasks.add(t);
	}

	/**
	 * Replaces any earlier task; the new one is kept and run on every later screen off.
	 */
	public static void setScreenOffTask(Thread t) {
		screenOffTask = t;
	}

	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
			screenOn = false;
			unlocked = false;
			// Queued tasks stay pending through the call and run on the first screen off outside
			// one.
			if (PhoneCallUtils.isInCall(context)) {
				LockscreenActivity la = LockscreenActivity.getInstance();
				if (la != null) {
					la.getWindow().clearFlags(
							WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
									| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
				}
			} else {
				if (screenOffTasks != null && !screenOffTasks.isEmpty()) {
					// Replaced before the run, so a task that queues another during its run
					// does not change the list being iterated, and the new task waits for the
					// next event.
					List tasks = screenOffTasks;
					screenOffTasks = new ArrayList();
					for (Iterator iter = tasks.iterator(); iter
							.hasNext();) {
						Thread t = (Thread) iter.next();
						t.run();
					}
				}
				if (screenOffTask != null) {
					screenOffTask.run();
				}
			}
		} else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
			screenOn = true;
			if (PhoneCallUtils.isInCall(context)) {
				LockscreenActivity la = LockscreenActivity.getInstance();
				if (la != null) {
					la.getWindow().clearFlags(
							WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
									| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
				}
			} else {
				if (screenOnTasks != null && !screenOnTasks.isEmpty()) {
					List tasks = screenOnTasks;
					screenOnTasks = new ArrayList();
					for (Iterator iter = tasks.iterator(); iter
							.hasNext();) {
						Thread t = (Thread) iter.next();
						t.run();
					}
				}
				if (screenOnTask != null) {
					screenOnTask.run();
				}
			}
		} else if (intent.getAction().equals(Intent.ACTION_USER_PRESENT)) {
			screenOn = true;
			unlocked = true;
			// User present tasks run even during a call, unlike the screen tasks.
			if (userPresentTasks != null && !userPresentTasks.isEmpty()) {
				List tasks = userPresentTasks;
				userPresentTasks = new ArrayList();
				for (Iterator iter = tasks.iterator(); iter
						.hasNext();) {
					Thread t = (Thread) iter.next();
					t.run();
				}
			}
		}
	}

}
