/*
 * Performs the push registration off the main thread and records the result. doRegistration
 * creates the client if GcmRegistrar has not yet done so and registers with the sender id from
 * resources. It then reports the new id to a remote server with an HTTP GET and stores the id
 * together with the current version code. The id is stored only once the server has answered, so
 * a failed report is tried again with a new registration on the next start.
 */
package com.tallatix.gcm;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.tallatix.PreferenceUtils;
import com.tallatix.StringIds;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

final class RegisterTask extends AsyncTask {
	final GcmRegistrar registrar;

	RegisterTask(GcmRegistrar registrar) {
		super();
		this.registrar = registrar;
	}

	private String doRegistration() {
		String msg = "";
		try {
			// Covers a task that runs without ensureRegistered having set the client first.
			if (registrar.gcmClient == null) {
				registrar.gcmClient = GoogleCloudMessaging
						.getInstance(registrar.service);
			}
			registrar.registrationId = registrar.gcmClient.register(registrar.service.getString(StringIds.gcm_sender_id));
			String registrationId = registrar.registrationId;

			msg = "Device registered, registration ID=" + registrationId;

			// Sending registration ID to server
			String response;
			try {
				// The id is URL-encoded into the query string; the connect timeout is 3000 ms and
				// the read timeout 5000 ms.
				URI uri = new URI(PreferenceUtils.getString(registrar.service, "gcm_server_url") + "?registration_id="
						+ URLEncoder.encode(registrationId, "UTF-8"));
				HttpGet get = new HttpGet(uri);
				BasicHttpParams params = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(params, 3000);
				HttpConnectionParams.setSoTimeout(params, 5000);
				HttpResponse httpResponse = new DefaultHttpClient(params).execute(get);
				HttpEntity entity = httpResponse.getEntity();
				response = EntityUtils.toString(entity);
			} catch (UnsupportedEncodingException e) {
				response = null;
			} catch (ClientProtocolException e) {
				response = null;
			} catch (IOException e) {
				response = null;
			} catch (URISyntaxException e) {
				response = null;
			}

			// A report that failed with any of the exceptions above stores nothing.
			if (response != null) {
				persistRegistrationId(registrar.service, registrar.registrationId);
			}
		} catch (IOException ex) {
			msg = "Error :" + ex.getMessage();
		}
		return msg;
	}

	/**
	 * Saving the version code next to the id lets GcmRegistrar discard this id after an app
	 * update.
	 */
	private void persistRegistrationId(Context service, String registrationId) {
		int appVersion = GcmRegistrar.getAppVersionCode(service);
		PreferenceUtils.putString(service, "gcm_registration_id", registrationId);
		PreferenceUtils.putInt(service, "gcm_app_version", appVersion);
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// The status message becomes the task result and is passed to onPostExecute, which does
		// nothing with it.
		return doRegistration();
	}

	@Override
	protected final void onPostExecute(Object result) {
	}
}
