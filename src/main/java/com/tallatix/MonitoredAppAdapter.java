/*
 * List adapter for the monitored-app screen, holding every added entry plus a filtered list that
 * is what the view displays. Each TextPair's first part is the label shown and searched; its
 * second part keys the per-source preferences and the icon cache. Binding a row reads those
 * preferences for the checkbox, status text and tint, and starts an AppIconLoadTask on an icon
 * cache miss. That task and the checkbox listener both call notifyDataSetChanged, so rows rebind
 * with fresh state.
 */
package com.tallatix;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallatix.model.TextPair;
import com.tallatix.util.ColorResolver;
import com.tallatix.util.DrawableCache;
import com.tallatix.system.AppStateHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class MonitoredAppAdapter extends BaseAdapter
{
  final MonitoringListActivity activity;
  private LayoutInflater inflater;
  /**
   * Read by getCount, getItem and getView. filter replaces it rather than changing it, and
   * BulkToggleTask resets it before a reload.
   */
  List visibleItems;
  List allItems;
  private int placeholderIcon;
  /**
   * Whether sources other than sms and missedcalls are editable. It is set from the notification
   * listener state at construction and later by setFullAccess.
   */
  private boolean fullAccess = false;
  DrawableCache iconCache;
  Context context;

  public MonitoredAppAdapter(MonitoringListActivity monitoringlistactivity, Context context)
  {
    activity = monitoringlistactivity;
    this.context = context;
    visibleItems = new ArrayList();
    allItems = new ArrayList();
    
    if (ServiceStatus.isNotificationListenerEnabled(context))
      fullAccess = true;
    
    inflater = ((LayoutInflater)context.getSystemService("layout_inflater"));
    placeholderIcon = android.R.drawable.sym_def_app_icon;
    iconCache = new DrawableCache();
  }

  public final DrawableCache getIconCache() {
    return iconCache;
  }

  /**
   * Appends to both lists, so an item added while a filter is active still shows until the next
   * filter call.
   */
  public final void addItem(TextPair textpair) {
    visibleItems.add(textpair);
    allItems.add(textpair);
    notifyDataSetChanged();
  }

  /**
   * Keeps entries whose trimmed, lower-cased label contains the trimmed, lower-cased query. For
   * example, the query " Mail" keeps "Gmail" and drops "Maps". An empty query restores every entry
   * from allItems.
   */
  public final void filter(String text) {
    List tempList = new ArrayList();
    
    if (!text.equals("")) {
      visibleItems = new ArrayList();
      if (allItems != null) {
        visibleItems.addAll(allItems);
      }

      for (Iterator iterator = visibleItems.iterator(); iterator.hasNext(); ) {
        TextPair app = (TextPair)iterator.next();

        if (!app.getFirst().trim().toLowerCase().contains(text.trim().toLowerCase())) {
          tempList.add(app);
        }
      }

      // Removal is a second pass because removing from visibleItems while iterating it would break
      // its iterator.
      for (Iterator iterator = tempList.iterator(); iterator.hasNext(); ) {
        TextPair app = (TextPair)iterator.next();
        visibleItems.remove(app);
      }
    }
    else {
      visibleItems = new ArrayList();
      if (allItems != null) {
        visibleItems.addAll(allItems);
      }
    }

    notifyDataSetChanged();
  }

  public final void setFullAccess(boolean access) {
    fullAccess = access;
  }

  @Override
  public final int getCount() {
    return visibleItems.size();
  }

  @Override
  public final Object getItem(int i) {
    return visibleItems.get(i);
  }

  @Override
  public final long getItemId(int i) {
    return i;
  }

  @Override
  public final View getView(int position, View view, ViewGroup viewgroup) {
    View row = view;

    // Recycled rows keep their last bound state, so the code below rewrites the checkbox, status
    // and enabled flags for this item.
    if (row == null) {
      row = inflater.inflate(R.layout.interesting_app_item, null);
    }

    TextPair app = (TextPair)visibleItems.get(position);
    TextView label = row.findViewById(R.id.text_app_inside_name);
    TextView status = row.findViewById(R.id.text_app_action);
    ImageView icon = row.findViewById(R.id.icon);
    View background = row.findViewById(R.id.app_container);
    CheckBox checkEnabled = row.findViewById(R.id.check_enabled);

    label.setText(app.getFirst());

    Drawable drawable = iconCache.get(app.getSecond());

    // On a cache miss the placeholder shows now. The load task fills the cache and notifies, and
    // the next bind finds the drawable.
    if (drawable == null) {
      new AppIconLoadTask(this, (byte)0).execute(new TextPair[] { app });
      icon.setImageResource(placeholderIcon);
    } else {
      icon.setImageDrawable(drawable);
    }

    if (PreferenceUtils.getSourceBooleanByName(context, app.getSecond(), "pref_spec_enabled")) {
      checkEnabled.setChecked(true);

      if (AppStateHelper.showDisplayTypes(context)) {
        status.setVisibility(View.VISIBLE);

        String[] displayTypeValues = context.getResources().getStringArray(R.array.display_types);
        String[] displayTypeNames = context.getResources().getStringArray(R.array.display_type_names);
        String display = "";

        // Index i of display_types pairs with index i of display_type_names; when nothing matches,
        // the status text is empty.
        for (int i = 0; i < displayTypeValues.length; i++) {
          if (displayTypeValues[i].equals(PreferenceUtils.getSourceStringByName(context, app.getSecond(), "pref_spec_display_type")))
            display = displayTypeNames[i];
        }

        status.setText(display);
      }
      else if (AppStateHelper.showColors(context)) {
        int color = ColorResolver.getAccentColor(context, app.getSecond());

        background.setBackgroundColor(color);
        status.setText("");
        status.setVisibility(View.GONE);
      } else {
        status.setText("");
        status.setVisibility(View.GONE);
      }

    }
    else {
      checkEnabled.setChecked(false);
      status.setText("");
      status.setVisibility(View.GONE);
      background.setBackgroundColor(Color.parseColor("#00000000"));
    }

    // Only sms and missedcalls stay usable without fullAccess, matching the click listener's rule.
    if (!fullAccess && !app.getSecond().equals("sms") && !app.getSecond().equals("missedcalls")) {
      row.setEnabled(false);
      icon.setEnabled(false);
      label.setEnabled(false);
      checkEnabled.setEnabled(false);
    } else {
      row.setEnabled(true);
      icon.setEnabled(true);
      label.setEnabled(true);
      checkEnabled.setEnabled(true);
    }

    // A new listener on every bind ties the checkbox to this row's current item, since the row
    // view may be recycled.
    checkEnabled.setOnClickListener(new EnableCheckListener(this, checkEnabled, app));

    return row;
  }
}
