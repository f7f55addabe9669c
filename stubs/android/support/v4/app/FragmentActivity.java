// Stand-in for the support library's FragmentActivity: only the members this app calls.
package android.support.v4.app;

import android.app.Activity;

/**
 * An activity that hosts fragments; their views are torn down when it is destroyed.
 */
public class FragmentActivity extends Activity {

    private final FragmentManager fragments = new FragmentManager(this);

    public final FragmentManager getSupportFragmentManager() {
        return fragments;
    }

    @Override
    protected void onDestroy() {
        fragments.destroyViews();
        super.onDestroy();
    }
}
