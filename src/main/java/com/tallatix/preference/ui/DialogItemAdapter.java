/*
 * Backs the item list dialog. Items are appended in call order and shown as icon-and-title rows,
 * inflated with the owning dialog's inflater. Positions follow insertion order, while item ids
 * come from each item's own id.
 */
package com.tallatix.preference.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallatix.LayoutIds;
import com.tallatix.ViewIds;

import java.util.ArrayList;

public final class DialogItemAdapter extends BaseAdapter {

    final ItemListDialog owner;
    private ArrayList items = new ArrayList();

    public DialogItemAdapter(ItemListDialog itemListDialog) {
        this.owner = itemListDialog;
    }

    public final void addItem(DialogItem item) {
        this.items.add(item);
    }

    public final int getCount() {
        return this.items.size();
    }

    public final Object getItem(int position) {
        return this.items.get(position);
    }

    /**
     * Returns the caller's id, not the position: items added with ids 7 then 3 report 7 for
     * position 0 and 3 for position 1.
     */
    public final long getItemId(int position) {
        return ((DialogItem) getItem(position)).id;
    }

    public final View getView(int position, View view, ViewGroup parent) {
        DialogItem item = (DialogItem) getItem(position);
        if (view == null) {
            view = this.owner.inflater.inflate(LayoutIds.iconListItem,
                    null);
        }
        TextView titleView = view.findViewById(ViewIds.title);
        ImageView imageView = view.findViewById(ViewIds.icon);
        titleView.setText(item.title);
        // A null icon clears the image, so a recycled row does not keep an earlier icon.
        imageView.setImageDrawable(item.icon);
        return view;
    }
}
