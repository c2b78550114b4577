/*
 * Vertical pager that stacks its children one screen-height apart and moves between them by
 * scrolling its own content. onInterceptTouchEvent claims a gesture once vertical movement passes
 * the touch slop, and onTouchEvent then scrolls by the finger's movement. On release it picks the
 * previous page, the next page or the nearest page from the fling velocity. scrollToPage starts a
 * Scroller animation that computeScroll advances frame by frame, and it tells the subclass about
 * the new page through onPageChanged. pageCount starts at 1 and is package-visible so other code
 * can change it.
 */
package com.bribetix.scene.frame.pattern.lockview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.bribetix.scene.frame.hearbeart.R;

public abstract class PagedScrollLayout extends ViewGroup {

    /**
     * Called from scrollToPage with the clamped page as soon as the animation starts, not when it
     * ends.
     */
    public abstract void onPageChanged(final int page);

    public PagedScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewGroups skip onDraw by default; this turns drawing back on, but only for the inflated
        // constructor.
        setWillNotDraw(false);
        this.context = context;
        init();
    }

    public PagedScrollLayout(Context context) {
        super(context);
        this.context = context;
        init();
    }
    Context context;
    private Scroller scroller = null;
    private VelocityTracker velocityTracker = null;

    private void init() {
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Fixed page height from resources; onMeasure uses it in place of whatever height the
        // parent offers.
        layoutHeight = getResources().getDimensionPixelSize(R.dimen.message_layout_height);
    }
    int layoutHeight;
    int pageCount = 1;
    int currentPage = 0;
    private int touchSlop;
    private boolean isDragging;
    private float lastTouchY;

    @Override
    protected void onMeasure(final int widthSpec, final int heightSpec) {
        // The height spec is ignored, so the view is always layoutHeight tall.
        setMeasuredDimension(MeasureSpec.getSize(widthSpec), layoutHeight);
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(layoutHeight, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        int y = 0;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                // Child i's top is i * getHeight(); with a height of 300, child 2 sits at y=600,
                // which scrollToPage reaches as scrollY 600.
                child.layout(0, y, getWidth(), y + getHeight());
            }
            // Advanced even for GONE children, so a page index always equals the child index.
            y += getHeight();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev) {
        final int action = ev.getAction();

        // Once a drag has been claimed, further moves are intercepted without re-checking the
        // slop.
        if (action == MotionEvent.ACTION_MOVE && isDragging) {
            return true;
        }

        switch (action) {
            case MotionEvent.ACTION_MOVE: {
                final float y = ev.getY();
                final int yDiff = (int) Math.abs(y - lastTouchY);

                if (yDiff > touchSlop) {
                    isDragging = true;
                    // Resetting the anchor at the slop point keeps the first scroll step from
                    // jumping by the slop distance.
                    lastTouchY = y;
                }
                break;
            }

            case MotionEvent.ACTION_DOWN: {
                addVelocitySample(ev);
                lastTouchY = ev.getY();
                // Touching while an animation still runs catches the content at once as a drag.
                isDragging = !scroller.isFinished();
                break;
            }

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                isDragging = false;
                releaseVelocityTracker();
                break;
            }
        }
        return isDragging;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent ev) {

        if (!isDragging) {
            // Events outside a drag fall through to the default handling.
            return super.onTouchEvent(ev);
        }

        addVelocitySample(ev);

        switch (ev.getAction()) {

            case MotionEvent.ACTION_DOWN: {
                // With a single page there is nothing to page to, so the gesture is refused.
                isDragging = (pageCount > 1);
                if (isDragging) {
                    if (scroller != null && !scroller.isFinished()) {
                        scroller.abortAnimation();
                    }
                    lastTouchY = ev.getY();
                } else {
                    return false;
                }
                break;
            }

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                if (isDragging) {
                    // Pixels per second; positive means the finger moved down, which goes to the
                    // previous page, and each direction needs more than 100 px/s.
                    final int velocity = getScrollVelocity();
                    if (currentPage > 0 && velocity > 100) {
                        scrollToPage(currentPage - 1);
                    } else if (currentPage < pageCount - 1 && velocity < -100) {
                        scrollToPage(currentPage + 1);
                    } else {
                        snapToNearestPage();
                    }
                }
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                if (isDragging) {
                    final float y = ev.getY();
                    // Positive when the finger moves up, which scrolls toward later pages.
                    int deltaY = (int) (lastTouchY - y);
                    // Dampen the drag past the first or last page
                    if ((currentPage == 0 && deltaY < 0)
                            || (currentPage == pageCount - 1 && deltaY > 0) || pageCount == 1) {
                        // Integer halving damps overscroll, e.g. a raw delta of -7 becomes -3.
                        deltaY = deltaY / 2;
                    }
                    scrollBy(0, deltaY);
                    lastTouchY = y;
                }
                break;
            }
        }
        return true;
    }

    private void snapToNearestPage() {
        // Rounds to the closest page; with height 400 and scrollY 650, (650 + 200) / 400 gives
        // page 2.
        final int nearestPage = (getScrollY() + getHeight() / 2) / getHeight();
        scrollToPage(nearestPage);
    }

    void scrollToPage(final int whichPage) {
        currentPage = whichPage;
        // Clamps the target into 0..pageCount-1.
        currentPage = currentPage > pageCount - 1 ? pageCount - 1 : (currentPage < 0 ? 0 : currentPage);
        final int dy = currentPage * getHeight() - getScrollY();
        // The animation takes 2 ms per pixel, so 300 px lasts 600 ms and a zero distance ends at
        // once.
        scroller.startScroll(0, getScrollY(), 0, dy, Math.abs(dy) * 2);
        onPageChanged(currentPage);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            // Asks for another frame so computeScroll keeps running until the Scroller reports it
            // is finished.
            postInvalidate();
        }
    }

    private void addVelocitySample(final MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    private int getScrollVelocity() {
        // A unit of 1000 makes the reported velocity pixels per second.
        velocityTracker.computeCurrentVelocity(1000);
        return (int) velocityTracker.getYVelocity();
    }

    private void releaseVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

}
