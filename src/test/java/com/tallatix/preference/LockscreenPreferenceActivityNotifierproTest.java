package com.tallatix.preference;

import static org.junit.Assert.*;

import android.preference.ListPreference;

import com.tallatix.ArrayIds;
import com.tallatix.billing.BillingManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LockscreenPreferenceActivityNotifierproTest {
	@After
	public void lite() {
		com.android.b.a.e.proOwnedForTests = false;
		BillingManager.startSetup(RuntimeEnvironment.getApplication());
	}

	@Test
	public void statusbarChoiceKeepsTheFirstAndThirdEntries() {
		com.android.b.a.e.proOwnedForTests = true;
		BillingManager.startSetup(RuntimeEnvironment.getApplication());
		LockscreenPreferenceActivity a = Robolectric.setupActivity(LockscreenPreferenceActivity.class);
		ListPreference bar = (ListPreference) a.findPreference("pref_lockscreen_statusbar");
		String[] values = a.getResources().getStringArray(ArrayIds.statusbarValues);
		assertArrayEquals(new CharSequence[] { values[0], values[2] }, bar.getEntryValues());
	}
}
