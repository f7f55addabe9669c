// Stand-in base for the ViewPagerIndicator library's page indicators: binds a pager, follows its pages and passes page events on.
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Bound to a pager, the indicator becomes its page listener: it redraws on each page event and
 * hands the event on to the listener it was given.
 */
public abstract class PageIndicatorView extends View implements ViewPager.OnPageChangeListener {

    /** The current page in holo blue, the others in grey: both show on light and dark. */
    protected final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final float density;

    private ViewPager pager;
    private ViewPager.OnPageChangeListener listener;
    /** The selected page. */
    protected int current;
    /** Where the pager is scrolled: the leftmost visible page and the part of it scrolled off. */
    protected int scrollPage;
    protected float scrollOffset;

    protected PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        selectedPaint.setColor(0xFF33B5E5);
        pagePaint.setColor(0xFF888888);
    }

    public void setViewPager(ViewPager view) {
        pager = view;
        pager.setOnPageChangeListener(this);
        current = scrollPage = pager.getCurrentItem();
        scrollOffset = 0;
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener pageListener) {
        listener = pageListener;
    }

    /** Moves the pager to the page. */
    public void setCurrentItem(int item) {
        pager.setCurrentItem(item);
        current = pager.getCurrentItem();
        invalidate();
    }

    /** The page count may have changed. */
    public void notifyDataSetChanged() {
        requestLayout();
        invalidate();
    }

    protected final int pageCount() {
        return pager == null || pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        scrollPage = position;
        scrollOffset = positionOffset;
        invalidate();
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        current = position;
        invalidate();
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(
                resolveSize(getPaddingLeft() + getPaddingRight() + wantedWidth(), widthMeasureSpec),
                resolveSize(getPaddingTop() + getPaddingBottom() + wantedHeight(), heightMeasureSpec));
    }

    /** Width the pages need, padding aside. */
    protected abstract int wantedWidth();

    /** Height the pages need, padding aside. */
    protected abstract int wantedHeight();
}
