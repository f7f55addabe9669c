package com.tallatix.pebble;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PebbleHelperTest {
	/** The Pebble app's state: one row, first column 1 while a watch is connected. */
	public static class PebbleState extends ContentProvider {
		static int connected;

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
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

	@Test
	public void connectionAndVersionComeFromThePebbleApp() {
		PebbleState.connected = 0;
		Context context = RuntimeEnvironment.getApplication();
		assertFalse(PebbleHelper.isPebbleAppInstalled(context));
		assertFalse(PebbleHelper.isPebbleConnected(context));

		PackageInfo pebble = new PackageInfo();
		pebble.packageName = "com.getpebble.android";
		pebble.versionName = "2.6";
		pebble.applicationInfo = new ApplicationInfo();
		pebble.applicationInfo.packageName = pebble.packageName;
		shadowOf(context.getPackageManager()).installPackage(pebble);
		Robolectric.buildContentProvider(PebbleState.class).create("com.getpebble.android.provider");
		assertTrue(PebbleHelper.isPebbleAppInstalled(context));
		assertEquals("2.6", PebbleHelper.getPebbleAppVersion(context));
		assertFalse(PebbleHelper.isPebbleConnected(context));
		PebbleState.connected = 1;
		assertTrue(PebbleHelper.isPebbleConnected(context));
	}
}
