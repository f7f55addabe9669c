/*
 * Shows the backup settings screen: it sets the title and loads the preferences from XML, with no
 * further wiring or listeners.
 */
package com.tallatix.preference;

import android.os.Bundle;

import com.tallatix.StringIds;
import com.tallatix.XmlIds;

public class BackupPreferenceActivity extends EnhancedPreferenceActivity {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(getText(StringIds.backupTitle));
        addPreferencesFromResource(XmlIds.backup);

    }
}
