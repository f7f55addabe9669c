/*
 * Opens an email chooser prefilled for feedback: the subject is the feedback subject string plus
 * the app's version name, the recipient comes from a string resource, and the body lists device
 * details, the enabled accessibility services and the app's stored settings.
 */
package com.tallatix.preference;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.Preference;

import com.tallatix.ServiceStatus;
import com.tallatix.StringIds;
import com.tallatix.system.AppStateHelper;

final class EmailFeedbackListener implements Preference.OnPreferenceClickListener {
	EmailFeedbackListener(AboutPreferenceActivity aboutPreferenceActivity) {
		this.activity = aboutPreferenceActivity;
	}

	final AboutPreferenceActivity activity;

	@Override
	public final boolean onPreferenceClick(Preference preference) {
        Context context = activity;

        // Stays empty if the package lookup fails, so the subject then ends with a bare space.
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        String body = "";
        // Leading blank lines leave room above the details for the user's own message.
        body += "\n\n\n\n\nPhone information : ";
        body += "\n" + Build.MANUFACTURER;
        body += "\n" + Build.MODEL;
        body += "\nOS version : " + Build.VERSION.RELEASE;
        body += "\n\nActive services : " + ServiceStatus.getEnabledAccessibilityServices(context);
        body += "\n\nApp information : ";
        body += AppStateHelper.getPrefs(context).getAll();

        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
                new StringBuilder(String.valueOf(context
                        .getString(StringIds.feedbackSubject))).append(" ").append(
                        versionName).toString());
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
                new String[] { context.getString(StringIds.feedbackEmail) });
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, body);
        // The message/rfc822 type steers the chooser toward email apps.
        emailIntent.setType("message/rfc822");

        // The chooser lets the user pick a mail app each time; the empty string gives it no title.
        context.startActivity(Intent.createChooser(emailIntent,
                ""));
        return true;
	}
}
