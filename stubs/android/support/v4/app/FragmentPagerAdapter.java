// Stand-in for the support library's FragmentPagerAdapter: pages made of fragments.
package android.support.v4.app;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Each page is the fragment {@link #getItem(int)} returns: attached to the activity, its view built
 * and added to the pager; when the pager drops the page, the view is torn down.
 */
public abstract class FragmentPagerAdapter extends PagerAdapter {

    private final FragmentManager manager;

    public FragmentPagerAdapter(FragmentManager manager) {
        this.manager = manager;
    }

    /** The fragment shown at position. */
    public abstract Fragment getItem(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = getItem(position);
        if (fragment != null) {
            View view = manager.createView(fragment);
            if (view != null && view.getParent() == null) {
                container.addView(view);
            }
        }
        return fragment;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return object != null && ((Fragment) object).view == view;
    }

    @Override
    public void destroyItem(View container, Object object) {
        if (object != null) {
            manager.destroyView((Fragment) object);
        }
    }
}
