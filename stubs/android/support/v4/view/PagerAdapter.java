// Stand-in for the support library's PagerAdapter under its real name: only the members this app calls.
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * The real-named adapter, a subtype of the shrunk {@link aa} so that a pager takes either: the
 * shrunk members the pager calls hand on to the real-named ones.
 */
public abstract class PagerAdapter extends aa {

    public abstract int getCount();

    public abstract boolean isViewFromObject(View view, Object object);

    public Object instantiateItem(View container, int position) {
        throw new UnsupportedOperationException("instantiateItem is not overridden");
    }

    public Object instantiateItem(ViewGroup container, int position) {
        return instantiateItem((View) container, position);
    }

    public void destroyItem(View container, Object object) {
        throw new UnsupportedOperationException("destroyItem is not overridden");
    }

    @Override
    public final int b() {
        return getCount();
    }

    @Override
    public final boolean a(View view, Object object) {
        return isViewFromObject(view, object);
    }

    @Override
    public Object a(ViewGroup container, int position) {
        return instantiateItem(container, position);
    }

    @Override
    public void b(View container, Object object) {
        destroyItem(container, object);
    }
}
