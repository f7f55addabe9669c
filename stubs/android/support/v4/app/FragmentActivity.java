// Stand-in for the support library's FragmentActivity: only the members this app calls.
package android.support.v4.app;

import android.app.Activity;

/**
 * An activity that hosts fragments; their views are torn down when it is destroyed.
 */
public class FragmentActivity extends Activity {

    private final l fragments = new l(this);

    /** getSupportFragmentManager. */
    public final l d() {
        return fragments;
    }

    @Override
    protected void onDestroy() {
        fragments.destroyViews();
        super.onDestroy();
    }
}
