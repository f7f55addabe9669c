/*
 * Tests LockscreenActivity in the LockerPro flavour: how a screen-off broadcast starts it, the
 * views in its layout, its unlock controls (iPhone slider, glow pad, iOS7 hint), volume-key
 * blocking, clock refresh, the shortcut and widget panels, and a picked wallpaper. setUp resets
 * shared state and clears the static instance. Most tests use LockTests.start(false), which skips
 * the welcome banner. Several unlock paths finish the activity at once but start their target only
 * after pause, stop and destroy, so those tests drive the lifecycle before reading the started
 * activity.
 */
package com.tallatix.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fima.glowpadview.GlowPadView;
import com.tallatix.BackgroundService;
import com.tallatix.CoreTests;
import com.tallatix.DrawableIds;
import com.tallatix.PreferenceUtils;
import com.tallatix.R;
import com.tallatix.ResourceIdsSet;
import com.tallatix.ViewIds;
import com.tallatix.lockscreen.ui.ContainerViewPager;
import com.tallatix.lockscreen.ui.IOS7ClockView;
import com.tallatix.lockscreen.ui.IOS7UnlockView;
import com.tallatix.lockscreen.ui.JBClockView;
import com.tallatix.lockscreen.ui.JBUnlockView;
import com.tallatix.lockscreen.ui.StatusBarView;
import com.tallatix.model.TextPair;
import com.tallatix.util.DateTimeUtils;
import com.tallatix.util.FontUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Date;

/** The lockscreen's jobs in the LockerPro flavour. */
@RunWith(RobolectricTestRunner.class)
public class LockscreenLockerproTest {

    private Application app;

    @Before
    public void setUp() {
        app = CoreTests.reset();
        // instance is static, so a lockscreen left by an earlier test would otherwise count as up.
        LockscreenActivity.instance = null;
    }

    private LockscreenActivity start() {
        return LockTests.start(false).get();
    }

    @Test
    public void screenOffBringsUpTheLockscreen() {
        com.tallatix.sms.TelephonyProvider.install();
        // BackgroundService is created so the screen-off broadcast has something to react to, and
        // idle(0) delivers the broadcast.
        Robolectric.buildService(BackgroundService.class).create();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        CoreTests.idle(0);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LockscreenActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void lockerProLayoutShowsThemeClockAndStatusBar() {
        ActivityController<LockscreenActivity> controller = LockTests.start(false);
        LockscreenActivity activity = controller.get();
        // While the activity is up, getInstance returns that same activity.
        assertSame(activity, LockscreenActivity.getInstance());
        assertNotNull(activity.findViewById(ViewIds.topInnerLayout).getBackground());
        assertNotNull(activity.findViewById(ViewIds.bottomLayout).getBackground());
        LinearLayout clocks = activity.findViewById(ViewIds.clockContainer);
        assertTrue(clocks.getChildAt(0) instanceof JBClockView);
        FrameLayout bar = activity.findViewById(ViewIds.statusBarFrame);
        assertTrue(bar.getChildAt(0) instanceof StatusBarView);
        // destroyed without an unlock, it is no longer the lockscreen that is up
        controller.pause().stop().destroy();
        assertNull(LockscreenActivity.getInstance());
    }

    @Test
    public void statusBarAndNexusUnlockViewReleaseTheirReceiversOnceWhenDetachedAgain() {
        // The nexus theme makes the second view built in the loop a JBUnlockView.
        PreferenceUtils.putString(app, "pref_lockscreen_theme", "nexus");
        FrameLayout parent = new FrameLayout(app);
        // The parent is put into an activity's window so that adding and removing views fires
        // their attach and detach callbacks.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(parent);
        // The test passes if nothing throws: each view is attached and detached twice, and a
        // second unregister of a receiver would raise IllegalArgumentException.
        for (View view : new View[] { new StatusBarView(app), new JBUnlockView(app) }) {
            for (int i = 0; i < 2; i++) {
                parent.addView(view);
                parent.removeView(view);
            }
        }
    }

    @Test
    public void iphoneSliderUnlocksAtTheEndAndSpringsBackBefore() {
        PreferenceUtils.putString(app, "pref_lockscreen_unlock", "iphone");
        LockscreenActivity activity = start();
        View handle = activity.findViewById(ViewIds.unlock_handle);
        View bar = activity.findViewById(ViewIds.swipe_layout);
        float y = handle.getHeight() / 2f;
        // A drag that stops halfway must spring the handle back to x 0, within 0.5 px, after the
        // 1000 ms settle.
        LockTests.drag(bar, 10, y, bar.getWidth() / 2f, y);
        CoreTests.idle(1000);
        assertEquals(0f, handle.getX(), 0.5f);
        assertFalse(activity.isFinishing());
        // Dragging 50 px past the bar's right edge unlocks at once, with no idle, and clears the
        // instance.
        LockTests.drag(bar, 10, y, bar.getWidth() + 50, y);
        assertTrue(activity.isFinishing());
        assertNull(LockscreenActivity.getInstance());
    }

    @Test
    public void volumeKeysAreSwallowedOnlyWhenBlocked() {
        LockscreenActivity activity = start();
        KeyEvent up = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP);
        // Without the preference, onKeyDown returns false, so volume keys keep their normal
        // effect.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, up));
        PreferenceUtils.putBoolean(app, "pref_lockscreen_block_volume_keys", true);
        // With blocking on, both key down and key up report the key as consumed.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, up));
        assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_VOLUME_UP, up));
    }

    /** Drags the glow pad's handle from the centre towards target n of count. */
    private static void glow(GlowPadView pad, int n, int count) {
        // Target n of count sits at angle 2πn/count: n=1 of 2 gives π, a point r to the left of
        // centre, and n=0 gives 0, r to the right. The y offset is subtracted because screen y
        // grows downward.
        double angle = 2 * Math.PI * n / count;
        float cx = pad.getWidth() / 2f, cy = pad.getHeight() / 2f, r = Math.min(cx, cy);
        LockTests.drag(pad, cx, cy, cx + (float) (r * Math.cos(angle)), cy - (float) (r * Math.sin(angle)));
    }

    @Test
    public void glowPadCameraTargetUnlocksAndOpensTheCamera() {
        LockscreenActivity activity = start();
        GlowPadView pad = activity.findViewById(ViewIds.glow_pad_view);
        // By default target 1 is the camera; reaching it finishes the lockscreen and starts the
        // still-image camera.
        assertEquals(DrawableIds.ic_target_camera, pad.getResourceIdForTarget(1));
        glow(pad, 1, 2);
        assertTrue(activity.isFinishing());
        assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void glowPadRingerTargetSwitchesModeWithoutUnlocking() {
        // With the left handle set to ringer, target 1 shows the vibrate icon while the ringer is
        // normal.
        PreferenceUtils.putString(app, "pref_lockscreen_left_handle", "ringer");
        AudioManager audio = (AudioManager) app.getSystemService(AudioManager.class);
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        LockscreenActivity activity = start();
        GlowPadView pad = activity.findViewById(ViewIds.glow_pad_view);
        assertEquals(DrawableIds.ic_target_vibrate, pad.getResourceIdForTarget(1));
        glow(pad, 1, 2);
        // Reaching it switches the ringer to vibrate and changes the icon to silent without
        // unlocking, while target 0 still unlocks.
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        assertEquals(DrawableIds.ic_target_silent, pad.getResourceIdForTarget(1));
        assertFalse(activity.isFinishing());
        glow(pad, 0, 2);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void ios7UnlockShowsItsAnimatedHintAgainOnResume() throws Exception {
        PreferenceUtils.putString(app, "pref_lockscreen_unlock", "ios7");
        ActivityController<LockscreenActivity> controller = LockTests.start(false);
        RelativeLayout bottom = controller.get().getBottomLayout();
        View hint = bottom.getChildAt(bottom.getChildCount() - 1);
        assertTrue(hint instanceof IOS7UnlockView);
        // unlockAnimator is private, so it is read by reflection, and the test breaks if the field
        // is renamed.
        Field field = LockscreenActivity.class.getDeclaredField("unlockAnimator");
        field.setAccessible(true);
        AnimatorSet animator = (AnimatorSet) field.get(controller.get());
        // The first child animation must target the hint, which is the last child of the bottom
        // layout.
        assertSame(hint, ((ObjectAnimator) animator.getChildAnimations().get(0)).getTarget());
        // Pausing stops the hint animation and resuming starts it again.
        controller.pause();
        assertFalse(animator.isStarted());
        controller.resume();
        assertTrue(animator.isStarted());
    }

    @Test
    public void clockShowsTheTimeInTheChosenStyleAndRefreshes() {
        PreferenceUtils.putString(app, "pref_lockscreen_clock", "clock2");
        LockscreenActivity activity = start();
        TextView hours = activity.findViewById(ViewIds.clock_time);
        TextView minutes = activity.findViewById(ViewIds.clock_minutes);
        // assertSame requires FontUtils to return the very same Typeface instance for the clock2
        // style on both views.
        assertSame(FontUtils.getTypeface(app, ResourceIdsSet.jbClock2), hours.getTypeface());
        assertSame(FontUtils.getTypeface(app, ResourceIdsSet.jbClock2), minutes.getTypeface());
        // The hours view is blanked so that only the refresh task can fill it again.
        hours.setText("");
        // The refresh task is built on the activity's helper and run on the test thread.
        new ClockRefreshTask(activity.helper).run();
        assertEquals(DateTimeUtils.getFormattedTime(app, new Date().getTime()), hours.getText().toString());
        // In this style the minutes view starts with a colon.
        assertTrue(minutes.getText().toString().startsWith(":"));
    }

    @Test
    public void ios7ClockIsChosenByItsStyle() {
        PreferenceUtils.putString(app, "pref_lockscreen_clock", "ios7");
        LockscreenActivity activity = start();
        LinearLayout clocks = activity.findViewById(ViewIds.clockContainer);
        assertTrue(clocks.getChildAt(0) instanceof IOS7ClockView);
        TextView minutes = activity.findViewById(ViewIds.clock_minutes);
        minutes.setText("");
        new ClockRefreshTask(activity.helper).run();
        // The iOS7 clock puts the plain minute value in the minutes view.
        assertEquals(DateTimeUtils.getMinutes(new Date().getTime()), minutes.getText().toString());
    }

    @Test
    public void shortcutPanelListsTheChosenAppsAndLaunchesOneAfterUnlock() throws Exception {
        CoreTests.install("com.example.mail", "Mail");
        CoreTests.install("com.example.maps", "Maps");
        ComponentName maps = new ComponentName("com.example.maps", "com.example.maps.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // Only Maps gets a launcher activity, the one the click below starts.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(maps);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(maps, launcher);
        PreferenceUtils.putBoolean(app, "pref_lockscreen_shortcut_panel", true);
        // The shortcut list is stored as package names joined by "::"; two entries give two list
        // rows.
        PreferenceUtils.putString(app, "pref_display_shortcut_list", "com.example.maps::com.example.mail");
        ActivityController<LockscreenActivity> controller = LockTests.start(false);
        ListView list = (ListView) controller.get().findViewById(ViewIds.app_list);
        assertEquals(2, list.getCount());
        // Mail is at position 0 although Maps comes first in the stored list.
        assertEquals("Mail", ((TextPair) list.getItemAtPosition(0)).getFirst());
        // Clicking position 1 (Maps) finishes the lockscreen, but the app is started only after
        // destroy.
        list.performItemClick(null, 1, 1);
        assertTrue(controller.get().isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
        controller.pause().stop().destroy();
        assertEquals("com.example.maps", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void widgetPanelShowsItsDialogOnceAndItsGridLaunchesAnApp() {
        CoreTests.install("com.example.mail", "Mail");
        PreferenceUtils.putBoolean(app, "pref_lockscreen_widget_panel", true);
        ActivityController<LockscreenActivity> controller = LockTests.start(false);
        ContainerViewPager pager = (ContainerViewPager) controller.get().findViewById(ViewIds.mainPager);
        // Page 1 is the widget panel, and the first visit to it shows a dialog.
        pager.setCurrentItem(1, false);
        CoreTests.idle(100);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // Leaving and coming back must not show the dialog again, so the shown-dialog count stays
        // at 1.
        pager.setCurrentItem(0, false);
        pager.setCurrentItem(1, false);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        GridView grid = (GridView) controller.get().findViewById(R.id.all_apps_grid);
        assertEquals("Mail", grid.getItemAtPosition(0).toString());
        // Clicking the first grid cell, Mail, unlocks, and Mail starts once the lockscreen is
        // destroyed.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
        assertEquals("com.example.mail", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void pickedWallpaperIsShownBehindTheLockscreen() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 6×4 PNG is encoded and registered for a media URI, so the content resolver returns
        // those bytes.
        Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri image = Uri.parse("content://media/external/images/media/7");
        shadowOf(app.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(png.toByteArray()));
        Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
        LockscreenHelper picker = new LockscreenHelper(settings);
        picker.pickWallpaper();
        // pickWallpaper asks for an image with request code 3.
        assertEquals(3, shadowOf(settings).getNextStartedActivityForResult().requestCode);
        picker.setImageUri(image);
        // Saving decodes the chosen URI and writes customlockscreen.png into the app's files
        // directory.
        picker.saveWallpaper();
        File file = new File(app.getFilesDir(), "customlockscreen.png");
        assertTrue(file.length() > 0);
        // A new lockscreen's wallpaper bitmap must have been decoded from that saved file's path.
        assertEquals(file.getPath(), shadowOf(wallpaper(start()).getBitmap()).getCreatedFromPath());
    }

    private static BitmapDrawable wallpaper(LockscreenActivity activity) {
        return (BitmapDrawable) ((ImageView) activity.findViewById(ViewIds.wallpaper)).getDrawable();
    }
}
