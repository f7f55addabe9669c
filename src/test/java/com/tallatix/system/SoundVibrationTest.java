package com.tallatix.system;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.os.Vibrator;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;

import com.tallatix.CoreTests;
import com.tallatix.NotificationHandler;
import com.tallatix.PreferenceUtils;
import com.tallatix.model.CallEntry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/** Each shown entry sounds and vibrates as the global and per-app settings say. */
@RunWith(RobolectricTestRunner.class)
public class SoundVibrationTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled by the create listener in creation order, so the last element belongs to the latest
     * entry shown.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
    private ShadowVibrator vibrator;

    @Before
    public void setUp() {
        CoreTests.reset();
        // The shadow player can only prepare and start a source it knows; 500 is the media
        // duration in ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Settings.System.DEFAULT_NOTIFICATION_URI),
                new ShadowMediaPlayer.MediaInfo(500, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        vibrator = shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE));
        PreferenceUtils.putBoolean(app, "pref_sound_notification", true);
        PreferenceUtils.putBoolean(app, "pref_sound_vibrate_notification", true);
        // This comma list is parsed into the long[] pattern the first test checks.
        PreferenceUtils.putString(app, "pref_sound_vibrate_patern", "0,200,100,200");
    }

    private void show(String number) {
        CallEntry entry = new CallEntry();
        entry.setTitle(number);
        entry.setText("Missed call");
        entry.setNumber(number);
        NotificationHandler.getInstance(app).handleNotification(entry);
    }

    private ShadowMediaPlayer.State lastPlayer() {
        // Assumes at least one player was created; an empty list throws here.
        return players.get(players.size() - 1).getState();
    }

    @Test
    public void defaultSoundPlaysAndGlobalPatternVibrates() {
        show("+1555");
        assertEquals(ShadowMediaPlayer.State.STARTED, lastPlayer());
        assertArrayEquals(new long[] { 0, 200, 100, 200 }, vibrator.getPattern());
    }

    @Test
    public void perAppOffWinsOverGlobalOnAndSilentRingerMutes() {
        PreferenceUtils.putInt(app, "missedcalls:pref_spec_sound_notification", 2);
        PreferenceUtils.putInt(app, "missedcalls:pref_spec_sound_vibrate_notification", 2);
        show("+1555");
        // With both per-app values at 2, there is neither sound nor vibration, even though both
        // global switches are on.
        assertFalse(ShadowMediaPlayer.State.STARTED == lastPlayer());
        assertFalse(vibrator.isVibrating());

        PreferenceUtils.putInt(app, "missedcalls:pref_spec_sound_notification", 1);
        PreferenceUtils.putInt(app, "missedcalls:pref_spec_sound_vibrate_notification", 1);
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        // A different number makes this a separate entry rather than an update of the first.
        show("+1666");
        assertFalse(ShadowMediaPlayer.State.STARTED == lastPlayer());
        assertFalse(vibrator.isVibrating());
    }
}
