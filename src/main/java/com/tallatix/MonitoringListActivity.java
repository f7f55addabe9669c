/*
 * The launcher and main screen: the list of monitored apps, with the "sms" and "missedcalls" rows
 * first. A row's checkbox switches its source on or off, a tap opens the per-app settings behind
 * the purchase gate of MonitoringItemClickListener, and the menu searches, enables or disables
 * all, shows all installed apps, and opens the settings hub or the upgrade screen. On its first
 * start it shows the tutorial; it also starts the background service, sets up billing, runs the
 * licence check and now and then asks for a rating.
 */
package com.tallatix;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.SearchView;

import com.google.analytics.tracking.android.EasyTracker;
import com.tallatix.billing.BillingManager;
import com.tallatix.billing.LicenseChecker;
import com.tallatix.info.TutorialActivity;
import com.tallatix.info.UpgradeActivity;
import com.tallatix.preference.AccessibilitySettingsHelper;
import com.tallatix.preference.SettingsPreferenceActivity;
import com.tallatix.system.AppStateHelper;

import java.util.ArrayList;
import java.util.List;

public class MonitoringListActivity extends Activity {

    Context context;
    PackageManager packageManager;
    boolean showAllApps = false;
    /** The listed apps, filled by AppListLoadTask and walked by BulkToggleTask. */
    List apps;
    View loadingIndicator;
    View contentView;
    String filterText = "";
    MonitoredAppAdapter adapter;
    boolean disableAll;
    ProgressDialog progressDialog;
    String selectedPackage;
    boolean fullAccess;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        packageManager = getPackageManager();

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            getActionBar().setBackgroundDrawable(
                    getResources().getDrawable(DrawableIds.actionBarBackground));
        }

        setContentView(LayoutIds.monitoringList);
        loadingIndicator = findViewById(ViewIds.progressBar);
        contentView = findViewById(ViewIds.appGrid);
        fullAccess = ServiceStatus.isNotificationListenerEnabled(context);
        loadApps();

        BackgroundService.start(context);
        BillingManager.startSetup(context);
        if (!PreferenceUtils.getBoolean(context, "abc")) {
            LicenseChecker.setOnNotLicensedThread(new Thread(new Runnable() {
                @Override
                public void run() {
                    // The licence callback may come on another thread; the dialog needs this one.
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        runOnUiThread(this);
                    } else {
                        LicenseChecker.showLicenseDialog(MonitoringListActivity.this);
                    }
                }
            }));
            LicenseChecker.checkLicense(context);
        }

        // The tutorial comes on the first start; later, every tenth start asks for a rating
        // until it has been answered.
        SharedPreferences prefs = AppStateHelper.getPrefs(context);
        int starts = prefs.getInt("pref_flag_start_count", 0) + 1;
        prefs.edit().putInt("pref_flag_start_count", starts).commit();
        if (starts == 1) {
            startActivity(new Intent(context, TutorialActivity.class));
        } else if (starts % 10 == 0 && !prefs.getBoolean("pref_flag_rate_dialog", false)) {
            AccessibilitySettingsHelper.showRateDialog(this);
        }
    }

    /** (Re)loads the app list from scratch, with the sms and missed-call rows first. */
    private void loadApps() {
        apps = new ArrayList();
        adapter = new MonitoredAppAdapter(this, context);
        adapter.setFullAccess(fullAccess);
        ((GridView) findViewById(ViewIds.appGrid)).setAdapter(adapter);
        findViewById(ViewIds.loadingText).setVisibility(View.VISIBLE);
        loadingIndicator.setVisibility(View.VISIBLE);
        new AppListLoadTask(this, (byte) 0).execute(new String[0]);
    }

    /**
     * Without notification access only the sms and missed-call rows can be set: asks the user to
     * grant it in the system settings.
     */
    void openAppSettings() {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setTitle(getString(StringIds.accessibility_title_v18));
        dialog.setMessage(getString(StringIds.accessibility_description_v18,
                getString(StringIds.app_name)));
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(android.R.string.ok),
                new OpenAccessibilitySettingsListener(this));
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(android.R.string.cancel),
                new DismissPromptListener(this, dialog));
        dialog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(MenuIds.monitoringList, menu);
        final MenuItem searchItem = menu.findItem(ViewIds.searchMenuItem);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setIconifiedByDefault(true);
        searchView.setOnQueryTextListener(new SearchQueryListener(this));
        menu.findItem(ViewIds.menu_upgrade).setVisible(AppStateHelper.isFallbackMode(context));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int id = item.getItemId();
        if (id == ViewIds.menu_enable_all || id == ViewIds.menu_disable_all) {
            disableAll = id == ViewIds.menu_disable_all;
            progressDialog = ProgressDialog.show(this, "", getString(StringIds.pleaseWait), true);
            contentView.setVisibility(View.GONE);
            new BulkToggleTask(this, (byte) 0).execute();
        } else if (id == ViewIds.menu_show_all) {
            showAllApps = !item.isChecked();
            item.setChecked(showAllApps);
            loadApps();
        } else if (id == ViewIds.menu_settings) {
            startActivity(new Intent(context, SettingsPreferenceActivity.class));
        } else if (id == ViewIds.menu_upgrade) {
            startActivity(new Intent(context, UpgradeActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Access may have been granted in the system settings meanwhile.
        fullAccess = ServiceStatus.isNotificationListenerEnabled(context);
        adapter.setFullAccess(fullAccess);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adapter.getIconCache().clear();
    }

    @Override
    protected void onStart() {
        super.onStart();
        EasyTracker.getInstance(this).activityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EasyTracker.getInstance(this).activityStop();
    }
}
