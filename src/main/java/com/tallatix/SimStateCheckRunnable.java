/*
 * When the service preference is on, reads the SIM state and moves the background service to the
 * background, unless the SIM waits for a PIN or PUK, and only under one of the lock screen
 * conditions.
 */
package com.tallatix;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.tallatix.system.AppStateHelper;

final class SimStateCheckRunnable implements Runnable
{

	final BackgroundService service;

	SimStateCheckRunnable(BackgroundService bService)
	{
		service = bService;
	}

	@Override
	public final void run()
	{
		if (PreferenceUtils.getBoolean(service.context,
				"pref_service_enabled"))
		{
			final int simState = ((TelephonyManager) service.context
					.getSystemService(Context.TELEPHONY_SERVICE)).getSimState();
			final boolean requiresPIN = (simState == TelephonyManager.SIM_STATE_PIN_REQUIRED)
					|| (simState == TelephonyManager.SIM_STATE_PUK_REQUIRED);
			// Because && binds tighter than ||, the disabled check counts only together with
			// isAnyLockEnabled.
			if (!requiresPIN
					&& (AppStateHelper.isLockscreenActive(service.context)
							|| AppStateHelper.isLockscreenEnabled(service.context)
							|| AppStateHelper.isLockscreenDisabled(service.context)
							&& AppStateHelper.isAnyLockEnabled(service.context)))
				service.sendToBackground();
		}
	}
}
