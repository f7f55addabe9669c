/*
 * Shows a long toast at the bottom of the screen, built from a custom inflated layout that holds a
 * fixed icon, a title and a message. Callers pass only a context and the two strings.
 */
package com.tallatix.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tallatix.DrawableIds;
import com.tallatix.LayoutIds;
import com.tallatix.ViewIds;

public final class ToastHelper {

    public static void showToast(Context context, String title, String message) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with no parent because the toast's own window hosts the view, not an existing
        // view tree.
        View layout = inflater.inflate(LayoutIds.customToast, null);
        ImageView icon = layout.findViewById(ViewIds.toastIcon);
        icon.setImageResource(DrawableIds.toastIcon);

        // The view named messageView gets the title; textMessage gets the message.
        TextView messageView = layout.findViewById(ViewIds.toastTitle);
        TextView textMessage = layout.findViewById(ViewIds.toastMessage);
        messageView.setText(title);
        textMessage.setText(message);

        Toast toast = new Toast(context);
        toast.setGravity(Gravity.BOTTOM, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);

        toast.show();
    }
}
