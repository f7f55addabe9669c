/*
 * Serves as the rate dialog's later button: pressing it cancels the dialog and saves nothing.
 */
package com.tallatix.preference;

import android.content.DialogInterface;

/**
 * Simple listener that cancels the dialog when clicked.
 */
final class CancelClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
