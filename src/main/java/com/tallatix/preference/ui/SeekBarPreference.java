/*
 * A dialog preference that edits an integer with a seek bar, showing the value in large text with
 * an optional suffix. Message, suffix, default and maximum are read from android-namespace XML
 * attributes at construction. The dialog view is built in code each time it opens, starting from
 * the persisted value. Each move of the bar updates the text and is persisted immediately if the
 * change listener accepts it. onSetInitialValue seeds the starting progress.
 */
package com.tallatix.preference.ui;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class SeekBarPreference extends DialogPreference implements SeekBar.OnSeekBarChangeListener {
    private Context context;
    private TextView messageView;
    private int max;
    private String message;
    private int defaultValue;
    private String suffix;
    private int progress = 0;
    private SeekBar seekBar;
    private TextView valueView;

    public SeekBarPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Attributes missing from the XML give null for the message and suffix, 0 for the default
        // and 100 for the maximum.
        this.message = attrs.getAttributeValue("http://schemas.android.com/apk/res/android",
                "dialogMessage");
        this.suffix = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text");
        this.defaultValue = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android",
                "defaultValue", 0);
        this.max = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "max",
                100);
    }

    protected void onBindDialogView(View view) {
        super.onBindDialogView(view);
        // Bind runs after onCreateDialogView, so these repeat the max and progress already set
        // there.
        this.seekBar.setMax(this.max);
        this.seekBar.setProgress(this.progress);
    }

    protected View onCreateDialogView() {
        LinearLayout layout = new LinearLayout(this.context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // The padding is in raw pixels, not scaled for screen density.
        layout.setPadding(6, 6, 6, 6);
        this.messageView = new TextView(this.context);
        if (this.message != null) {
            this.messageView.setText(this.message);
        }
        layout.addView(this.messageView);
        this.valueView = new TextView(this.context);
        this.valueView.setGravity(Gravity.CENTER_HORIZONTAL);
        this.valueView.setTextSize(32.0f);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.addView(this.valueView, params);
        this.seekBar = new SeekBar(this.context);
        this.seekBar.setOnSeekBarChangeListener(this);
        layout.addView(this.seekBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // When persisting, the stored value wins, with the XML default as fallback: no saved value
        // and a defaultValue of 25 start the bar at 25.
        if (shouldPersist()) {
            this.progress = getPersistedInt(this.defaultValue);
        }
        // Max is set before progress, so a progress above the seek bar's initial maximum of 100 is
        // not clamped.
        this.seekBar.setMax(this.max);
        this.seekBar.setProgress(this.progress);
        // Shown here too, since a progress that does not change calls no listener.
        String text = String.valueOf(this.progress);
        // With suffix "%" and progress 40, the text reads "40%".
        this.valueView.setText(this.suffix == null ? text : text.concat(this.suffix));
        return layout;
    }

    /**
     * Every change, drags included, is reported at once, not only when the dialog closes, and
     * persisted unless the change listener rejects it.
     */
    public void onProgressChanged(SeekBar seek, int value, boolean fromTouch) {
        String text = String.valueOf(value);
        this.valueView.setText(this.suffix == null ? text : text.concat(this.suffix));
        // The listener gets the value boxed as an Integer; if it refuses, the bar and text still
        // show the new position.
        if (callChangeListener(Integer.valueOf(value)) && shouldPersist()) {
            persistInt(value);
        }
    }

    protected void onSetInitialValue(boolean restore, Object defaultValue) {
        super.onSetInitialValue(restore, defaultValue);
        if (restore) {
            // Restoring reads the stored value with the XML default as fallback; without
            // persistence, progress restarts at 0.
            this.progress = shouldPersist() ? getPersistedInt(this.defaultValue) : 0;
        } else {
            // The default arrives as an Integer and is unboxed into the start position.
            this.progress = ((Integer) defaultValue).intValue();
        }
    }

    public void onStartTrackingTouch(SeekBar seek) {
    }

    public void onStopTrackingTouch(SeekBar seek) {
    }
}
