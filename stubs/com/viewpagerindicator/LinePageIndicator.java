// Stand-in for the ViewPagerIndicator library's LinePageIndicator: a short line per page, the current one highlighted; only the members this app calls.
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

/**
 * A centred row of short lines, one per page; the selected page's line is drawn in the
 * selected colour.
 */
public class LinePageIndicator extends PageIndicatorView {

    private final float lineWidth, gap;

    public LinePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        lineWidth = 12 * density;
        gap = 4 * density;
        pagePaint.setStrokeWidth(3 * density);
        selectedPaint.setStrokeWidth(3 * density);
    }

    @Override
    protected int wantedWidth() {
        return (int) (pageCount() * (lineWidth + gap));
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
        float step = lineWidth + gap;
        float left = getPaddingLeft();
        float available = getWidth() - left - getPaddingRight();
        float x = left + (available - count * step + gap) / 2;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++, x += step) {
            canvas.drawLine(x, y, x + lineWidth, y, i == current ? selectedPaint : pagePaint);
        }
    }
}
