// Stand-in for the support library's ViewPager: only the members this app calls, with real paging.
package android.support.v4.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.widget.EdgeEffect;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Lays the adapter's pages side by side, one pager width apart, and scrolls between them by drag,
 * fling and setCurrentItem. The current page and one page on each side are kept; the adapter
 * makes them (adding their views with addView) and destroys them as the current page moves.
 */
public class ViewPager extends ViewGroup {

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    /** Page events of a {@link ViewPager}. */
    public interface OnPageChangeListener {
        /** position is the leftmost visible page, positionOffset its hidden part in [0, 1). */
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        /** The page that is now current. */
        void onPageSelected(int position);

        /** state is one of the SCROLL_STATE_* values. */
        void onPageScrollStateChanged(int state);
    }

    /** A page the adapter made: its position and the key object it returned. */
    private static final class Page {
        final int position;
        final Object object;

        Page(int position, Object object) {
            this.position = position;
            this.object = object;
        }
    }

    private static final int MAX_SETTLE_MILLIS = 600;

    private final ArrayList<Page> pages = new ArrayList<>();
    private final Scroller scroller;
    private final int touchSlop, minFlingVelocity, maxFlingVelocity, flingDistance;
    /** Overscroll glows at the first and the last page. */
    protected final EdgeEffect leftEdge, rightEdge;

    private PagerAdapter adapter;
    private OnPageChangeListener listener;
    private int curItem;
    private int scrollState = SCROLL_STATE_IDLE;
    /** Until the first layout after an adapter is set, setCurrentItem(int) jumps instead of sliding. */
    private boolean firstLayout = true;
    private boolean dragging, unableToDrag;
    private float initialX, initialY, lastX;
    private int activePointerId = -1;
    private VelocityTracker velocityTracker;

    private final Runnable settleStep = new Runnable() {
        @Override
        public void run() {
            if (scrollState != SCROLL_STATE_SETTLING) {
                return;
            }
            if (scroller.computeScrollOffset() && scroller.getCurrX() != getScrollX()) {
                scrollAndReport(scroller.getCurrX());
            }
            // A listener may have started another scroll or finished this one.
            if (!scroller.isFinished()) {
                scheduleSettle();
            } else if (scrollState == SCROLL_STATE_SETTLING) {
                completeScroll();
            }
        }
    };

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        scroller = new Scroller(context, new DecelerateInterpolator());
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledPagingTouchSlop();
        float density = context.getResources().getDisplayMetrics().density;
        // A slow drag is not a fling: it must reach 400dp a second over 25dp at least.
        minFlingVelocity = (int) (400 * density);
        maxFlingVelocity = config.getScaledMaximumFlingVelocity();
        flingDistance = (int) (25 * density);
        leftEdge = new EdgeEffect(context);
        rightEdge = new EdgeEffect(context);
    }

    /** The old adapter's pages are destroyed; null leaves the pager empty. */
    public void setAdapter(PagerAdapter newAdapter) {
        if (adapter != null) {
            adapter.pager = null;
            for (Page page : pages) {
                adapter.destroyItem(this, page.object);
            }
            pages.clear();
            removeCallbacks(settleStep);
            scroller.forceFinished(true);
            scrollState = SCROLL_STATE_IDLE;
            curItem = 0;
            scrollTo(0, 0);
        }
        adapter = newAdapter;
        firstLayout = true;
        if (adapter != null) {
            adapter.pager = this;
            if (getWidth() > 0) {
                populate();
            }
            requestLayout();
        }
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    /** The one listener told of page events. */
    public void setOnPageChangeListener(OnPageChangeListener pageListener) {
        listener = pageListener;
    }

    public int getCurrentItem() {
        return curItem;
    }

    /** Slides once the pager has been laid out, jumps before. */
    public void setCurrentItem(int item) {
        setCurrentItemInternal(item, !firstLayout, false, 0);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        setCurrentItemInternal(item, smoothScroll, false, 0);
    }

    private void setCurrentItemInternal(int item, boolean smooth, boolean always, int velocity) {
        if (adapter == null || adapter.getCount() <= 0) {
            return;
        }
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        if (!always && item == curItem && !pages.isEmpty()) {
            return;
        }
        boolean selected = item != curItem;
        curItem = item;
        // Selection is reported first, so a listener knows the page before the scroll turns idle.
        if (selected && listener != null) {
            listener.onPageSelected(item);
        }
        if (getWidth() == 0) {
            // Not laid out yet: the first layout makes the pages and scrolls to the item.
            requestLayout();
            return;
        }
        populate();
        int destX = item * getWidth();
        if (smooth) {
            smoothScrollTo(destX, velocity);
        } else {
            completeScroll();
            scrollAndReport(destX);
        }
    }

    /** Called by {@link PagerAdapter#notifyDataSetChanged()}: pages whose position is now -2 are destroyed and made anew. */
    void dataSetChanged() {
        for (Iterator<Page> it = pages.iterator(); it.hasNext();) {
            Page page = it.next();
            if (adapter.getItemPosition() == -2) {
                it.remove();
                adapter.destroyItem(this, page.object);
            }
        }
        int count = adapter.getCount();
        if (count > 0) {
            setCurrentItemInternal(Math.min(curItem, count - 1), false, true, 0);
        } else {
            curItem = 0;
        }
        requestLayout();
    }

    /** Makes the pages next to the current one and destroys those further away. */
    private void populate() {
        if (adapter == null) {
            return;
        }
        int first = Math.max(0, curItem - 1);
        int last = Math.min(adapter.getCount() - 1, curItem + 1);
        for (Iterator<Page> it = pages.iterator(); it.hasNext();) {
            Page page = it.next();
            if (page.position < first || page.position > last) {
                it.remove();
                adapter.destroyItem(this, page.object);
            }
        }
        for (int position = first; position <= last; position++) {
            if (pageAt(position) == null) {
                pages.add(new Page(position, adapter.instantiateItem((ViewGroup) this, position)));
            }
        }
    }

    private Page pageAt(int position) {
        for (Page page : pages) {
            if (page.position == position) {
                return page;
            }
        }
        return null;
    }

    private Page pageOf(View child) {
        for (Page page : pages) {
            if (adapter.isViewFromObject(child, page.object)) {
                return page;
            }
        }
        return null;
    }

    private void setScrollState(int state) {
        if (scrollState != state) {
            scrollState = state;
            if (listener != null) {
                listener.onPageScrollStateChanged(state);
            }
        }
    }

    private void scrollAndReport(int x) {
        scrollTo(x, 0);
        int width = getWidth();
        if (width > 0 && listener != null) {
            int position = x / width;
            int offsetPixels = x - position * width;
            listener.onPageScrolled(position, offsetPixels / (float) width, offsetPixels);
        }
    }

    private void smoothScrollTo(int x, int velocity) {
        int startX = getScrollX();
        int dx = x - startX;
        if (dx == 0) {
            completeScroll();
            return;
        }
        setScrollState(SCROLL_STATE_SETTLING);
        // A fling settles at about the speed it was let go with; otherwise by distance.
        int duration = velocity > 0 ? 2000 * Math.abs(dx) / velocity
                : 200 + 200 * Math.abs(dx) / getWidth();
        scroller.startScroll(startX, 0, dx, 0, Math.min(duration, MAX_SETTLE_MILLIS));
        scheduleSettle();
    }

    private void scheduleSettle() {
        removeCallbacks(settleStep);
        postOnAnimation(settleStep);
    }

    /** Ends a settling scroll at its destination and turns idle. */
    private void completeScroll() {
        removeCallbacks(settleStep);
        if (scrollState == SCROLL_STATE_SETTLING) {
            scroller.abortAnimation();
            if (scroller.getCurrX() != getScrollX()) {
                scrollAndReport(scroller.getCurrX());
            }
        }
        populate();
        setScrollState(SCROLL_STATE_IDLE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        populate();
        int pageWidth = MeasureSpec.makeMeasureSpec(
                getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int pageHeight = MeasureSpec.makeMeasureSpec(
                getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(pageWidth, pageHeight);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Page page = adapter == null ? null : pageOf(child);
            if (page != null && child.getVisibility() != GONE) {
                int left = page.position * width + getPaddingLeft();
                child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(),
                        getPaddingTop() + child.getMeasuredHeight());
            }
        }
        if (scrollState == SCROLL_STATE_IDLE && (firstLayout || getScrollX() != curItem * width)) {
            scrollAndReport(curItem * width);
        }
        firstLayout = false;
    }

    /** Whether v, or a child of it under (x, y), can scroll by dx; a drag over it is left to it. */
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                int childX = x + v.getScrollX() - child.getLeft();
                int childY = y + v.getScrollY() - child.getTop();
                if (child.getVisibility() == VISIBLE && childX >= 0 && childX < child.getWidth()
                        && childY >= 0 && childY < child.getHeight()
                        && canScroll(child, true, dx, childX, childY)) {
                    return true;
                }
            }
        }
        return checkV && v.canScrollHorizontally(-dx);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (adapter == null || adapter.getCount() == 0) {
            return false;
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            endDrag();
            return false;
        }
        if (action != MotionEvent.ACTION_DOWN && (dragging || unableToDrag)) {
            return dragging;
        }
        trackVelocity(ev);
        if (action == MotionEvent.ACTION_DOWN) {
            touchDown(ev);
        } else if (action == MotionEvent.ACTION_MOVE) {
            checkDragStart(ev, true);
        } else if (action == MotionEvent.ACTION_POINTER_UP) {
            secondaryPointerUp(ev);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (adapter == null || adapter.getCount() == 0) {
            return false;
        }
        trackVelocity(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    checkDragStart(ev, false);
                }
                int index = ev.findPointerIndex(activePointerId);
                if (dragging && index >= 0) {
                    performDrag(ev.getX(index));
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int velocity = (int) velocityTracker.getXVelocity(activePointerId);
                    int upIndex = ev.findPointerIndex(activePointerId);
                    float distance = (upIndex >= 0 ? ev.getX(upIndex) : lastX) - initialX;
                    int width = getWidth();
                    int page = getScrollX() / width;
                    float offset = (getScrollX() - page * width) / (float) width;
                    int target;
                    if (Math.abs(distance) > flingDistance && Math.abs(velocity) > minFlingVelocity) {
                        // A fling goes on in its direction.
                        target = velocity > 0 ? page : page + 1;
                    } else {
                        // Otherwise the page turns once it was dragged more than 60% of the way.
                        target = offset >= (page >= curItem ? 0.6f : 0.4f) ? page + 1 : page;
                    }
                    endDrag();
                    setCurrentItemInternal(target, true, true, Math.abs(velocity));
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    endDrag();
                    setCurrentItemInternal(curItem, true, true, 0);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                int down = ev.getActionIndex();
                lastX = ev.getX(down);
                activePointerId = ev.getPointerId(down);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                secondaryPointerUp(ev);
                break;
            default:
                break;
        }
        return true;
    }

    private void touchDown(MotionEvent ev) {
        initialX = lastX = ev.getX();
        initialY = ev.getY();
        activePointerId = ev.getPointerId(0);
        unableToDrag = false;
        if (scrollState == SCROLL_STATE_SETTLING) {
            // A touch catches a settling page where it is.
            removeCallbacks(settleStep);
            scroller.forceFinished(true);
            startDrag();
        }
        // A drag caught while intercepting goes on when the same touch comes to onTouchEvent.
        dragging = scrollState == SCROLL_STATE_DRAGGING;
    }

    /** Starts a drag once the touch moved past the slop, mostly sideways. */
    private void checkDragStart(MotionEvent ev, boolean intercepting) {
        int index = ev.findPointerIndex(activePointerId);
        if (index < 0) {
            return;
        }
        float x = ev.getX(index);
        float y = ev.getY(index);
        float dx = x - lastX;
        float xDiff = Math.abs(dx);
        float yDiff = Math.abs(y - initialY);
        if (intercepting && dx != 0 && canScroll(this, false, (int) dx, (int) x, (int) y)) {
            // A child that can scroll this way gets the gesture.
            lastX = x;
            unableToDrag = true;
        } else if (xDiff > touchSlop && xDiff * 0.5f > yDiff) {
            startDrag();
            lastX = x > initialX ? initialX + touchSlop : initialX - touchSlop;
            performDrag(x);
        } else if (yDiff > touchSlop) {
            unableToDrag = true;
        }
    }

    private void startDrag() {
        dragging = true;
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
        setScrollState(SCROLL_STATE_DRAGGING);
    }

    private void performDrag(float x) {
        int width = getWidth();
        if (width == 0) {
            return;
        }
        float scrollX = getScrollX() + lastX - x;
        lastX = x;
        int lastPage = adapter.getCount() - 1;
        float leftBound = Math.max(0, curItem - 1) * width;
        float rightBound = Math.min(lastPage, curItem + 1) * width;
        boolean glow = getOverScrollMode() != OVER_SCROLL_NEVER;
        if (scrollX < leftBound) {
            if (glow && leftBound == 0) {
                leftEdge.onPull((leftBound - scrollX) / width);
                postInvalidateOnAnimation();
            }
            scrollX = leftBound;
        } else if (scrollX > rightBound) {
            if (glow && rightBound == lastPage * width) {
                rightEdge.onPull((scrollX - rightBound) / width);
                postInvalidateOnAnimation();
            }
            scrollX = rightBound;
        }
        // The fraction a whole pixel scroll drops is kept for the next move.
        lastX += scrollX - (int) scrollX;
        scrollAndReport((int) scrollX);
    }

    private void endDrag() {
        dragging = false;
        unableToDrag = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
        leftEdge.onRelease();
        rightEdge.onRelease();
        postInvalidateOnAnimation();
    }

    private void trackVelocity(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
    }

    private void secondaryPointerUp(MotionEvent ev) {
        int index = ev.getActionIndex();
        if (ev.getPointerId(index) == activePointerId) {
            int other = index == 0 ? 1 : 0;
            lastX = ev.getX(other);
            activePointerId = ev.getPointerId(other);
            if (velocityTracker != null) {
                velocityTracker.clear();
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        int width = getWidth();
        boolean more = false;
        if (!leftEdge.isFinished()) {
            // Turned a quarter anticlockwise, the glow's top edge runs down the left of page 0.
            int save = canvas.save();
            canvas.rotate(270);
            canvas.translate(-height - getPaddingTop(), 0);
            leftEdge.setSize(height, width);
            more |= leftEdge.draw(canvas);
            canvas.restoreToCount(save);
        }
        if (!rightEdge.isFinished() && adapter != null) {
            // Turned a quarter clockwise, it runs down the right of the last page.
            int save = canvas.save();
            canvas.rotate(90);
            canvas.translate(getPaddingTop(), -adapter.getCount() * width);
            rightEdge.setSize(height, width);
            more |= rightEdge.draw(canvas);
            canvas.restoreToCount(save);
        }
        if (more) {
            postInvalidateOnAnimation();
        }
    }
}
