// Stand-in for the ViewPagerIndicator library's UnderlinePageIndicator: an underline under the current page's share of the width; only the members this app calls.
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

/**
 * The width is split in equal shares, one per page; a bar fills the share of the page shown and
 * slides along with the pager.
 */
public class UnderlinePageIndicator extends PageIndicatorView {

    public UnderlinePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int wantedWidth() {
        return 0;
    }

    @Override
    protected int wantedHeight() {
        return (int) (3 * density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = pageCount();
        if (count == 0) {
            return;
        }
        float share = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) count;
        float left = getPaddingLeft() + (scrollPage + scrollOffset) * share;
        canvas.drawRect(left, getPaddingTop(), left + share, getHeight() - getPaddingBottom(), selectedPaint);
    }
}
