// Stand-in for the support library's ViewPager.OnPageChangeListener under its shrunk name (bo): only the members this app calls.
package android.support.v4.view;

/**
 * Page events of a {@link ViewPager}. The real-named {@link ViewPager.OnPageChangeListener} is a
 * subtype, so listeners written either way can be handed to the same setters.
 */
public interface bo {

    /** onPageScrolled: position is the leftmost visible page, offset its hidden part in [0, 1). */
    void a(int position, float positionOffset, int positionOffsetPixels);

    /** onPageSelected: the page that is now current. */
    void a(int position);

    /** onPageScrollStateChanged: one of the ViewPager.SCROLL_STATE_* values. */
    void b(int state);
}
