/*
 * Backs the app shortcut list with label/package pairs that arrive one at a time through addApp.
 * Each row is inflated or recycled, given the label, and given an icon from a cache keyed by
 * package name. On a cache miss the row shows the platform's default app icon while an
 * IconLoadTask fills the cache and refreshes the adapter, so the next getView finds the real icon.
 */
package com.tallatix.lockscreen.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallatix.LayoutIds;
import com.tallatix.ViewIds;
import com.tallatix.model.TextPair;
import com.tallatix.util.DrawableCache;

import java.util.ArrayList;
import java.util.List;

final class AppListAdapter extends BaseAdapter {

    Context context;
    private List apps;
    private LayoutInflater inflater;
    private int defaultIconRes;
    final AppListView listView;
    DrawableCache iconCache;

    public AppListAdapter(AppListView appListView, Context context) {
        listView = appListView;
        this.context = context;
        apps = new ArrayList();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        defaultIconRes = android.R.drawable.sym_def_app_icon;
        iconCache = new DrawableCache();
    }

    public final DrawableCache getIconCache() {
        return iconCache;
    }

    public final void addApp(TextPair app) {
        apps.add(app);
        // Refreshes after every add so the list grows as AppLoadTask publishes entries.
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return apps.size();
    }

    @Override
    public final Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id; a pair carries no other id.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        // A recycled row keeps its old contents, so the label and icon below are set on every
        // path.
        if (convertView == null) {
            view = inflater.inflate(LayoutIds.app_list_item, null);
        } else {
            view = convertView;
        }
        final TextPair app = (TextPair) apps.get(position);
        final TextView appName = view.findViewById(ViewIds.app_name);
        final ImageView appIcon = view.findViewById(ViewIds.app_icon);
        appName.setText(app.getFirst());
        final Drawable drawable = iconCache.get(app.getSecond());
        if (drawable != null) {
            appIcon.setImageDrawable(drawable);
        } else {
            new IconLoadTask(this).execute(new TextPair[]{app});
            appIcon.setImageResource(defaultIconRes);
        }
        return view;
    }
}
