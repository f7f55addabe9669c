/*
 * Handles a tap on one row of the app selector. It stores that app's package name under the
 * clock-app setting and closes the selector dialog.
 */
package com.tallatix.preference.ui;

import android.view.View;

import com.tallatix.PreferenceUtils;
import com.tallatix.model.TextPair;

final class AppItemClickListener implements View.OnClickListener {

    final AppListAdapter adapter;
    private final TextPair app;

    AppItemClickListener(AppListAdapter appListAdapter, TextPair textPair) {
        this.adapter = appListAdapter;
        this.app = textPair;
    }

    public final void onClick(View v) {
        // getSecond() holds the package name, as paired with the label when the selector builds
        // its list.
        PreferenceUtils.putString(this.adapter.preference.context, "appearance_clock_app",
                this.app.getSecond());
        // The dialog is closed here because this row listener takes the tap itself.
        this.adapter.preference.getDialog().dismiss();
        // The callback is read but never invoked.
        if (this.adapter.preference.selectionCallback != null) {
            AppSelectionCallback appSelectionCallback = this.adapter.preference.selectionCallback;
        }
    }
}
