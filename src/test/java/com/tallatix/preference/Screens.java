package com.tallatix.preference;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.tallatix.CoreTests;
import com.tallatix.system.AppStateHelper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Drives settings screens the way a user does: a tap on a row, a choice in its dialog. */
final class Screens {
	static SharedPreferences prefs() {
		return AppStateHelper.getPrefs(RuntimeEnvironment.getApplication());
	}

	static Preference click(PreferenceActivity a, String key) {
		Preference p = a.findPreference(key);
		p.performClick(a.getPreferenceScreen());
		CoreTests.idle(0);
		return p;
	}

	/** Taps a list row, then the entry at index in the dialog it opens. */
	static Preference choose(PreferenceActivity a, String key, int index) {
		Preference p = click(a, key);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
		CoreTests.idle(0);
		return p;
	}

	/** Presses a button of the dialog on top. */
	static void press(int button) {
		dialog().getButton(button).performClick();
		CoreTests.idle(0);
	}

	static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static Intent next(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	static String nextClass(Activity a) {
		return next(a).getComponent().getClassName();
	}
}
