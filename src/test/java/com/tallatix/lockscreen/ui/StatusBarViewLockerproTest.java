/*
 * Drives the lockscreen status bar from simulated system state and checks its icons. Each test
 * sets preferences, sticky battery data and service shadows before building a StatusBarView, then
 * idles so its receivers and listeners run. Later changes are sent as broadcasts or shadow
 * updates, followed by another idle, before the icon's visibility or drawable level is checked.
 */
package com.tallatix.lockscreen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.provider.Settings;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthNr;
import android.telephony.CellSignalStrengthTdscdma;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallatix.CoreTests;
import com.tallatix.PreferenceUtils;
import com.tallatix.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The lockscreen status bar follows the phone's state. */
@RunWith(RobolectricTestRunner.class)
public class StatusBarViewLockerproTest {

    /**
     * JUnit builds a new instance for every test, so each test starts from a freshly reset
     * application.
     */
    private final Application app = CoreTests.reset();

    /**
     * The scale is fixed at 200, so the percentage is half the level: 100 gives 50%, 50 gives 25%
     * and 30 gives 15%.
     */
    private static Intent battery(int level, int status) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 200).putExtra(BatteryManager.EXTRA_STATUS, status);
    }

    /**
     * Sets the Wi-Fi network info, broadcasts the connectivity change and idles, so the bar's
     * receiver has seen the new state before the caller asserts.
     */
    private void wifi(boolean connected) {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, connected));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        CoreTests.idle(0);
    }

    @Test
    public void indicatorsFollowBatteryWifiSignalRingerAlarmAndBluetooth() {
        Settings.System.putString(app.getContentResolver(), Settings.System.NEXT_ALARM_FORMATTED, "Mon 7:00");
        PreferenceUtils.putBoolean(app, "lockscreen_nextalarm", true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        AudioManager audio = app.getSystemService(AudioManager.class);
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        // This battery broadcast is sticky and is sent before the bar is built, so the bar reads
        // it when it registers and needs no later broadcast.
        app.sendStickyBroadcast(battery(100, BatteryManager.BATTERY_STATUS_DISCHARGING));
        StatusBarView bar = new StatusBarView(app);
        CoreTests.idle(0);

        assertEquals(View.VISIBLE, bar.findViewById(ViewIds.statusbar_alarm_icon).getVisibility());
        assertEquals(View.VISIBLE, bar.findViewById(ViewIds.statusbar_bluetooth_icon).getVisibility());
        ImageView ringer = bar.findViewById(ViewIds.statusbar_ringer_icon);
        assertEquals(View.VISIBLE, ringer.getVisibility());
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        app.sendBroadcast(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION));
        CoreTests.idle(0);
        // The ringer icon only shows for a non-normal mode; a ringer-mode broadcast is needed for
        // the bar to notice the change made through AudioManager.
        assertEquals(View.GONE, ringer.getVisibility());

        ImageView level = bar.findViewById(ViewIds.statusbar_battery_icon);
        // The drawable level runs from 0 to 10000, so 50% (100 of a scale of 200) gives 5000.
        assertEquals(5000, level.getDrawable().getLevel());
        app.sendBroadcast(battery(50, BatteryManager.BATTERY_STATUS_CHARGING));
        CoreTests.idle(0);
        // The new level of 50 of 200 is 25%, which gives 2500, and the charging status switches
        // the icon to its activated state.
        assertEquals(2500, level.getDrawable().getLevel());
        assertTrue(level.isActivated());
        // The percentage preference is not set in this test, so the numeric text stays hidden.
        assertEquals(View.GONE, bar.findViewById(ViewIds.statusbar_battery_text).getVisibility());

        ImageView wifi = bar.findViewById(ViewIds.statusbar_wifi_icon);
        wifi(true);
        assertEquals(View.VISIBLE, wifi.getVisibility());
        wifi(false);
        assertEquals(View.GONE, wifi.getVisibility());

        // Only LTE carries real values here; the other technologies use empty default strengths,
        // so the overall level comes from LTE.
        SignalStrength strength = new SignalStrength(new CellSignalStrengthCdma(), new CellSignalStrengthGsm(),
                new CellSignalStrengthWcdma(), new CellSignalStrengthTdscdma(),
                new CellSignalStrengthLte(-60, -85, -7, 300, 15, 0), new CellSignalStrengthNr());
        shadowOf(app.getSystemService(TelephonyManager.class)).setSignalStrength(strength);
        CoreTests.idle(0);
        // A level above zero keeps the next check from passing just because both sides are 0.
        assertTrue(strength.getLevel() > 0);
        // Each signal bar step is worth 2500, so the top level of 4 fills the full 10000.
        assertEquals(strength.getLevel() * 2500,
                ((ImageView) bar.findViewById(ViewIds.statusbar_signal_icon)).getDrawable().getLevel());
    }

    @Test
    public void clearStyleShowsTheCarrierAndSwitchedOffIconsAreHidden() {
        // The clear style shows the carrier name, taken here from the shadowed network operator
        // name.
        PreferenceUtils.putString(app, "pref_lockscreen_statusbar", "clear");
        PreferenceUtils.putBoolean(app, "pref_lockscreen_statusbar_icon_wifi", false);
        PreferenceUtils.putBoolean(app, "pref_lockscreen_statusbar_icon_battery_percentage", true);
        shadowOf(app.getSystemService(TelephonyManager.class)).setNetworkOperatorName("Carrier One");
        app.sendStickyBroadcast(battery(30, BatteryManager.BATTERY_STATUS_DISCHARGING));
        StatusBarView bar = new StatusBarView(app);
        CoreTests.idle(0);
        assertEquals("Carrier One", ((TextView) bar.findViewById(ViewIds.statusbar_carrier)).getText().toString());
        // With the Wi-Fi icon preference off, the whole Wi-Fi container is gone, not just its
        // image.
        assertEquals(View.GONE, bar.findViewById(ViewIds.statusbar_wifi).getVisibility());
        TextView percent = bar.findViewById(ViewIds.statusbar_battery_text);
        assertEquals(View.VISIBLE, percent.getVisibility());
        // A level of 30 on a scale of 200 is shown as 15%.
        assertEquals("15%", percent.getText().toString());
    }
}
