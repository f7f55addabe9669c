/*
 * Draws a rounded, filled rectangle behind the first line of a TextView's text, above whatever
 * background drawable the view was given. init takes the background away from the base class so
 * this view can draw it first, putting the bubble between background and text. setFrame,
 * drawableStateChanged and verifyDrawable keep that detached drawable sized, in step with the
 * view's state, and able to invalidate the view. The corner radius and padding are fixed dp values
 * scaled by display density.
 */
package mobi.zalrefen.android.stock.launcher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tallatix.ColorIds;

/**
 * TextView that draws a bubble behind the text.
 */
public class BubbleTextView extends TextView {

    /** Paint used to draw the background. */
    private Paint paint;
    /** Radius of the (round) corners of the bubble. */
    private float radius;
    /** Horizontal padding around the text. */
    private float horizontalPadding;
    /** Vertical padding around the text. */
    private float verticalPadding;
    /** The bounds of the bubble. */
    private final RectF textBounds = new RectF();

    private Drawable background;
    /**
     * Set when the frame changes, so draw resizes the background only after a layout change.
     */
    private boolean boundsDirty;

    public BubbleTextView(Context context) {
        super(context);
        this.init();
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    public BubbleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init();
    }

    private void init() {
        setFocusable(true);
        this.background = this.getBackground();
        // Clearing the base background stops TextView from drawing it again underneath the bubble.
        this.setBackgroundDrawable(null);

        if (this.background != null)
            this.background.setCallback(this);

        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(getContext().getResources().getColor(ColorIds.bubble_background));

        final float density = getContext().getResources().getDisplayMetrics().density;
        // At density 2.0 this gives a 16px radius, 10px horizontal padding and 2px vertical
        // padding.
        radius = 8.0f * density;
        horizontalPadding = 5.0f * density;
        verticalPadding = 1.0f * density;

        this.paint = paint;
    }

    @Override
    public void draw(Canvas canvas) {
        final Drawable background = this.background;
        if (background != null) {
            final int scrollX = this.getScrollX();
            final int scrollY = this.getScrollY();

            if (this.boundsDirty) {
                background.setBounds(0, 0, this.getRight() - this.getLeft(), this.getBottom() - this.getTop());
                this.boundsDirty = false;
            }

            // The OR is zero only when both offsets are zero, so the unscrolled case skips the
            // translate pair.
            if ((scrollX | scrollY) == 0) {
                background.draw(canvas);
            } else {
                // Offsetting by the scroll keeps the background fixed to the view's frame while
                // the content scrolls; translating back restores the canvas for the text.
                canvas.translate(scrollX, scrollY);
                background.draw(canvas);
                canvas.translate(-scrollX, -scrollY);
            }
        }
        final Layout layout = getLayout();
        final RectF bounds = this.textBounds;

        int left = this.getCompoundPaddingLeft();
        int top = this.getExtendedPaddingTop();

        bounds.set(left + layout.getLineLeft(0) - horizontalPadding, top + layout.getLineTop(0) - verticalPadding,
                Math.min(left + layout.getLineRight(0) + horizontalPadding, this.getScrollX() + this.getRight()
                        - this.getLeft()), top + layout.getLineBottom(0) + verticalPadding);

        canvas.drawRoundRect(bounds, radius, radius, paint);
        // The text is drawn last so it sits over the bubble.
        super.draw(canvas);
    }

    @Override
    protected void drawableStateChanged() {
        final Drawable background = this.background;
        if (background != null && background.isStateful()) {
            background.setState(this.getDrawableState());
        }
        super.drawableStateChanged();
    }

    @Override
    protected boolean setFrame(int left, int top, int right, int bottom) {
        // Compared before super updates the frame, since afterwards the old and new values would
        // match.
        if (this.getLeft() != left || this.getRight() != right || this.getTop() != top || this.getBottom() != bottom) {
            this.boundsDirty = true;
        }
        return super.setFrame(left, top, right, bottom);
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Without this check, invalidations from the detached background would be ignored, because
        // the base class no longer holds it.
        return who == this.background || super.verifyDrawable(who);
    }
}
