/*
 * Tracks scrolling of the three-page banner pager and turns it into callbacks for subclasses.
 * onScrolled fires on every scroll step. When scrolling comes to rest, onDragStarted fires on page
 * 0 and onSettled on page 2. pageState holds the last selected page, starting at 1, the middle
 * page, and resting there fires nothing.
 */
package com.tallatix;

import android.support.v4.view.ViewPager;

public abstract class PageChangeListener implements ViewPager.OnPageChangeListener {
    final BannerRenderer owner;

    private boolean scrolling, wasScrolling;
    protected boolean changed;
    int pageState;

    protected PageChangeListener(BannerRenderer owner) {
        this.owner = owner;
        scrolling = false;
        wasScrolling = false;
        changed = false;
        pageState = 1;
    }

    @Override
    public final void onPageSelected(int position) {
        this.pageState = position;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // An offset of exactly 0 means the pager sits aligned on a page; any fraction means it is
        // between pages.
        if (positionOffset == 0) {
            scrolling = false;
        } else {
            scrolling = true;
        }

        // changed becomes true at the first switch between resting and moving and stays true; this
        // class never clears it, though subclasses can since it is protected.
        if (scrolling != wasScrolling) {
            changed = true;
            wasScrolling = scrolling;
        }

        onScrolled(position, positionOffset);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        // Only the idle state is acted on, using the page recorded by onPageSelected.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            if (pageState == 0)
                onDragStarted();
            else if (pageState == 2)
                onSettled();
        }
    }

    public abstract void onScrolled(int position, float positionOffset);

    public abstract void onDragStarted();

    public abstract void onSettled();

    public final boolean isScrolling() {
        return scrolling;
    }

    public final boolean hasChanged() {
        return changed;
    }
}
