/*
 * In paid mode, the lockscreen status-bar list must offer only entries 0 and 2 of statusbarValues.
 * For values {a, b, c}, for example, it offers {a, c}. The test sets the flag itself, and the
 * After method clears it.
 */
package com.tallatix.preference;

import static org.junit.Assert.*;

import android.preference.ListPreference;

import com.tallatix.CoreTests;
import com.tallatix.ArrayIds;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LockscreenPreferenceActivityNotifierproTest {
	@After
	public void lite() {
		CoreTests.setPaid(false);
	}

	@Test
	public void statusbarChoiceKeepsTheFirstAndThirdEntries() {
		CoreTests.setPaid(true);
		LockscreenPreferenceActivity a = Robolectric.setupActivity(LockscreenPreferenceActivity.class);
		ListPreference bar = (ListPreference) a.findPreference("pref_lockscreen_statusbar");
		String[] values = a.getResources().getStringArray(ArrayIds.statusbarValues);
		// assertArrayEquals compares element by element, so the order of the two values is checked
		// as well.
		assertArrayEquals(new CharSequence[] { values[0], values[2] }, bar.getEntryValues());
	}
}
