// Stand-in for the support library's PagerAdapter under its shrunk name (aa): only the members this app calls.
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies the pages of a {@link ViewPager}. Each page is made on demand by one of the
 * instantiate methods, which adds its view to the pager and returns a key object for it.
 */
public abstract class aa {

    /** The pager this adapter is set on, told of data changes by {@link #refresh()}. */
    ViewPager pager;

    /** instantiateItem (View form): makes the page at position, adds it to container, returns its key. */
    public Object a(View container, int position) {
        throw new UnsupportedOperationException("instantiateItem is not overridden");
    }

    /** instantiateItem (ViewGroup form), which the pager calls; by default the View form. */
    public Object a(ViewGroup container, int position) {
        return a((View) container, position);
    }

    /** getCount: the number of pages. */
    public abstract int b();

    /** isViewFromObject: whether view is the page whose key is object. */
    public abstract boolean a(View view, Object object);

    /** destroyItem: removes the page whose key is object from container. */
    public void b(View container, Object object) {
        throw new UnsupportedOperationException("destroyItem is not overridden");
    }

    /** getItemPosition: -1 keeps the pages as they are, -2 has the pager rebuild them all. */
    public int c() {
        return -1;
    }

    /** notifyDataSetChanged: the pager asks {@link #c()} and rebuilds or keeps its pages. */
    public void refresh() {
        if (pager != null) {
            pager.dataSetChanged();
        }
    }
}
