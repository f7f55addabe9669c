// Stand-in for the support library's PagerAdapter: only the members this app calls.
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies the pages of a {@link ViewPager}. Each page is made on demand by one of the
 * instantiate methods, which adds its view to the pager and returns a key object for it.
 */
public abstract class PagerAdapter {

    /** The pager this adapter is set on, told of data changes by {@link #notifyDataSetChanged()}. */
    ViewPager pager;

    /** Makes the page at position, adds it to container and returns its key (old View form). */
    public Object instantiateItem(View container, int position) {
        throw new UnsupportedOperationException("instantiateItem is not overridden");
    }

    /** The ViewGroup form, which the pager calls; by default the View form. */
    public Object instantiateItem(ViewGroup container, int position) {
        return instantiateItem((View) container, position);
    }

    /** The number of pages. */
    public abstract int getCount();

    /** Whether view is the page whose key is object. */
    public abstract boolean isViewFromObject(View view, Object object);

    /** Removes the page whose key is object from container. */
    public void destroyItem(View container, Object object) {
        throw new UnsupportedOperationException("destroyItem is not overridden");
    }

    /** -1 keeps the pages as they are, -2 has the pager rebuild them all. */
    public int getItemPosition() {
        return -1;
    }

    /** The pager asks {@link #getItemPosition()} and rebuilds or keeps its pages. */
    public void notifyDataSetChanged() {
        if (pager != null) {
            pager.dataSetChanged();
        }
    }
}
