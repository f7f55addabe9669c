/*
 * TalkBack fix screen with two entries: the Google one opens through TtsSettingsClickListener and
 * the Samsung one through SamsungSettingsClickListener. When launched with the boolean extra
 * "disclaimer" set to true, it first shows a one-button disclaimer dialog that
 * DialogDismissListener closes. onCreateDialog answers id 1 by asking dialogFactory for a dialog
 * titled like the screen, and leaves other ids to the superclass.
 */
package com.tallatix.preference;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;

import com.tallatix.StringIds;
import com.tallatix.XmlIds;
import com.tallatix.preference.ui.ItemListDialog;

public class TalkbackFixPreferenceActivity extends EnhancedPreferenceActivity {

	Preference samsungPreference, googlePreference;

	ItemListDialog dialogFactory;

	private final int dialogId = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTitle(appContext.getText(StringIds.talkbackfix_title));
		// Loads the XML with addPreferencesFromResource directly, not through loadPreferences as
		// the other screens here do.
		addPreferencesFromResource(XmlIds.talkbackfix_preferences);

		googlePreference = findPreference("talkbackfix_google");
		samsungPreference = findPreference("talkbackfix_samsung");

		Intent intent = getIntent();
		// Without the extra, the default false means no disclaimer is shown.
		if (intent.getBooleanExtra("disclaimer", false)) {
			AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setTitle(appContext.getString(StringIds.talkbackfix_title));
			alertDialog.setMessage(appContext.getString(StringIds.talkbackfix_disclaimer));
			alertDialog.setButton(Dialog.BUTTON_POSITIVE, appContext
					.getString(android.R.string.ok),
					new DialogDismissListener(this, alertDialog));
			alertDialog.show();
		}
		
		// Both keys must exist in the XML, because findPreference would return null and attaching
		// the listener would throw.
		googlePreference
				.setOnPreferenceClickListener(new TtsSettingsClickListener(this));

		samsungPreference
				.setOnPreferenceClickListener(new SamsungSettingsClickListener(
						this));
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		if (id == dialogId) {
			return dialogFactory.createDialog(appContext
					.getString(StringIds.talkbackfix_title));
		}
		return super.onCreateDialog(id);
	}
}
