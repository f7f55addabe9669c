/*
 * Bundles lock screen chores for one Activity: the clock view, the custom wallpaper file, window
 * flags and system UI visibility, the screen timeout and a one-time widget panel dialog. The view
 * made by addClockView is refreshed by ClockRefreshTask, which startClockTimer schedules through
 * ClockTimerTask. stopClockTimer must only follow startClockTimer. pickWallpaper, setImageUri and
 * saveWallpaper run in that order, and loadWallpaper reads the file that saveWallpaper writes.
 */
package com.tallatix.lockscreen;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tallatix.PreferenceUtils;
import com.tallatix.StringIds;
import com.tallatix.ViewIds;
import com.tallatix.system.ScreenTimeout;
import com.tallatix.lockscreen.ui.IOS7ClockView;
import com.tallatix.lockscreen.ui.JBClockView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Timer;

public final class LockscreenHelper {
    Activity activity;
    /**
     * Null until addClockView runs; ClockRefreshTask checks for null before casting it.
     */
    View clockView;
    private Timer clockTimer;
    private Uri imageUri;

    public LockscreenHelper(Activity activity) {
        this.activity = activity;
    }

    public final void addClockView(RelativeLayout topLayout) {
        LinearLayout clockContainer = topLayout.findViewById(ViewIds.clockContainer);
        if (PreferenceUtils.getString(this.activity, "pref_lockscreen_clock").equals("ios7")) {
            this.clockView = new IOS7ClockView(this.activity);
        } else {
            this.clockView = new JBClockView(this.activity);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        clockContainer.addView(this.clockView, params);
    }

    public final void releaseScreen() {
        ScreenTimeout.restoreScreenTimeout(this.activity);
    }

    public final void loadWallpaper() {
        ImageView wallpaperView = this.activity.findViewById(ViewIds.wallpaper);
        if (PreferenceUtils.getBoolean(this.activity, "pref_lockscreen_wallpaper_enable")) {
            // decodeFile returns null when the file is missing or can't be decoded, and the view
            // is only touched while the wallpaper preference is on.
            Bitmap wallpaper = BitmapFactory.decodeFile(this.activity.getFilesDir().getPath() + "/customlockscreen.png");
            BitmapDrawable drawable = new BitmapDrawable(wallpaper);
            wallpaperView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            wallpaperView.setImageDrawable(drawable);
        }
    }

    public final void applyScreenTimeout() {
        // The current timeout is stored first so releaseScreen can restore it. The preference must
        // hold a decimal string, or parseInt throws NumberFormatException.
        ScreenTimeout.storeScreenTimeout(this.activity);
        ScreenTimeout.setScreenTimeout(this.activity, Integer.parseInt(PreferenceUtils.getString(this.activity, "pref_display_screen_timeout")));
    }

    public final void setupWindowFlags() {
        this.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        this.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        this.activity.getWindow().setType(2004);
        if (PreferenceUtils.getBoolean(this.activity, "pref_lockscreen_hide_system_bar")) {
            this.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (PreferenceUtils.getBoolean(this.activity, "pref_lockscreen_low_profile")) {
            this.activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }
    }

    public final void applyImmersiveMode() {
        if (PreferenceUtils.getBoolean(this.activity, "pref_lockscreen_immersive") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.activity.getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }

    public final void applyLowProfile() {
        if (PreferenceUtils.getBoolean(this.activity, "pref_lockscreen_low_profile")) {
            this.activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }
    }

    public final void showWidgetPanelDialog() {
        // The flag is saved before the dialog appears, so PagerChangeListener shows it at most
        // once, however it is closed.
        PreferenceUtils.putBoolean(this.activity, "pref_flag_widget_panel_dialog", true);
        AlertDialog dialog = new AlertDialog.Builder(this.activity).create();
        dialog.setTitle(this.activity.getString(StringIds.widgetDialogTitle));
        dialog.setMessage(this.activity.getString(StringIds.widgetDialogMessage));
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, this.activity.getString(android.R.string.ok), new DialogDismissListener(this, dialog));
        dialog.show();
    }

    public final void startClockTimer() {
        this.clockTimer = new Timer("DigitalClock");
        Runnable clockRefreshTask = new ClockRefreshTask(this);
        Calendar calendar = Calendar.getInstance();
        // The first tick waits until the next whole second: at 250 ms past a second the delay is
        // 749 ms. Later ticks come every 10 seconds.
        int millisUntilNextSecond = 999 - calendar.get(Calendar.MILLISECOND);
        this.clockTimer.scheduleAtFixedRate(new ClockTimerTask(this, clockRefreshTask), millisUntilNextSecond, 10000L);
    }

    public final void stopClockTimer() {
        // Requires a prior startClockTimer, since clockTimer is null otherwise. A cancelled Timer
        // cannot be scheduled again, so it is dropped and the next start makes a new one.
        this.clockTimer.cancel();
        this.clockTimer.purge();
        this.clockTimer = null;
    }

    /**
     * Lets the user pick a wallpaper image; the result comes back to the activity as request 3.
     */
    public final void pickWallpaper() {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        this.activity.startActivityForResult(pick, 3);
    }

    public final void setImageUri(Uri imageUri) {
        this.imageUri = imageUri;
    }

    /**
     * Writes the picked image where loadWallpaper reads it.
     */
    public final void saveWallpaper() {
        if (this.imageUri == null) {
            return;
        }
        try {
            InputStream in = this.activity.getContentResolver().openInputStream(this.imageUri);
            Bitmap image = BitmapFactory.decodeStream(in);
            in.close();
            OutputStream out = new FileOutputStream(this.activity.getFilesDir().getPath() + "/customlockscreen.png");
            // PNG is lossless, so the quality value has no effect. The file name matches the one
            // loadWallpaper decodes.
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void clearWallpaper() {
        ImageView wallpaperView = this.activity.findViewById(ViewIds.wallpaper);
        // Only the view is cleared; the saved file stays, so loadWallpaper shows it again while
        // the preference is on.
        wallpaperView.setImageDrawable(null);
    }
}
