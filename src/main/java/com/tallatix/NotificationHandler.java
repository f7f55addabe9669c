/*
 * Decides whether an incoming entry should be shown and, if so, alerts the user and routes it to
 * at most one display path. handleNotificationForType runs a chain of checks that set or clear one
 * flag: service enabled, quiet hours, per-source filters, foreground app, blacklisted app, active
 * call and an already-shown similar banner. A passing entry then gets vibration and sound and has
 * the privacy mode applied to its title or text. It is then sent to a banner, the lockscreen list,
 * the alert queue or the widget store according to the app mode, and may also be forwarded to a
 * Pebble. removeMatchingNotifications removes duplicates of an entry from the lockscreen banners
 * or the widget items.
 */
package com.tallatix;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tallatix.banner.BannerController;
import com.tallatix.model.BannerSlot;
import com.tallatix.model.Entry;
import com.tallatix.model.NotificationEntry;
import com.tallatix.model.NotificationHelper;
import com.tallatix.alert.NotificationQueue;
import com.tallatix.lockscreen.BannerManager;
import com.tallatix.lockscreen.LockscreenActivity;
import com.tallatix.pebble.PebbleHelper;
import com.tallatix.phone.MissedCallListener;
import com.tallatix.phone.PhoneCallUtils;
import com.tallatix.system.AppStateHelper;
import com.tallatix.system.KeyguardHelper;
import com.tallatix.system.RingtoneHelper;
import com.tallatix.system.ScreenStateReceiver;
import com.tallatix.system.VibrationHelper;
import com.tallatix.util.SpecFilter;
import com.tallatix.widget.NotificationStore;
import com.tallatix.widget.WidgetService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class NotificationHandler {
    /**
     * Shared singleton, created on the first getInstance call.
     */
    protected static NotificationHandler instance = null;
    private Context context;
    private BannerController bannerManager;

    private BannerManager lockscreenManager;

    private NotificationQueue alertManager;

    private NotificationStore widgetManager;

    private NotificationHandler(Context context) {
        this.context = context;
    }

    /**
     * The context passed on the first call is kept for the life of the instance; contexts passed
     * on later calls are ignored.
     */
    public static NotificationHandler getInstance(Context context) {
        if (instance == null) instance = new NotificationHandler(context);
        return instance;
    }

    /**
     * Display helpers here and in the two getters below are created on first use with the stored
     * context and reused afterwards.
     */
    private BannerController getBannerManager() {
        if (bannerManager == null) bannerManager = new BannerController(context);
        return bannerManager;
    }

    public final BannerManager getLockscreenManager() {
        if (lockscreenManager == null) lockscreenManager = new BannerManager(context);
        return lockscreenManager;
    }

    /**
     * Same as handleNotificationForType with no forced type, so the display path comes only from
     * preferences and the app mode.
     */
    public final void handleNotification(Entry entry) {
        handleNotificationForType(entry, null);
    }

    /**
     * typeArg only matters in iPhone-style mode, where "alert" or "banner" overrides the
     * per-source display type; any other non-empty value there shows nothing.
     */
    public final void handleNotificationForType(Entry entry, String typeArg) {
        String message = "Handling notification : " + entry;
        boolean handleNotification = false;
        // A null entry skips every per-entry check and leaves the flag false, so nothing is shown
        // for it.
        if (entry != null) {
            boolean enabled = PreferenceUtils.getBoolean(context, "pref_service_enabled");
            if (PreferenceUtils.getBoolean(context, "service_sleep_enable")) {
                String start = PreferenceUtils.getString(context, "service_sleep_start");
                String end = PreferenceUtils.getString(context, "service_sleep_end");
                // Times are "H:MM" strings split at the colon, e.g. "22:30" gives hour 22 and
                // minute 30. Text without a colon makes substring throw, and non-numeric parts
                // make parseInt throw.
                int startHour = Integer.parseInt(start.substring(0, start.indexOf(':')));
                int startMinute = Integer.parseInt(start.substring(start.indexOf(':') + 1));
                int endHour = Integer.parseInt(end.substring(0, end.indexOf(':')));
                int endMinute = Integer.parseInt(end.substring(end.indexOf(':') + 1));
                // Only hour and minute are set, so start and end fall on today's date and keep the
                // current seconds.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, startHour);
                calendar.set(Calendar.MINUTE, startMinute);
                Date startDate = calendar.getTime();
                calendar.set(Calendar.HOUR_OF_DAY, endHour);
                calendar.set(Calendar.MINUTE, endMinute);
                Date endDate = calendar.getTime();
                Date currentDate = new Date();
                boolean sleep = false;
                // The day and year are read after the end time is set but before any roll, so they
                // are still today's; the check for yesterday's period below relies on that.
                int day = calendar.get(Calendar.DAY_OF_YEAR);
                int year = calendar.get(Calendar.YEAR);
                // An end earlier than the start means the window crosses midnight, e.g. 22:00 to
                // 07:00; the end is moved to tomorrow 07:00 so that tonight's window is tested.
                if (endDate.before(startDate)) {
                    calendar.set(Calendar.HOUR_OF_DAY, endHour);
                    calendar.set(Calendar.MINUTE, endMinute);
                    calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) + 1);
                    endDate = calendar.getTime();
                }
                // Both bounds are exclusive, so a time exactly at the start or the end does not
                // count as sleeping.
                if (currentDate.after(startDate) && currentDate.before(endDate)) {
                    sleep = true;
                } else {
                    // Quiet hours may span midnight, so also check the period that started yesterday
                    calendar.set(Calendar.HOUR_OF_DAY, startHour);
                    calendar.set(Calendar.MINUTE, startMinute);
                    // Same window moved back one day. Example: at 02:00 with 22:00 to 07:00, the
                    // window from yesterday 22:00 to today 07:00 contains now. Day 0 of this year
                    // is December 31 of the last.
                    calendar.set(Calendar.YEAR, year);
                    calendar.set(Calendar.DAY_OF_YEAR, day - 1);
                    startDate = calendar.getTime();
                    Date previousEndDate = null;
                    calendar.set(Calendar.HOUR_OF_DAY, endHour);
                    calendar.set(Calendar.MINUTE, endMinute);
                    calendar.set(Calendar.YEAR, year);
                    calendar.set(Calendar.DAY_OF_YEAR, day - 1);
                    previousEndDate = calendar.getTime();
                    // For a window crossing midnight, yesterday's end is moved to today, giving
                    // yesterday 22:00 to today 07:00. For a window that does not cross midnight,
                    // both bounds stay on yesterday, so the test below cannot match and only
                    // today's window counts.
                    if (previousEndDate.before(startDate)) {
                        calendar.set(Calendar.HOUR_OF_DAY, endHour);
                        calendar.set(Calendar.MINUTE, endMinute);
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.DAY_OF_YEAR, day);
                        previousEndDate = calendar.getTime();
                    }
                    if (currentDate.after(startDate) && currentDate.before(previousEndDate)) sleep = true;
                }
                // All four must hold: outside quiet hours, not filtered, enabled for this source
                // and the service switched on.
                handleNotification = !sleep && !SpecFilter.isFiltered(context, entry)
                        && PreferenceUtils.getSourceBoolean(context, entry, "pref_spec_enabled")
                        && enabled;
            } else {
                // Same test as above, without quiet hours.
                handleNotification = !SpecFilter.isFiltered(context, entry)
                        && PreferenceUtils.getSourceBoolean(context, entry, "pref_spec_enabled")
                        && enabled;
            }
            // The entry is dropped when its own app is in the foreground. This applies only while
            // the keyguard is not locked and either neither LockerPro nor SlideLock mode is active
            // or no LockscreenActivity instance exists.
            if (PreferenceUtils.getBoolean(context, "pref_display_app_not_in_foreground")) {
                if (!KeyguardHelper.isKeyguardLocked(context) && (!AppStateHelper.isLockerPro(context) && !AppStateHelper.isSlideLock(context) || LockscreenActivity.getInstance() == null)) {
                    if (AppStateHelper.isNotificationAppForeground(context, entry)) {
                        handleNotification = false;
                    }
                }
            }
            if (AppStateHelper.isBlacklistedAppRunning(context)) {
                handleNotification = false;
            }
            // In popup-notifier mode with the locked-only preference set, entries are dropped
            // while ScreenStateReceiver reports unlocked, except API entries. The branch runs only
            // when the flag is already true, so the true assignments leave it unchanged.
            if (handleNotification && (AppStateHelper.isPopupNotifier(context))) {
                if (PreferenceUtils.getBoolean(context, "pref_display_locked_only")) {
                    if (ScreenStateReceiver.unlocked && !entry.isApi()) {
                        handleNotification = false;
                    } else {
                        handleNotification = true;
                    }
                } else {
                    handleNotification = true;
                }
            }
        }
        // This check sits outside the null test, so it also runs for a null entry; it can only
        // clear the flag.
        if (PreferenceUtils.getBoolean(context, "pref_display_disable_during_call")) {
            if (MissedCallListener.isInCall()) {
                handleNotification = false;
            }
        }
        // An entry similar to one already held in a lockscreen banner slot is dropped.
        List<BannerSlot> slots = BannerManager.getBanners();
        if (slots != null) {
            for (BannerSlot slot : slots) {
                if (slot.getEntry().isSimilar(entry)) handleNotification = false;
            }
        }
        if (handleNotification) {
            // Per-source setting: 1 = on, 2 = off, -1 = follow the global preference
            if (PreferenceUtils.getSourceInt(context, entry, "pref_spec_sound_vibrate_notification") != 2
                    && (PreferenceUtils.getSourceInt(context, entry, "pref_spec_sound_vibrate_notification") == 1
                    || PreferenceUtils.getSourceInt(context, entry, "pref_spec_sound_vibrate_notification") == -1
                    && PreferenceUtils.getBoolean(context, "pref_sound_vibrate_notification"))) {
                // Vibration uses the source's own pattern unless that pattern is "default", in
                // which case the global pattern preference is used.
                String globalPattern = PreferenceUtils.getString(context, "pref_sound_vibrate_patern");
                VibrationHelper.vibrate(context,
                        !PreferenceUtils.getSourceString(context, entry, "pref_spec_sound_vibrate_pattern")
                                .equals("default") ?
                                PreferenceUtils.getSourceString(context, entry, "pref_spec_sound_vibrate_pattern")
                                : globalPattern);
            }
            // The sound is attempted for every handled entry, before the privacy mode below
            // changes its title or text.
            RingtoneHelper.playNotificationSound(context, entry);
            // The global privacy mode applies unless the source has a non-empty value other than
            // "default".
            String displayMode = PreferenceUtils.getString(context, "pref_display_privacy");
            if (!TextUtils.isEmpty(PreferenceUtils.getSourceString(context, entry, "pref_spec_display_privacy")) &&
                    !PreferenceUtils.getSourceString(context, entry, "pref_spec_display_privacy").equals("default"))
                displayMode = PreferenceUtils.getSourceString(context, entry, "pref_spec_display_privacy");
            // Privacy modes change the entry itself, so every display path below and the Pebble
            // message get the altered title or text. "Locked" means the keyguard is locked or
            // LockerPro is active with a LockscreenActivity instance. "hidetitle" keeps the old
            // title when no app name is found, while "hideallwhenscreenlocked" sets the returned
            // name directly.
            if (!displayMode.equals("none")) {
                if (displayMode.equals("hidetitle")) {
                    String appName = NotificationHelper.getAppName(context, entry);
                    if (appName != null)
                        entry.setTitle(appName);
                } else if (displayMode.equals("hidetext")) {
                    entry.setText(context.getString(StringIds.hidden_content));
                } else if (displayMode.equals("hidewhenscreenlocked")) {
                    if (KeyguardHelper.isKeyguardLocked(context) || (AppStateHelper.isLockerPro(context) && LockscreenActivity.getInstance() != null)) {
                        entry.setText(context.getString(StringIds.hidden_content));
                    }
                } else if (displayMode.equals("hideallwhenscreenlocked")) {
                    if (KeyguardHelper.isKeyguardLocked(context) || (AppStateHelper.isLockerPro(context) && LockscreenActivity.getInstance() != null)) {
                        entry.setTitle(NotificationHelper.getAppName(context, entry));
                        entry.setText(context.getString(StringIds.hidden_content));
                    }
                }
            }
            // App modes are tested in this order, and only the first that matches routes the
            // entry.
            if (AppStateHelper.isLockerOrSlide(context)) {
                boolean enableBanner = PreferenceUtils.getBoolean(context, "pref_banner_enable");
                // A banner is used while the screen is on with no LockscreenActivity, or during a
                // call; otherwise the entry goes to the lockscreen list. Banners also need the
                // banner preference and, under LockerPro, fallback mode switched off.
                if (ScreenStateReceiver.screenOn && LockscreenActivity.getInstance() == null || PhoneCallUtils.isInCall(context)) {
                    if (enableBanner && (!AppStateHelper.isLockerPro(context) || !AppStateHelper.isFallbackMode(context))) {
                        getBannerManager().handleNotification(entry);
                    }
                } else getLockscreenManager().onNotificationPosted(entry);
            } else if (AppStateHelper.isIphoneNotifications(context)) {
                if (!TextUtils.isEmpty(typeArg)) {
                    if (typeArg.equals("alert")) {
                        getAlertManager().post(entry);
                    } else if (typeArg.equals("banner")) {
                        getBannerManager().handleNotification(entry);
                    }
                } else if (PreferenceUtils.getSourceString(context, entry,
                        "pref_spec_display_type").equals("default")) {
                    // With the default type, a locked keyguard or an alert already showing sends
                    // the entry to the alert queue, otherwise to a banner. Display types other
                    // than the three tested show nothing.
                    if (KeyguardHelper.isKeyguardLocked((context)) || getAlertManager().isShown()) {
                        getAlertManager().post(entry);
                    } else {
                        getBannerManager().handleNotification(entry);
                    }
                } else if (PreferenceUtils.getSourceString(context, entry,
                        "pref_spec_display_type").equals("banners")) {
                    getBannerManager().handleNotification(entry);
                } else if (PreferenceUtils.getSourceString(context, entry,
                        "pref_spec_display_type").equals("alerts")) {
                    getAlertManager().post(entry);
                }
            } else if (AppStateHelper.isPopupNotifier(context)) {
                getAlertManager().post(entry);
            } else if (AppStateHelper.isNotifierPro(context)) {
                String mode = PreferenceUtils.getString(context, "pref_banner_display_mode");
                // Mode "lockscreen" blocks banners while ScreenStateReceiver reports unlocked, and
                // mode "unlocked" blocks them while the keyguard is locked. Any other mode always
                // shows them. Example: mode "lockscreen" with unlocked true fails the first
                // clause.
                if ((!ScreenStateReceiver.unlocked || !mode.equals("lockscreen"))
                        && (!KeyguardHelper.isKeyguardLocked(context) || !mode.equals("unlocked"))) {
                    getBannerManager().handleNotification(entry);
                }
            } else if (AppStateHelper.isWp7Notifications(context)) {
                String mode = PreferenceUtils.getString(context, "pref_banner_display_mode");
                // Same rule as the branch above.
                if ((!ScreenStateReceiver.unlocked || !mode.equals("lockscreen"))
                        && (!KeyguardHelper.isKeyguardLocked(context) || !mode.equals("unlocked"))) {
                    getBannerManager().handleNotification(entry);
                }
            } else if (AppStateHelper.isLocky(context) && WidgetService.isRunning) {
                if (widgetManager == null) widgetManager = new NotificationStore(context);
                widgetManager.addNotification(entry);
            }
            // Pebble forwarding is independent of the display path taken above and skips ongoing
            // entries; it also runs only on Ice Cream Sandwich or later.
            if (PebbleHelper.isPebbleConnected(context) &&
                    PreferenceUtils.getBoolean(context, "pref_pebble_send") &&
                    !entry.isOngoing()) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    boolean allowPebbleNotifications = true;
                    // With exclusion on, notification entries from packages in the excluded
                    // resource array are skipped and SMS entries are always skipped; other entry
                    // kinds are still sent.
                    if (PreferenceUtils.getBoolean(context, "pref_pebble_exclude")) {
                        if (entry.isNotification()) {
                            allowPebbleNotifications = !java.util.Arrays.asList(context.getResources().getStringArray(ArrayIds.pebble_excluded_packages))
                                    .contains(((NotificationEntry) entry).getPackageName());
                        } else if (entry.isSms()) {
                            allowPebbleNotifications = false;
                        }
                    }
                    if (allowPebbleNotifications) {
                        // One alert is sent as a broadcast whose notificationData is a JSON array
                        // holding a single object with title and body keys, e.g.
                        // [{"title":"Mail","body":"Hi"}].
                        final Intent i = new Intent("com.getpebble.action.SEND_NOTIFICATION");
                        final Map<String, String> data = new HashMap<String, String>();
                        data.put("title", entry.getTitle());
                        data.put("body", entry.getText());
                        final JSONObject jsonData = new JSONObject(data);
                        final String notification = new JSONArray().put(jsonData).toString();
                        i.putExtra("messageType", "PEBBLE_ALERT");
                        i.putExtra("sender", context.getString(StringIds.app_name));
                        i.putExtra("notificationData", notification);
                        context.sendBroadcast(i);
                    }
                }
            }
        }
    }

    public final NotificationQueue getAlertManager() {
        if (alertManager == null)
            alertManager = new NotificationQueue(context);
        return alertManager;
    }

    /**
     * Only two stores are cleaned: the banner list in LockerPro or SlideLock mode, for
     * notification entries only, or the widget items in Locky mode. Other modes change nothing.
     */
    public final void removeMatchingNotifications(Entry entry) {
        if ((AppStateHelper.isLockerPro(context) || AppStateHelper.isSlideLock(context))
                && entry.isNotification()) {
            if (BannerManager.getBanners() != null) {
                // Matches are collected first and removed afterwards, because removing inside the
                // for-each over the same list can throw ConcurrentModificationException.
                List<BannerSlot> slotsToRemove = new ArrayList<BannerSlot>();
                for (BannerSlot slot : (List<BannerSlot>) BannerManager.getBanners()) {
                    if (entry.isDuplicate(slot.getEntry())) {
                        slotsToRemove.add(slot);
                    }
                }
                for (BannerSlot slot : slotsToRemove) {
                    BannerManager.getBanners().remove(slot);
                }
            }
        } else if (AppStateHelper.isLocky(context) && NotificationStore.getItems() != null) {
            List<BannerSlot> slotsToRemove = new ArrayList<BannerSlot>();
            for (BannerSlot slot : (List<BannerSlot>) NotificationStore.getItems()) {
                if (entry.isDuplicate(slot.getEntry())) {
                    slotsToRemove.add(slot);
                }
            }
            for (BannerSlot slot : slotsToRemove) {
                NotificationStore.getItems().remove(slot);
            }
        }
    }
}
