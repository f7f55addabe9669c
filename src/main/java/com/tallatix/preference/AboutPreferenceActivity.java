/*
 * Shows the About preference screen. It loads the entries from XML and attaches a click listener
 * to each link, contact and rate entry. It then fills the version entry with the installed
 * package's version name.
 */
package com.tallatix.preference;

import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tallatix.DrawableIds;
import com.tallatix.StringIds;
import com.tallatix.XmlIds;
import com.tallatix.system.AppStateHelper;

public class AboutPreferenceActivity extends EnhancedPreferenceActivity {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The action bar background is set only on API 14 and later; older versions keep the
        // default look.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            getActionBar().setBackgroundDrawable(
                    getResources().getDrawable(DrawableIds.actionBarBackground));
        }

        setTitle(getText(StringIds.aboutTitle));
        // The preferences must be loaded before the findPreference calls below can find anything.
        addPreferencesFromResource(XmlIds.about);

        // Each of these keys must exist in the loaded XML, because findPreference's result is used
        // without a null check.
        findPreference("about_support").setOnPreferenceClickListener(new UrlClickListener(this));
        findPreference("about_rate").setOnPreferenceClickListener(new AboutPreferenceClickListener(this));
        findPreference("about_contact").setOnPreferenceClickListener(new EmailFeedbackListener(this));
        findPreference("about_website").setOnPreferenceClickListener(new AboutFirstLinkListener(this));
        findPreference("about_beta").setOnPreferenceClickListener(new AboutSecondLinkListener(this));
        findPreference("about_facebook").setOnPreferenceClickListener(new AboutThirdLinkListener(this));
        findPreference("about_googleplus").setOnPreferenceClickListener(new AboutFourthLinkListener(this));
        findPreference("about_twitter").setOnPreferenceClickListener(new AboutFifthLinkListener(this));
        findPreference("about_helptranslate").setOnPreferenceClickListener(new AboutSixthLinkListener(this));

        // Get app version
        String appVersion = "";
        // If the package lookup fails, the summary stays the empty string set just above.
        try {
            appVersion = getPackageManager().getPackageInfo(
                    getPackageName(), 0).versionName;
        } catch (final PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        findPreference("about_appversion").setSummary(appVersion);
    }
}
