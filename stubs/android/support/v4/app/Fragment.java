// Stand-in for the support library's Fragment under its shrunk member names: only the members this app calls.
package android.support.v4.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

/**
 * A piece of an activity's screen. A fragment pager ({@link q}) attaches it to its activity,
 * has it build its view and tears that view down again through its {@link l}.
 */
public class Fragment {

    FragmentActivity activity;
    View view;

    public Fragment() {
    }

    /** onCreateView: builds the fragment's view, or returns null for none. */
    public View a(LayoutInflater inflater, Bundle savedInstanceState) {
        return null;
    }

    /** getActivity: the activity the fragment is attached to, null before that. */
    public final FragmentActivity c() {
        return activity;
    }

    /** Called once the fragment's view is torn down. */
    public void m() {
    }
}
