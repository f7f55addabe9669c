// Stand-in for the support library's FragmentManager: attaches fragments to their activity.
package android.support.v4.app;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Keeps the fragments of one activity whose views are built, and tears those views down when
 * a pager drops their page or the activity is destroyed.
 */
public class FragmentManager {

    final FragmentActivity activity;
    private final ArrayList<Fragment> withViews = new ArrayList<>();

    FragmentManager(FragmentActivity activity) {
        this.activity = activity;
    }

    /** Attaches the fragment and builds its view if it has none. */
    View createView(Fragment fragment) {
        fragment.activity = activity;
        if (fragment.view == null) {
            fragment.view = fragment.onCreateView(activity.getLayoutInflater(), null);
            if (fragment.view != null) {
                withViews.add(fragment);
            }
        }
        return fragment.view;
    }

    /** Removes the fragment's view from its parent and tells the fragment. */
    void destroyView(Fragment fragment) {
        if (withViews.remove(fragment)) {
            if (fragment.view.getParent() instanceof ViewGroup) {
                ((ViewGroup) fragment.view.getParent()).removeView(fragment.view);
            }
            fragment.view = null;
            fragment.onDestroyView();
        }
    }

    void destroyViews() {
        for (Fragment fragment : new ArrayList<>(withViews)) {
            destroyView(fragment);
        }
    }
}
