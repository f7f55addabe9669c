// Stand-in for the support library's WakefulBroadcastReceiver: only the members this app calls.
package android.support.v4.content;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.util.SparseArray;

/**
 * A receiver that starts a service under a partial wake lock, which the service releases with
 * {@link #completeWakefulIntent(Intent)} once its work is done.
 */
public abstract class WakefulBroadcastReceiver extends BroadcastReceiver {

    private static final String EXTRA_LOCK_ID = "android.support.v4.content.WakefulBroadcastReceiver.lockId";
    /** A lock still held after this long is let go, should the service never complete. */
    private static final long LOCK_TIMEOUT_MILLIS = 60 * 1000;

    private static final SparseArray<PowerManager.WakeLock> LOCKS = new SparseArray<>();
    private static int nextId = 1;

    /** Starts the service with the intent and holds a wake lock until the intent is completed. */
    public static ComponentName startWakefulService(Context context, Intent intent) {
        synchronized (LOCKS) {
            int id = nextId++;
            if (nextId <= 0) {
                nextId = 1;
            }
            intent.putExtra(EXTRA_LOCK_ID, id);
            ComponentName service = context.startService(intent);
            if (service != null) {
                PowerManager power = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                PowerManager.WakeLock lock = power.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                        "wakeful:" + service.flattenToShortString());
                lock.setReferenceCounted(false);
                lock.acquire(LOCK_TIMEOUT_MILLIS);
                LOCKS.put(id, lock);
            }
            return service;
        }
    }

    /** Releases the wake lock taken for the intent; false if it had none. */
    public static boolean completeWakefulIntent(Intent intent) {
        int id = intent.getIntExtra(EXTRA_LOCK_ID, 0);
        if (id == 0) {
            return false;
        }
        synchronized (LOCKS) {
            PowerManager.WakeLock lock = LOCKS.get(id);
            if (lock == null) {
                return false;
            }
            lock.release();
            LOCKS.remove(id);
            return true;
        }
    }
}
