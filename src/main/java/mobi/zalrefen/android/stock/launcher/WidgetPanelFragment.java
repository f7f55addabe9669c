/*
 * Builds a grid of every activity that answers MAIN/LAUNCHER, sorted by label, and acts as both
 * Launcher and AppsContainer for AllAppsGridView. Each entry's intent targets that one activity
 * and opens it in a new task. launch starts the app only after the lockscreen has been unlocked.
 * startDrag carries the app's launch intent in the drag clip.
 */
package mobi.zalrefen.android.stock.launcher;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.tallatix.R;
import com.tallatix.lockscreen.LockscreenActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Widget panel page of the lockscreen: a grid of all launchable apps. A tap starts the app once
 * the lockscreen is unlocked; a long press drags the app's launch intent.
 */
public class WidgetPanelFragment extends Fragment implements Launcher, AppsContainer {
    private AllAppsGridView grid;

    public WidgetPanelFragment() {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, Bundle savedInstanceState) {
        Context context = getActivity();
        PackageManager pm = context.getPackageManager();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> activities = pm.queryIntentActivities(main, 0);
        // The package manager resolves the labels and compares them with a collator, so the grid
        // is in alphabetical label order.
        Collections.sort(activities, new ResolveInfo.DisplayNameComparator(pm));
        List<ItemInfo> items = new ArrayList<ItemInfo>();
        for (ResolveInfo info : activities) {
            // Copying main keeps the action and category, and setClassName pins the intent to this
            // one activity. NEW_TASK is required because the intent is later started from the
            // application context.
            Intent intent = new Intent(main).setClassName(info.activityInfo.packageName, info.activityInfo.name)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            items.add(new ItemInfo(info.loadLabel(pm), info.loadIcon(pm), intent));
        }
        grid = (AllAppsGridView) inflater.inflate(R.layout.widget_panel, null);
        grid.setLauncher(this, this);
        grid.setAdapter(new ArrayAdapter<ItemInfo>(context, R.layout.widget_panel_item, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                // The item layout shows only the label, from ItemInfo.toString. The icon is added
                // above it at its intrinsic size.
                view.setCompoundDrawablesWithIntrinsicBounds(null, getItem(position).icon, null, null);
                return view;
            }
        });
        return grid;
    }

    @Override
    public final void launch(final Intent intent) {
        // When there is no lockscreen instance, a tap does nothing.
        LockscreenActivity lockscreen = LockscreenActivity.getInstance();
        if (lockscreen != null) {
            // Started after the lockscreen has finished, as the shortcut panel does.
            final Context appContext = lockscreen.getApplicationContext();
            // The thread is handed over unstarted, and unlock comes after it, so the task is in
            // place before the lockscreen ends.
            lockscreen.setDestroyTask(new Thread(new Runnable() {
                @Override
                public void run() {
                    appContext.startActivity(intent);
                }
            }));
            lockscreen.unlock();
        }
    }

    @Override
    public final void onDragStarted() {
        grid.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
    }

    @Override
    public final void startDrag(View v, DragSource source, ItemInfo info, int action) {
        // The clip holds the app's label and launch intent. The ItemInfo travels as local state,
        // which only drop targets in this process can read, and flags 0 keep the drag within this
        // app.
        v.startDragAndDrop(ClipData.newIntent(info.title, info.launchTarget), new View.DragShadowBuilder(v), info, 0);
    }
}
