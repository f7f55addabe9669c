/*
 * Supplies the rows of the accent colour dialog, one row per entry of the owning list preference.
 * Each row shows the entry label and a swatch filled with a colour resource found by name. Entries
 * and values are read from the preference on every call, so the adapter keeps no copy of them. The
 * value "default" shows the colour of whatever accent is saved in the theme accent setting.
 */
package com.tallatix.preference.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallatix.LayoutIds;
import com.tallatix.PreferenceUtils;
import com.tallatix.ViewIds;
import com.tallatix.util.ResourceLookup;

final class AccentColorAdapter extends BaseAdapter {

    final ColorAccentPreference preference;

    AccentColorAdapter(ColorAccentPreference preference) {
        this.preference = preference;
    }

    public final int getCount() {
        return preference.getEntries().length;
    }

    public final Object getItem(int position) {
        return preference.getEntries()[position];
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        View currentView;
        // Recycled rows are reused, and only a missing view is inflated, without a parent.
        if (convertView == null) {
            currentView = this.preference.inflater.inflate(LayoutIds.colorListItem,
                    null);
        } else {
            currentView = convertView;
        }
        TextView title = currentView.findViewById(ViewIds.title);
        ImageView image = currentView.findViewById(ViewIds.colorPreview);
        String entryValue = this.preference.getEntryValues()[position].toString();
        title.setText(this.preference.getEntries()[position]);
        int colorId;
        // For "default" the swatch follows the saved theme accent: a saved value of "blue" looks
        // up notification_accent_blue.
        if (entryValue.equals("default")) {
            String value = PreferenceUtils.getString(this.preference.context,
                    "pref_theme_accent");
            colorId = ResourceLookup.getColorId(this.preference.getContext(),
                    "notification_accent_" + value);
            // A zero id means no colour resource has that name, and the swatch background is then
            // not touched.
            if (colorId != 0) {
                image.setBackgroundColor(this.preference.getContext().getResources()
                        .getColor(colorId));
            }
        } else {
            // Any other value names its resource directly: the value "red" looks up
            // notification_accent_red.
            colorId = ResourceLookup.getColorId(this.preference.getContext(),
                    "notification_accent_" + this.preference.getEntryValues()[position].toString
                            ());
            if (colorId != 0) {
                image.setBackgroundColor(this.preference.getContext().getResources()
                        .getColor(colorId));
            }
        }
        return currentView;
    }
}
