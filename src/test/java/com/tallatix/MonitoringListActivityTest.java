/*
 * Drives the source list screen under Robolectric. setUp resets shared test state and installs two
 * fake apps. start grants or withholds notification-listener access through the secure setting,
 * then builds the activity. The helpers read adapter rows, or click grid items and return the next
 * launched intent. Each test must call start before it uses activity, grid, rows or tap, because
 * those fields stay null until then. The launched-activity queue is shared across a test, so tests
 * that check a later launch first drain the tutorial intent that the first start pushes.
 */
package com.tallatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.GridView;
import android.widget.SearchView;

import com.tallatix.info.TutorialActivity;
import com.tallatix.info.UpgradeActivity;
import com.tallatix.model.TextPair;
import com.tallatix.preference.SpecificPreferenceActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The main screen lists the sources, toggles one, searches, switches all and opens per-app settings. */
@RunWith(RobolectricTestRunner.class)
public class MonitoringListActivityTest {

    private Application app;
    private MonitoringListActivity activity;
    private GridView grid;

    @Before
    public void setUp() {
        app = CoreTests.reset();
        CoreTests.install("com.example.mail", "Mail");
        CoreTests.install("com.example.maps", "Maps");
    }

    /**
     * Writes the enabled_notification_listeners secure setting before the activity is built. The
     * screen then sees access as granted (own package plus listener class) or withheld (empty
     * string). idle(0) runs posted main-thread work so the list is filled before the grid is
     * looked up.
     */
    private void start(boolean access) {
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                access ? app.getPackageName() + "/com.tallatix.NotificationListener" : "");
        activity = Robolectric.buildActivity(MonitoringListActivity.class).setup().get();
        CoreTests.idle(0);
        grid = activity.findViewById(ViewIds.appGrid);
    }

    /**
     * Collects the first text of each TextPair the adapter currently exposes, so the result
     * reflects any active filter; for example, after the query "ma" it yields Mail and Maps only.
     */
    private List<String> rows() {
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < activity.adapter.getCount(); i++) {
            rows.add(((TextPair) activity.adapter.getItem(i)).getFirst());
        }
        return rows;
    }

    /**
     * Clicks the grid item, using its position as both position and id, then pops the next
     * started-activity intent, which is null if the click launched nothing.
     */
    private Intent tap(int position) {
        grid.performItemClick(grid, position, position);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void listsSourcesFirstStartShowsTutorialAndCheckboxTogglesOne() {
        start(true);
        assertEquals(TutorialActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The two built-in sources, SMS and Phone, come before the installed apps, which puts Mail
        // at adapter position 2.
        assertEquals(List.of("SMS", "Phone", "Mail", "Maps"), rows());
        assertEquals(View.GONE, activity.findViewById(ViewIds.loadingText).getVisibility());

        View mail = activity.adapter.getView(2, null, grid);
        // Clicking the row checkbox flips the stored per-source enabled flag; the assertion
        // expects it to start true and end false.
        mail.findViewById(R.id.check_enabled).performClick();
        assertFalse(PreferenceUtils.getSourceBooleanByName(app, "com.example.mail", "pref_spec_enabled"));
    }

    @Test
    public void searchFiltersAndDisableAllSwitchesEverySourceOff() {
        start(true);
        SearchView search = (SearchView) shadowOf(activity).getOptionsMenu()
                .findItem(ViewIds.searchMenuItem).getActionView();
        search.setQuery("ma", false);
        assertEquals(List.of("Mail", "Maps"), rows());

        // Disable all reaches every source, not just the two rows the search left visible, which
        // is why sms and missedcalls are checked as well.
        shadowOf(activity).clickMenuItem(ViewIds.menu_disable_all);
        CoreTests.idle(0);
        for (String source : new String[] { "sms", "missedcalls", "com.example.mail", "com.example.maps" }) {
            assertFalse(source, PreferenceUtils.getSourceBooleanByName(app, source, "pref_spec_enabled"));
        }
        // Clearing the filter must bring back all four rows.
        activity.adapter.filter("");
        assertEquals(4, rows().size());
        assertEquals(View.VISIBLE, grid.getVisibility());
    }

    @Test
    public void perAppSettingsOpenOnlyOncePaid() {
        start(true);
        // Drains the tutorial intent from the first start so tap(0) returns the click's own
        // launch.
        shadowOf(app).getNextStartedActivity();
        // Position 0 is SMS; while unpaid, the click leads to the upgrade screen instead of
        // settings.
        assertEquals(UpgradeActivity.class.getName(), tap(0).getComponent().getClassName());

        CoreTests.setPaid(true);
        Intent settings = tap(0);
        assertEquals(SpecificPreferenceActivity.class.getName(), settings.getComponent().getClassName());
        // The settings intent names the source by its key, "sms" for the built-in SMS row, not by
        // its label.
        assertEquals("sms", settings.getStringExtra("packageName"));
    }

    @Test
    public void withoutNotificationAccessAppRowsAskForIt() {
        com.android.b.a.e.proOwnedForTests = true;
        start(false);
        shadowOf(app).getNextStartedActivity();
        // Without listener access, the app row at position 2 is drawn disabled.
        assertFalse(activity.adapter.getView(2, null, grid).isEnabled());

        // Tapping a disabled app row raises a prompt whose positive button opens the system
        // notification-listener settings.
        tap(2);
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        CoreTests.idle(0);
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS",
                shadowOf(app).getNextStartedActivity().getAction());
        // The SMS row at position 0 stays enabled even without listener access.
        assertTrue(activity.adapter.getView(0, null, grid).isEnabled());
    }
}
