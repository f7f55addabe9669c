/*
 * Opens the about screen before each test and clicks its preference rows through the shared
 * Screens helpers. The tests check that every link opens its web address, that the contact row
 * sends a chooser wrapping a feedback e-mail with the settings dump, and that the rate row and the
 * rate dialog open the store page.
 */
package com.tallatix.preference;

import static com.tallatix.preference.Screens.*;
import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.Intent;

import com.tallatix.StringIds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The about screen with its links, the feedback e-mail and the rate dialog. */
@RunWith(RobolectricTestRunner.class)
public class AboutPreferenceActivityTest {
	AboutPreferenceActivity a;

	@Before
	public void open() {
		a = Robolectric.setupActivity(AboutPreferenceActivity.class);
	}

	@Test
	public void linksOpenTheirPages() {
		// Each pair holds a preference key and the string resource of the address it must open.
		Object[][] links = { { "about_support", StringIds.about_url }, { "about_website", StringIds.aboutFirstLinkUrl },
				{ "about_beta", StringIds.aboutSecondLinkUrl }, { "about_facebook", StringIds.aboutThirdLinkUrl },
				{ "about_googleplus", StringIds.aboutFourthLinkUrl }, { "about_twitter", StringIds.aboutFifthLinkUrl },
				{ "about_helptranslate", StringIds.aboutSixthLinkUrl } };
		for (Object[] link : links) {
			click(a, (String) link[0]);
			Intent page = next(a);
			assertEquals(Intent.ACTION_VIEW, page.getAction());
			assertEquals(a.getString((Integer) link[1]), page.getDataString());
		}
	}

	@Test
	public void feedbackMailCarriesTheDeviceAndAppInformation() {
		prefs().edit().putString("pref_theme", "nexus").commit();
		click(a, "about_contact");
		Intent chooser = next(a);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the real e-mail intent, so recipients and body are read from that
		// inner intent.
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertArrayEquals(new String[] { a.getString(StringIds.feedbackEmail) }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		// The body includes preferences as key=value text, shown by the theme value set just
		// before.
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("pref_theme=nexus"));
	}

	@Test
	public void rateOpensTheStorePageAndNeverStopsTheDialog() {
		String store = "market://details?id=" + a.getString(StringIds.rate_package);
		click(a, "about_rate");
		assertEquals(store, next(a).getDataString());
		// Preferences are cleared so the rate-dialog flag starts unset before the dialog buttons
		// are tested.
		prefs().edit().clear().commit();

		AccessibilitySettingsHelper.showRateDialog(a);
		press(AlertDialog.BUTTON_NEUTRAL);
		// The neutral button records the never-ask-again flag and starts no activity.
		assertTrue(prefs().getBoolean("pref_flag_rate_dialog", false));
		assertNull(next(a));
		AccessibilitySettingsHelper.showRateDialog(a);
		press(AlertDialog.BUTTON_POSITIVE);
		// The positive button opens the same store address as the about row.
		assertEquals(store, next(a).getDataString());
	}
}
