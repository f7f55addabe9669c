/*
 * Decides whether the device needs a fresh push registration and, if so, starts a background
 * RegisterTask. ensureRegistered first checks that Play Services are available. It then compares
 * the stored registration id, and the app version it was saved under, with the current version
 * code. The fields service, registrationId and gcmClient are shared with RegisterTask, which fills
 * them in and persists the result.
 */
package com.tallatix.gcm;

import android.app.Service;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.tallatix.PreferenceUtils;

public final class GcmRegistrar {

	Service service;

	String registrationId;
	GoogleCloudMessaging gcmClient;

	public GcmRegistrar(Service service) {
		super();
		this.service = service;
	}

	/**
	 * Reads the installed versionCode and wraps NameNotFoundException in an unchecked exception,
	 * so callers need no try block.
	 */
	static int getAppVersionCode(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			throw new RuntimeException("Could not get package name: " + e);
		}
	}

	public final void ensureRegistered() {
		int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(service);
		boolean shouldRegister = true;
		// Any result other than SUCCESS, recoverable or not, turns registration off for this call.
		if (resultCode != ConnectionResult.SUCCESS) {
			if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
				GooglePlayServicesUtil.getErrorString(resultCode);
			}
			shouldRegister = false;
		}

		if (shouldRegister) {
			gcmClient = GoogleCloudMessaging.getInstance(service);
			registrationId = getGcmRegistrationId();

			// Empty means no id is stored or it was stored under another version code, so
			// installing a new version forces a new registration.
			if (registrationId.isEmpty()) {
				new RegisterTask(this).execute(null, null, null);
			}
		}
	}

	/*
	 * Returns the stored registration id, or an empty string when none is stored
	 * or it was stored by another app version.
	 */
	private String getGcmRegistrationId() {
		String registrationId = PreferenceUtils.getString(service, "gcm_registration_id");
		if (registrationId.isEmpty()) {
			return "";
		}
		int registeredVersion = PreferenceUtils.getInt(service, "gcm_app_version");
		int currentVersion = getAppVersionCode(service);
		if (registeredVersion != currentVersion) {
			return "";
		}
		return registrationId;
	}
}
