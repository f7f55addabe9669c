/*
 * A list preference whose dialog shows each entry next to a colour swatch, by giving the builder
 * the accent colour adapter. The adapter reads the entries, the context and the inflater kept
 * here.
 */
package com.tallatix.preference.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.view.LayoutInflater;

public class ColorAccentPreference extends ListPreference {

    LayoutInflater inflater;
    Context context;

    public ColorAccentPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The inflater is fetched once and shared with the adapter for inflating rows.
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        builder.setAdapter(new AccentColorAdapter(this), this);
        super.onPrepareDialogBuilder(builder);
    }
}
