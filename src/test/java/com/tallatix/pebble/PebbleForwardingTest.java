package com.tallatix.pebble;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.tallatix.CoreTests;
import com.tallatix.system.AppStateHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A posted notification is forwarded to the Pebble watch while one is connected and forwarding is on. */
@RunWith(RobolectricTestRunner.class)
public class PebbleForwardingTest {
	/** The Pebble app's state: one row, first column 1 while a watch is connected. */
	public static class PebbleState extends ContentProvider {
		/**
		 * Static, so the test can set the state that query reports without holding the provider
		 * instance.
		 */
		static int connected;

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			// A new cursor is built on each query, so a change to connected shows on the next
			// read.
			MatrixCursor c = new MatrixCursor(new String[] { "connected" });
			c.addRow(new Object[] { connected });
			return c;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * Collects every broadcast sent so far with the Pebble send action; other broadcasts are
	 * ignored, so counts cover only watch messages.
	 */
	private static List<Intent> sentToWatch(Application app) {
		List<Intent> sent = new ArrayList<Intent>();
		for (Intent i : shadowOf(app).getBroadcastIntents()) {
			if ("com.getpebble.action.SEND_NOTIFICATION".equals(i.getAction())) {
				sent.add(i);
			}
		}
		return sent;
	}

	@Test
	public void postedNotificationGoesToTheConnectedWatchOnlyWhileForwardingIsOn() {
		Application app = CoreTests.reset();
		// Registers the provider under the Pebble authority so the app's connection check finds
		// it.
		Robolectric.buildContentProvider(PebbleState.class).create("com.getpebble.android.provider");
		PebbleState.connected = 1;
		AppStateHelper.getPrefs(app).edit().putBoolean("pref_pebble_send", true).commit();
		CoreTests.post(CoreTests.sbn("com.example.mail", 1, "Ann", "Lunch?"));
		assertEquals(1, sentToWatch(app).size());
		String data = sentToWatch(app).get(0).getStringExtra("notificationData");
		// The JSON text itself is the failure message, so a mismatch shows what was sent.
		assertTrue(data, data.contains("\"title\":\"Ann\"") && data.contains("\"body\":\"Lunch?\""));

		AppStateHelper.getPrefs(app).edit().putBoolean("pref_pebble_send", false).commit();
		CoreTests.post(CoreTests.sbn("com.example.chat", 2, "Bob", "Ping"));
		// The count stays at 1 because the second post is dropped once forwarding is off.
		assertEquals(1, sentToWatch(app).size());
	}
}
