/*
 * One row of the item list dialog: a title, an icon and a caller-chosen id that is reported when
 * the row is picked.
 */
package com.tallatix.preference.ui;

import android.graphics.drawable.Drawable;

public final class DialogItem {

    final ItemListDialog owner;
    public final int id;
    public final Drawable icon;
    public final CharSequence title;

    public DialogItem(ItemListDialog itemListDialog, CharSequence title, Drawable icon, int id) {
        this.owner = itemListDialog;
        this.title = title;
        this.icon = icon;
        this.id = id;
    }
}
