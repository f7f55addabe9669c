/*
 * Builds a simple list dialog of icon-and-title items for an activity. Callers add items, set a
 * selection listener and call createDialog. The click handler reads the adapter and listener
 * fields at tap time, so the listener may be set before or after the dialog is created. A tapped
 * row reaches the listener with the item's id.
 */
package com.tallatix.preference.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;

public final class ItemListDialog implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {
    DialogItemAdapter adapter;
    private Activity activity;
    LayoutInflater inflater;
    ItemSelectedListener selectionListener;

    public ItemListDialog(Activity activity) {
        // The first two assignments are replaced just below, while the listener stays null until
        // setSelectionListener is called.
        this.adapter = null;
        this.activity = null;
        this.selectionListener = null;
        this.activity = activity;
        this.adapter = new DialogItemAdapter(this);
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public final Dialog createDialog(String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setTitle(title);
        // Rows come from the shared adapter, and each tap goes through ItemClickListener.
        builder.setAdapter(this.adapter, new ItemClickListener(this));
        builder.setInverseBackgroundForced(true);
        AlertDialog dialog = builder.create();
        // Cancel and dismiss are both routed to this object, whose handlers do nothing.
        dialog.setOnCancelListener(this);
        dialog.setOnDismissListener(this);
        return dialog;
    }

    public final void setSelectionListener(ItemSelectedListener listener) {
        this.selectionListener = listener;
    }

    /**
     * The id is passed to the listener, not the position in the list.
     */
    public final void addItem(CharSequence title, Drawable icon, int id) {
        this.adapter.addItem(new DialogItem(this, title, icon, id));
    }

    public final void onCancel(DialogInterface dialog) {
    }

    public final void onDismiss(DialogInterface dialog) {
    }
}
