/*
 * Builds the lockscreen status bar from preferences. The constructor chooses the android or clear
 * layout, then handles each indicator whose container exists in that layout: a disabled
 * indicator's container is hidden, and an enabled one gets its starting state. For battery,
 * ringer, signal and wifi, an enabled indicator also gets a receiver or phone listener that keeps
 * it updated, while alarm and Bluetooth are read once with no updates. onDetachedFromWindow
 * releases what the constructor registered, relying on the fields holding exactly those
 * registrations.
 */
package com.tallatix.lockscreen.ui;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallatix.DrawableIds;
import com.tallatix.LayoutIds;
import com.tallatix.PreferenceUtils;
import com.tallatix.ViewIds;
import com.tallatix.system.AppIcons;

/**
 * Custom lockscreen class used for the status bar.
 */
public class StatusBarView extends FrameLayout {

	/**
	 * 0 selects the android layout and 1 the clear one; an unrecognized preference leaves the
	 * default 0, so the android layout is used.
	 */
	int statusBarMode;
	private Context context;
	/**
	 * The receivers and listeners below are kept only so onDetachedFromWindow can release them;
	 * null means nothing is registered.
	 */
	private BroadcastReceiver batteryReceiver;
	private BroadcastReceiver ringerReceiver;
	private WifiStateReceiver wifiReceiver;
	private BluetoothAdapter bluetoothAdapter;
	private SignalStrengthListener signalListener;
	private TelephonyManager telephonyManager;

	public StatusBarView(Context context, AttributeSet attr) {
		// Chains to the three-argument constructor, where all setup happens, with no default
		// style.
		this(context, attr, 0);
	}

	public StatusBarView(Context context) {
		this(context, null);
	}

	public StatusBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		this.context = context;
		// getString is dereferenced directly, so it must not return null for this key.
		if (PreferenceUtils.getString(context, "pref_lockscreen_statusbar").equals("android"))
			statusBarMode = 0;
		else if (PreferenceUtils.getString(context, "pref_lockscreen_statusbar").equals("clear"))
			statusBarMode = 1;

		// Inflate the layout matching the selected status bar style.
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (statusBarMode == 0) {
			inflater.inflate(LayoutIds.statusbar_android, this, true);
		} else if (statusBarMode == 1) {
			inflater.inflate(LayoutIds.statusbar_clear, this, true);
		}

		// The status bar layout is inflated, so after this we can gather the
		// views and apply the settings.
		View alarmIconLayout = findViewById(ViewIds.statusbar_alarm);
		// findViewById returns null when the chosen layout lacks this indicator, and the indicator
		// is then skipped entirely.
		if (alarmIconLayout != null) {
			if (PreferenceUtils.getBoolean(context, "pref_lockscreen_statusbar_icon_alarm")) {
				final ImageView alarmIcon = findViewById(ViewIds.statusbar_alarm_icon);
				// The alarm icon needs both a non-empty next-alarm text and the
				// lockscreen_nextalarm preference; with no receiver, it keeps this state until the
				// view is rebuilt.
				if (!TextUtils.isEmpty(AppIcons.getNextAlarmText(context)) && PreferenceUtils.getBoolean(context, "lockscreen_nextalarm")) {
					alarmIcon.setVisibility(View.VISIBLE);
				}
				else {
					alarmIcon.setVisibility(View.GONE);
				}
			} else {
				alarmIconLayout.setVisibility(View.GONE);
			}
		}

		// Battery indicator
		View batteryIconLayout = findViewById(ViewIds.statusbar_battery);
		if (batteryIconLayout != null) {
			if (PreferenceUtils.getBoolean(context, "pref_lockscreen_statusbar_icon_battery")) {
				final IntentFilter intentfilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
				batteryReceiver = new BatteryReceiver(this);
				// Battery changes are a sticky broadcast, so registering delivers the current
				// level at once and no starting state is set here.
				context.registerReceiver(batteryReceiver, intentfilter);
			} else {
				batteryIconLayout.setVisibility(View.GONE);
			}

		}

		// Bluetooth indicator
		View bluetoothIconLayout = findViewById(ViewIds.statusbar_bluetooth);
		if (bluetoothIconLayout != null) {
			if (PreferenceUtils.getBoolean(context, "pref_lockscreen_statusbar_icon_bluetooth")) {
				// getDefaultAdapter returns null on devices without Bluetooth, which is treated
				// like Bluetooth being off.
				bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
				final ImageView btImageView = findViewById(ViewIds.statusbar_bluetooth_icon);
				if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
					btImageView.setVisibility(View.GONE);
				} else {
					btImageView.setVisibility(View.VISIBLE);
				}
			} else {
				bluetoothIconLayout.setVisibility(View.GONE);
			}
		}
		// Ringer mode
		View ringer = findViewById(ViewIds.statusbar_ringer);
		if (ringer != null) {
			if (PreferenceUtils.getBoolean(context, "pref_lockscreen_statusbar_icon_ringer")) {
				final ImageView ringerView = findViewById(ViewIds.statusbar_ringer_icon);
				final AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
				final int ringerMode = audioManager.getRingerMode();
				// Sets the icon for the current mode before any change broadcast arrives, using
				// the same mapping as RingerModeReceiver.
				switch (ringerMode) {
				case AudioManager.RINGER_MODE_SILENT:
					ringerView.setImageResource(DrawableIds.ic_ringer_silent);
					ringerView.setVisibility(View.VISIBLE);
					break;
				case AudioManager.RINGER_MODE_VIBRATE:
					ringerView.setImageResource(DrawableIds.ic_ringer_vibrate);
					ringerView.setVisibility(View.VISIBLE);
					break;
				case AudioManager.RINGER_MODE_NORMAL:
					ringerView.setVisibility(View.GONE);
					break;
				}
				IntentFilter intentfilter = new IntentFilter(AudioManager.RINGER_MODE_CHANGED_ACTION);
				this.ringerReceiver = new RingerModeReceiver(this, ringerView);
				context.registerReceiver(ringerReceiver, intentfilter);
			} else {
				// Looks the container up again by the same id, so this hides the same view held in
				// ringer.
				findViewById(ViewIds.statusbar_ringer).setVisibility(GONE);
			}
		}

		// Signal strength
		View signal = findViewById(ViewIds.statusbar_signal);
		if (signal != null) {
			if (PreferenceUtils.getBoolean(context, "pref_lockscreen_statusbar_icon_signal")) {
				telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				final ImageView signalIcon = findViewById(ViewIds.statusbar_signal_icon);
				this.signalListener = new SignalStrengthListener(this, signalIcon);
				// The manager is kept in the field because onDetachedFromWindow must call listen
				// again with LISTEN_NONE to stop these updates.
				telephonyManager.listen(signalListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);

				// Only the clear layout shows the carrier; the name comes from a second, local
				// TelephonyManager that shadows the field.
				if (statusBarMode == 1) {
					TextView statusbarCarrier = findViewById(ViewIds.statusbar_carrier);

					TelephonyManager telephonyManager =
							((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));

					String carrierName = telephonyManager.getNetworkOperatorName();
					String carrierLabel = "Carrier name detected [" + carrierName + "]";

					statusbarCarrier.setText(carrierName);
				}
			} else {
				signal.setVisibility(View.GONE);
			}
		}

		// Wifi strength
		View wifi = findViewById(ViewIds.statusbar_wifi);
		if (wifi != null) {
			if (PreferenceUtils.getBoolean(context, "pref_lockscreen_statusbar_icon_wifi")) {
				final ImageView wifiIcon = findViewById(ViewIds.statusbar_wifi_icon);

				// The icon art follows the layout mode; WifiStateReceiver, registered next, is
				// handed this icon and receives the connectivity broadcasts.
				if (statusBarMode == 0)
					wifiIcon.setImageResource(DrawableIds.ic_wifi_android);
				else if (statusBarMode == 1)
					wifiIcon.setImageResource(DrawableIds.ic_wifi_clear);

				IntentFilter intentfilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
				this.wifiReceiver = new WifiStateReceiver(this, wifiIcon);
				context.registerReceiver(wifiReceiver, intentfilter);
			} else {
				wifi.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Every receiver and listener registered in the constructor is released here, once; the null
	 * checks skip any indicator that was turned off, not in the layout or already released.
	 * Reattaching does not register them again, since that only happens in the constructor.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (batteryReceiver != null) {
			// unregisterReceiver throws for a receiver that is not registered, so each field is
			// cleared after release and a second detach skips it.
			context.unregisterReceiver(batteryReceiver);
			batteryReceiver = null;
		}
		if (ringerReceiver != null) {
			context.unregisterReceiver(ringerReceiver);
			ringerReceiver = null;
		}
		if (wifiReceiver != null) {
			context.unregisterReceiver(wifiReceiver);
			wifiReceiver = null;
		}

		// Bluetooth was only read, never listened to, so dropping the reference is all that is
		// needed.
		bluetoothAdapter = null;

		if (telephonyManager != null) {
			// LISTEN_NONE stops all callbacks to this listener; telephonyManager is set only
			// together with signalListener, so one check covers both.
			telephonyManager.listen(signalListener, PhoneStateListener.LISTEN_NONE);
			signalListener = null;
		}
		telephonyManager = null;
	}
}
