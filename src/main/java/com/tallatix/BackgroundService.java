/*
 * The long-running service. It registers what must be registered at run time: the screen state
 * receiver (screen on/off and unlock cannot be declared in the manifest), the missed-call listener
 * on the telephony manager and, when its preference is on, the proximity sensor listener. On
 * every screen off it runs the SIM check, which calls sendToBackground. It also owns the push
 * registration.
 */
package com.tallatix;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.tallatix.gcm.GcmRegistrar;
import com.tallatix.lockscreen.LockscreenActivity;
import com.tallatix.phone.MissedCallListener;
import com.tallatix.system.AppStateHelper;
import com.tallatix.system.ScreenStateReceiver;

public class BackgroundService extends Service {

    public static SensorManager sensorManager;
    public static SensorEventListener sensorListener;

    Context context;
    private ScreenStateReceiver screenStateReceiver;
    private PhoneStateListener callListener;

    public static void start(Context context) {
        context.startService(new Intent(context, BackgroundService.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;

        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        screenStateReceiver = new ScreenStateReceiver();
        registerReceiver(screenStateReceiver, filter);
        ScreenStateReceiver.setScreenOffTask(new Thread(new SimStateCheckRunnable(this)));

        callListener = new MissedCallListener(context);
        ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(callListener,
                PhoneStateListener.LISTEN_CALL_STATE);

        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        sensorListener = new ProximitySensorListener(this);
        if (PreferenceUtils.getBoolean(context, "pref_display_proximity_sensor")) {
            sensorManager.registerListener(sensorListener,
                    sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY),
                    SensorManager.SENSOR_DELAY_UI);
        }

        new GcmRegistrar(this).ensureRegistered();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(screenStateReceiver);
        ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(callListener,
                PhoneStateListener.LISTEN_NONE);
        sensorManager.unregisterListener(sensorListener);
    }

    /**
     * Called on screen off once the SIM check passed: the locker flavours bring up their
     * lockscreen behind the dark screen, so it is there when the screen comes on.
     */
    void sendToBackground() {
        if (AppStateHelper.isLockerOrSlide(context) && LockscreenActivity.getInstance() == null) {
            Intent intent = new Intent(context, LockscreenActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
