/*
 * Turns a tap on a dialog row into a call to the dialog's selection listener, passing that row's
 * item id.
 */
package com.tallatix.preference.ui;

import android.content.DialogInterface;

final class ItemClickListener implements DialogInterface.OnClickListener {

    final ItemListDialog dialogHelper;

    ItemClickListener(ItemListDialog itemListDialog) {
        this.dialogHelper = itemListDialog;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // which is the list position, used as an index into the adapter, whose items are in
        // insertion order.
        DialogItem item = (DialogItem) this.dialogHelper.adapter.getItem(which);
        if (this.dialogHelper.selectionListener != null) {
            this.dialogHelper.selectionListener.onItemSelected(item.id);
        }
    }
}
