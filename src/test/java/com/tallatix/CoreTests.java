package com.tallatix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.tallatix.billing.BillingManager;
import com.tallatix.lockscreen.BannerManager;
import com.tallatix.system.ScreenStateReceiver;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Helpers shared by the core tests. */
public final class CoreTests {

    /** Forgets what an earlier test left in the app's singletons, unpaid; AsyncTasks run inline; push reports go to a closed port here. */
    public static Application reset() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationHandler.instance = null;
        NotificationListener.instance = null;
        forgetPopup();
        BannerManager.getBanners().clear();
        ScreenStateReceiver.screenOn = true;
        ScreenStateReceiver.unlocked = true;
        setPaid(false);
        PreferenceUtils.putString(app, "gcm_server_url", "http://127.0.0.1:1/gcm/register.php");
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        return app;
    }

    /** Pays or unpays through the billing stand-in's test switch, then runs the app's own billing setup. */
    public static void setPaid(boolean paid) {
        com.android.b.a.e.proOwnedForTests = paid;
        BillingManager.startSetup(RuntimeEnvironment.getApplication());
    }

    /** A popup built by an earlier test belongs to that test's application: forget it. */
    public static void forgetPopup() {
        try {
            java.lang.reflect.Field instance = com.tallatix.alert.AlertActivity.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Installs an app with a launcher activity, as the list and the icons find it. */
    public static void install(String pkg, String label) {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf(app.getPackageManager()).setApplicationIcon(pkg,
                new BitmapDrawable(app.getResources(), Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = pkg;
        launcher.activityInfo.name = pkg + ".Main";
        launcher.activityInfo.applicationInfo = info.applicationInfo;
        launcher.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), launcher);
    }

    /** A notification as an installed app posts it, with an action and a content intent. */
    public static StatusBarNotification sbn(String pkg, int id, String title, String text) {
        Application app = RuntimeEnvironment.getApplication();
        install(pkg, pkg);
        PendingIntent open = PendingIntent.getActivity(app, id, new Intent("open." + id),
                PendingIntent.FLAG_IMMUTABLE);
        Notification n = new Notification.Builder(app).setSmallIcon(android.R.drawable.sym_def_app_icon)
                .setContentTitle(title).setContentText(text).setContentIntent(open)
                .addAction(android.R.drawable.ic_menu_send, "Answer", PendingIntent.getActivity(app, id,
                        new Intent("act." + id), PendingIntent.FLAG_IMMUTABLE)).build();
        return new StatusBarNotification(pkg, pkg, id, null, 0, 0, n, Process.myUserHandle(), null,
                System.currentTimeMillis());
    }

    /** Posts through the notification listener service, as the system does. */
    public static NotificationListener post(StatusBarNotification... sbns) {
        NotificationListener listener = Robolectric.buildService(NotificationListener.class).create().get();
        for (StatusBarNotification sbn : sbns) {
            listener.onNotificationPosted(sbn);
            idle(0);
        }
        return listener;
    }

    /** The banner windows on screen. */
    public static List<View> banners() {
        List<View> banners = new ArrayList<View>();
        for (View v : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (v.findViewById(ViewIds.bannerPager) != null) {
                banners.add(v);
            }
        }
        return banners;
    }

    /** The texts shown in a view tree, in order; a tree need not be attached (widget views are not). */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<String>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
