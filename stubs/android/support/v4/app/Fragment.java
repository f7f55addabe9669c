// Stand-in for the support library's Fragment: only the members this app calls.
package android.support.v4.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

/**
 * A piece of an activity's screen. A fragment pager ({@link FragmentPagerAdapter}) attaches it to
 * its activity, has it build its view and tears that view down again through its
 * {@link FragmentManager}.
 */
public class Fragment {

    FragmentActivity activity;
    View view;

    public Fragment() {
    }

    /** Builds the fragment's view, or returns null for none. */
    public View onCreateView(LayoutInflater inflater, Bundle savedInstanceState) {
        return null;
    }

    /** The activity the fragment is attached to, null before that. */
    public final FragmentActivity getActivity() {
        return activity;
    }

    /** Called once the fragment's view is torn down. */
    public void onDestroyView() {
    }
}
