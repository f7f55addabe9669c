/*
 * Dismisses the dialog it was built for when its button is pressed;
 * LockscreenHelper.showWidgetPanelDialog attaches it to that dialog's positive OK button.
 */
package com.tallatix.lockscreen;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {
    final LockscreenHelper helper;
    private final AlertDialog dialog;

    DialogDismissListener(LockscreenHelper lockscreenHelper, AlertDialog alertDialog) {
        this.helper = lockscreenHelper;
        this.dialog = alertDialog;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.dialog.dismiss();
    }
}
