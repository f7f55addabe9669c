// Stand-in for the ViewPagerIndicator library's CirclePageIndicator: a dot per page, the current one filled; only the members this app calls.
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * A ring for each page in a centred row, and a filled dot that slides along with the pager.
 */
public class CirclePageIndicator extends PageIndicatorView {

    private final float radius;

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 4 * density;
        pagePaint.setStyle(Paint.Style.STROKE);
        pagePaint.setStrokeWidth(density);
    }

    @Override
    protected int wantedWidth() {
        return (int) (pageCount() * 3 * radius);
    }

    @Override
    protected int wantedHeight() {
        return (int) (2 * radius + 2 * density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = pageCount();
        if (count == 0) {
            return;
        }
        float step = 3 * radius;
        float left = getPaddingLeft();
        float available = getWidth() - left - getPaddingRight();
        float firstX = left + (available - count * step) / 2 + step / 2;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(firstX + i * step, y, radius, pagePaint);
        }
        canvas.drawCircle(firstX + (scrollPage + scrollOffset) * step, y, radius, selectedPaint);
    }
}
