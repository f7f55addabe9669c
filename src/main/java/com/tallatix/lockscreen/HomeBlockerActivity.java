package com.tallatix.lockscreen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.tallatix.PreferenceUtils;
import com.tallatix.StringIds;
import com.tallatix.preference.HomeBlockerPreferenceActivity;
import com.tallatix.system.ScreenStateReceiver;

/**
 * This class is used as a callback intent for the home button.
 * If the lockscreen is up or the screen is off, the lockscreen will be shown.
 * Otherwise the chosen home launcher will be launched.
 */
public class HomeBlockerActivity extends Activity {

    /**
     * In this class we will decide which screen to show upon receiving a home intent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Launch the chosen home app only when the lockscreen is not up and the screen is on.
        if (LockscreenActivity.getInstance() == null && ScreenStateReceiver.screenOn) {
            // An unset preference leads to the settings screen instead of any launcher.
            String launcher = PreferenceUtils.getString(this.getApplicationContext(),
                    "homehelper_launcher");
            if (TextUtils.isEmpty(launcher)) {
                startActivity(new Intent(getApplicationContext(), HomeBlockerPreferenceActivity.class));
                Toast.makeText(getApplicationContext(),
                        getApplicationContext().getString(StringIds.noHomeLauncherSet),
                        Toast.LENGTH_LONG)
                        .show();
            } else {
                // Restricting the HOME intent to the chosen package stops the system from offering
                // this activity again.
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setPackage(launcher);

                // Nothing is started when the saved launcher package no longer resolves a home
                // activity.
                if (getPackageManager().resolveActivity(intent, 0) != null) {
                    super.startActivity(new Intent(intent));
                }
            }
        } else {
            // Show the lockscreen here.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            // Uses the class name as a string, so renaming LockscreenActivity breaks this call
            // silently.
            intent.setClassName(getApplicationContext().getPackageName(), "com.tallatix.lockscreen.LockscreenActivity");
            // CLEAR_TOP with REORDER_TO_FRONT brings back an existing lockscreen instead of
            // stacking a second one.
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            super.startActivity(intent);
        }

        // Finish this instance of the activity regardless.
        finish();
    }
}
