// Stand-in for the GlowPadView unlock widget (com.fima.glowpadview.GlowPadView): a handle dragged from the centre to targets on a ring.
/*
 * Targets come from a typed array of drawables (setTargetResources, or the layout's targetDrawables
 * attribute); entries without a drawable leave a gap. Target 0 sits to the right of the centre and
 * the others follow counter-clockwise at equal angles. Releasing the handle near the ring in a
 * target's direction fires onTrigger with that target's index.
 */
package com.fima.glowpadview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

/**
 * Drag state lives in grabbed, handleX/handleY (offsets from the view's centre) and activeTarget,
 * which onTouchEvent, moveHandle, reset and onDraw all share. A down press within 1.5 handle radii
 * of the centre grabs the handle. Each move keeps the handle inside the ring, whose radius is half
 * the view's smaller side minus half the widest target (at least 48dp wide, radius at least 1). A
 * target becomes active only once the handle is at least three quarters of the way to the ring. On
 * release, an active target fires onTrigger and the handle jumps back to the centre; otherwise it
 * glides back over 200 ms, and a cancel never triggers.
 */
public class GlowPadView extends View {

    public interface OnTriggerListener {
        void onGrabbed(View v, int handle);

        void onReleased(View v, int handle);

        void onTrigger(View v, int target);

        void onGrabbedStateChange(View v, int handle);

        void onFinishFinalAnimation();
    }

    private static final int NO_HANDLE = 0;
    private static final int CENTER_HANDLE = 1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    private int[] targetIds = new int[0];
    private Drawable[] targets = new Drawable[0];
    private Drawable handle;
    private OnTriggerListener onTriggerListener;
    private boolean pointCloudVisible = true;
    private boolean hapticFeedback;

    private boolean grabbed;
    private float handleX;
    private float handleY;
    private int activeTarget = -1;
    private float wave = -1f;
    private ValueAnimator waveAnimator;
    private ValueAnimator returnAnimator;

    public GlowPadView(Context context) {
        this(context, null);
    }

    public GlowPadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        paint.setColor(Color.WHITE);
        // The layout may name the default targets with the library's targetDrawables attribute.
        for (int n = 0; attrs != null && n < attrs.getAttributeCount(); n++) {
            if ("targetDrawables".equals(attrs.getAttributeName(n))) {
                setTargetResources(attrs.getAttributeResourceValue(n, 0));
            }
        }
    }

    public void setTargetResources(int resourceId) {
        if (resourceId == 0) {
            return;
        }
        TypedArray array = getResources().obtainTypedArray(resourceId);
        targetIds = new int[array.length()];
        targets = new Drawable[array.length()];
        for (int n = 0; n < targetIds.length; n++) {
            targetIds[n] = array.getResourceId(n, 0);
            targets[n] = targetIds[n] == 0 ? null : getContext().getDrawable(targetIds[n]).mutate();
        }
        array.recycle();
        activeTarget = -1;
        invalidate();
    }

    /** The drawable resource id of the target at index, 0 for a gap or an index out of range. */
    public int getResourceIdForTarget(int index) {
        return index >= 0 && index < targetIds.length ? targetIds[index] : 0;
    }

    public void setOnTriggerListener(OnTriggerListener listener) {
        onTriggerListener = listener;
    }

    public void setHandleResource(int resourceId) {
        handle = getContext().getDrawable(resourceId);
        invalidate();
    }

    public void setPointCloudVisible(boolean visible) {
        pointCloudVisible = visible;
        invalidate();
    }

    public void setHapticFeedback(boolean enabled) {
        hapticFeedback = enabled;
    }

    /** A ring that grows from the handle to the targets and fades, three times. */
    public void startWaveAnimation() {
        if (waveAnimator != null) {
            waveAnimator.cancel();
        }
        waveAnimator = ValueAnimator.ofFloat(0f, 1f);
        waveAnimator.setDuration(1200);
        waveAnimator.setRepeatCount(2);
        waveAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                wave = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        waveAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                wave = -1f;
                invalidate();
            }
        });
        waveAnimator.start();
    }

    /** Puts the handle back in the centre and hides the targets. */
    public void reset(boolean animate) {
        grabbed = false;
        activeTarget = -1;
        if (returnAnimator != null) {
            returnAnimator.cancel();
        }
        if (!animate) {
            handleX = 0;
            handleY = 0;
            invalidate();
            return;
        }
        final float startX = handleX;
        final float startY = handleY;
        returnAnimator = ValueAnimator.ofFloat(1f, 0f);
        returnAnimator.setDuration(200);
        returnAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (Float) animation.getAnimatedValue();
                handleX = startX * fraction;
                handleY = startY * fraction;
                invalidate();
            }
        });
        returnAnimator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - getWidth() / 2f;
        float dy = event.getY() - getHeight() / 2f;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (Math.hypot(dx, dy) > handleRadius() * 1.5f) {
                    return false;
                }
                if (waveAnimator != null) {
                    waveAnimator.cancel();
                }
                if (returnAnimator != null) {
                    returnAnimator.cancel();
                }
                grabbed = true;
                moveHandle(dx, dy);
                vibrate();
                if (onTriggerListener != null) {
                    onTriggerListener.onGrabbed(this, CENTER_HANDLE);
                    onTriggerListener.onGrabbedStateChange(this, CENTER_HANDLE);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (grabbed) {
                    moveHandle(dx, dy);
                }
                return grabbed;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!grabbed) {
                    return false;
                }
                moveHandle(dx, dy);
                int target = event.getActionMasked() == MotionEvent.ACTION_UP ? activeTarget : -1;
                reset(target < 0);
                if (onTriggerListener != null) {
                    onTriggerListener.onReleased(this, CENTER_HANDLE);
                    onTriggerListener.onGrabbedStateChange(this, NO_HANDLE);
                }
                if (target >= 0) {
                    vibrate();
                    if (onTriggerListener != null) {
                        onTriggerListener.onTrigger(this, target);
                        onTriggerListener.onFinishFinalAnimation();
                    }
                }
                return true;
            default:
                return grabbed;
        }
    }

    private void moveHandle(float dx, float dy) {
        float distance = (float) Math.hypot(dx, dy);
        float ring = ringRadius();
        if (distance > ring) {
            dx = dx * ring / distance;
            dy = dy * ring / distance;
        }
        handleX = dx;
        handleY = dy;
        int target = targetAt(dx, dy);
        if (target != activeTarget && target >= 0) {
            vibrate();
        }
        activeTarget = target;
        invalidate();
    }

    /** The target in the direction of the handle once it is near the ring, or -1. */
    private int targetAt(float dx, float dy) {
        if (targets.length == 0 || Math.hypot(dx, dy) < ringRadius() * 0.75f) {
            return -1;
        }
        double angle = Math.atan2(-dy, dx);
        if (angle < 0) {
            angle += 2 * Math.PI;
        }
        int slot = (int) Math.round(angle / (2 * Math.PI / targets.length)) % targets.length;
        return targets[slot] != null ? slot : -1;
    }

    private void vibrate() {
        if (hapticFeedback) {
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
    }

    private float handleRadius() {
        return handle != null && handle.getIntrinsicWidth() > 0 ? handle.getIntrinsicWidth() / 2f : 32 * density;
    }

    private float targetSize(Drawable target) {
        return target.getIntrinsicWidth() > 0 ? target.getIntrinsicWidth() : 48 * density;
    }

    private float ringRadius() {
        float largest = 48 * density;
        for (Drawable target : targets) {
            if (target != null) {
                largest = Math.max(largest, targetSize(target));
            }
        }
        return Math.max(1f, Math.min(getWidth(), getHeight()) / 2f - largest / 2f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float ring = ringRadius();
        paint.setStyle(Paint.Style.FILL);
        if (pointCloudVisible) {
            paint.setAlpha(80);
            for (int k = 1; k <= 3; k++) {
                float r = handleRadius() + (ring - handleRadius()) * k / 3f;
                int dots = Math.max(6, (int) (2 * Math.PI * r / (16 * density)));
                for (int d = 0; d < dots; d++) {
                    double angle = 2 * Math.PI * d / dots;
                    canvas.drawCircle(cx + (float) (r * Math.cos(angle)), cy + (float) (r * Math.sin(angle)), 1.5f * density, paint);
                }
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * density);
        if (wave >= 0) {
            paint.setAlpha((int) (255 * (1f - wave)));
            canvas.drawCircle(cx, cy, handleRadius() + (ring - handleRadius()) * wave, paint);
        }
        if (grabbed) {
            for (int n = 0; n < targets.length; n++) {
                if (targets[n] == null) {
                    continue;
                }
                double a = 2 * Math.PI * n / targets.length;
                float half = targetSize(targets[n]) / 2f;
                int tx = (int) (cx + ring * Math.cos(a));
                int ty = (int) (cy - ring * Math.sin(a));
                targets[n].setBounds((int) (tx - half), (int) (ty - half), (int) (tx + half), (int) (ty + half));
                targets[n].setAlpha(n == activeTarget ? 255 : 140);
                targets[n].draw(canvas);
            }
        }
        float hx = cx + handleX;
        float hy = cy + handleY;
        if (handle != null) {
            float half = handleRadius();
            handle.setBounds((int) (hx - half), (int) (hy - half), (int) (hx + half), (int) (hy + half));
            handle.draw(canvas);
        } else {
            paint.setAlpha(255);
            canvas.drawCircle(hx, hy, handleRadius(), paint);
        }
    }
}
