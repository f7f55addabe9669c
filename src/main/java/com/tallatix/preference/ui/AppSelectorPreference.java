/*
 * Fills the list preference's dialog with the launchable apps on the device. Each time the dialog
 * is prepared, it queries activities for the launcher main intent. It pairs each label with its
 * package name, sorts the pairs by label and hands them to the row adapter, whose click listener
 * stores the choice.
 */
package com.tallatix.preference.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.preference.ListPreference;
import android.util.AttributeSet;

import com.tallatix.model.TextPair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppSelectorPreference extends ListPreference {
    Context context;
    AppSelectionCallback selectionCallback;

    public AppSelectorPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        String label;

        // Main action plus launcher category matches launcher entry activities, and an app with
        // several such activities appears once per activity.
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<TextPair> appList = new ArrayList();
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(mainIntent, 0)) {
            label = info.loadLabel(context.getPackageManager()).toString();
            String packageName = info.activityInfo.packageName;
            appList.add(new TextPair(label, packageName));
        }
        Collections.sort(appList, new AppLabelComparator(this));
        // The sorted pairs are copied, one by one and in the same order, into a new list; the
        // adapter gets these copies.
        List<TextPair> copies = new ArrayList();
        for (TextPair pair : appList) {
            label = pair.getFirst();
            String packageName = pair.getSecond();
            TextPair copy = new TextPair(label, packageName);
            copies.add(copy);
        }
        builder.setAdapter(new AppListAdapter(this, context,
                copies), this);
        super.onPrepareDialogBuilder(builder);
    }
}
