/*
 * Maps a glow pad trigger to an action by the drawable id at the chosen target rather than by the
 * target's index. Camera, phone and search open their activity, the unlock target unlocks and
 * queues a keyguard re-enable, and each of these notifies the view's listener. The three ringer
 * targets change the ringer mode and swap the pad's targets without notifying. Grab, release and
 * animation events are ignored, and an unmatched id does nothing.
 */
package com.tallatix.lockscreen.ui;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;

import com.fima.glowpadview.GlowPadView;
import com.tallatix.ArrayIds;
import com.tallatix.DrawableIds;
import com.tallatix.system.KeyguardHelper;
import com.tallatix.system.ScreenStateReceiver;

final class GlowPadTriggerListener implements GlowPadView.OnTriggerListener {
    final JBUnlockView view;
    private final Context context;

    GlowPadTriggerListener(JBUnlockView jbUnlockView, Context pContext) {
        view = jbUnlockView;
        context = pContext;
    }

    @Override
    public final void onFinishFinalAnimation() {
    }

    @Override
    public final void onGrabbed(View view, int handle) {
    }

    @Override
    public final void onGrabbedStateChange(View view, int handle) {
    }

    @Override
    public final void onReleased(View view, int handle) {
    }

    @Override
    public final void onTrigger(View view, int target) {
        // The parameter named view shadows the field, so this.view is needed to reach the
        // JBUnlockView and its glowPad.
        final int resource = this.view.glowPad.getResourceIdForTarget(target);
        if (resource == DrawableIds.ic_target_camera) {
            if (this.view.listener != null) {
                this.view.listener.onComplete();
            }
            // The camera, phone and search targets call onComplete both before and after starting
            // their activity.
            final Intent intent = new Intent("android.media.action.STILL_IMAGE_CAMERA");
            // setFlags replaces all flags, so it comes first; NEW_TASK lets startActivity run from
            // a context that is not an Activity, and NO_HISTORY with EXCLUDE_FROM_RECENTS keeps
            // the camera out of the back stack and the recents list.
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            // Added after setFlags so that call does not clear it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            context.startActivity(intent);
            if (this.view.listener != null) {
                this.view.listener.onComplete();
            }
        } else if (resource == DrawableIds.ic_target_unlock) {
            // On a secure keyguard no direct unlock happens here, but the re-enable task is still
            // queued.
            if (!KeyguardHelper.isKeyguardSecure(context)) {
                KeyguardHelper.unlock(context);
            }
            ScreenStateReceiver.addScreenOffTask(new Thread(new JBUnlockRunnable(this, context)));
            if (this.view.listener != null) {
                this.view.listener.onComplete();
            }
        } else if (resource == DrawableIds.ic_target_phone) {
            if (this.view.listener != null) {
                this.view.listener.onComplete();
            }
            // DIAL opens the dialer without placing a call.
            final Intent intent = new Intent("android.intent.action.DIAL");
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            context.startActivity(intent);
            if (this.view.listener != null) {
                this.view.listener.onComplete();
            }
        } else if (resource == DrawableIds.ic_target_search) {
            if (this.view.listener != null) {
                this.view.listener.onComplete();
            }
            // The search app is launched only if it is installed; onComplete still runs either way.
            final Intent intent = context
                    .getPackageManager()
                    .getLaunchIntentForPackage("com.google.android.googlequicksearchbox");
            if (intent != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                context.startActivity(intent);
            }
            if (this.view.listener != null) {
                this.view.listener.onComplete();
            }
        } else if (resource == DrawableIds.ic_target_sound_on) {
            final AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // After the mode changes, the pad's targets are replaced by the array for that mode
            // and the pad is reset so the new icons show.
            audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
            this.view.glowPad.setTargetResources(ArrayIds.targets_sound_on);
            this.view.glowPad.reset(true);
        } else if (resource == DrawableIds.ic_target_silent) {
            final AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // Silent and vibrate follow the same steps as the normal-ringer target above, each
            // with its own target array.
            audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
            this.view.glowPad.setTargetResources(ArrayIds.targets_silent);
            this.view.glowPad.reset(true);
        } else if (resource == DrawableIds.ic_target_vibrate) {
            final AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
            this.view.glowPad.setTargetResources(ArrayIds.targets_vibrate);
            this.view.glowPad.reset(true);
        }
    }
}
