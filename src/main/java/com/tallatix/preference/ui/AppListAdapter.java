/*
 * Builds the rows of the app selector dialog from a list of label/package pairs. Each row shows
 * the app icon from the package manager, the label in black, and a click listener that records
 * that app. The list is kept as passed in, and rows follow its order, which the selector sorts
 * beforehand.
 */
package com.tallatix.preference.ui;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallatix.DrawableIds;
import com.tallatix.LayoutIds;
import com.tallatix.ViewIds;
import com.tallatix.model.TextPair;

import java.util.List;

final class AppListAdapter extends BaseAdapter {

    final AppSelectorPreference preference;
    private Context context;
    private List items;

    public AppListAdapter(AppSelectorPreference appSelectorPreference, Context context, List items) {
        this.preference = appSelectorPreference;
        this.context = context;
        this.items = items;
    }

    public final int getCount() {
        return this.items.size();
    }

    public final Object getItem(int position) {
        return this.items.get(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View view, ViewGroup parent) {
        TextPair pair = (TextPair) this.items.get(position);
        // Rows are recycled, and only a missing view is inflated.
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(LayoutIds.iconListItem,
                    null);
        }
        ImageView icon = view.findViewById(ViewIds.icon);
        TextView label = view.findViewById(ViewIds.title);
        label.setTextColor(Color.parseColor("#000000"));
        // If the package can no longer be found, the exception is printed and the icon view keeps
        // what it showed, but the label is still set below.
        try {
            icon.setImageDrawable(this.preference.context.getPackageManager().getApplicationIcon(
                    pair.getSecond()));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        label.setText(pair.getFirst());
        view.setBackgroundResource(DrawableIds.listItemBackground);
        // A new listener is attached on every bind, so a recycled row always points at the pair
        // for its current position.
        view.setOnClickListener(new AppItemClickListener(this, pair));
        return view;
    }
}
