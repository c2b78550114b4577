/*
 * Full-screen layer that the user drags to the right to unlock. Dragging scrolls the content
 * between 0 (open) and minus its width (closed), and rounded progress is reported to a
 * SlideListener. On release, fling speed and distance, or else the halfway point, decide whether
 * the layer snaps open or closed. Closing animates through the Scroller, which computeScroll
 * advances each frame, and then posts an UnlockBroadcastRunnable after the animation's duration.
 * Touches in the top band, down to the bottom of the message area, are never intercepted. One
 * active pointer and a velocity tracker carry the drag state between events.
 */
package com.bribetix.scene.frame.pattern.lockview;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.VelocityTrackerCompat;
import android.support.v4.view.ViewConfigurationCompat;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.view.animation.Interpolator;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.bribetix.scene.frame.hearbeart.R;
import com.bribetix.scene.frame.pattern.LockerApplication;
import com.bribetix.scene.frame.pattern.preferences.BasedPreferences;

import java.math.BigDecimal;

public class SlidingLayer extends RelativeLayout {
    /**
     * Shared by every instance and used by the Scroller for the snap animation.
     */
    private static final Interpolator SCROLL_INTERPOLATOR = new QuinticEaseOutInterpolator();
    /**
     * The pointer whose X drives the drag; INVALID_POINTER_ID when no gesture is being tracked.
     */
    protected int activePointerId = MotionEvent.INVALID_POINTER_ID;
    private Handler handler = new Handler();
    private float initialMotionX = -1;
    /**
     * Set by smoothScrollTo and reused by setOpen as the delay before the unlock runnable runs.
     */
    private int scrollDuration;
    private int minFlingVelocity;
    protected int maxFlingVelocity;
    /**
     * Minimum total horizontal travel, 25 dp, for a release to count as a fling.
     */
    private int flingDistance;
    protected VelocityTracker velocityTracker;
    private int touchSlop;
    private float lastMotionX = -1;
    private boolean isDragging;
    /**
     * Open means scrollX is 0; closed means the content is scrolled to minus the view width.
     */
    private boolean isOpen = true;
    private Scroller scroller;
    private SlideListener interactListener;
    private ScreenConfig screenConfig;
    Context appContext;
    private BasedPreferences prefs;
    /**
     * Read once at construction; onTouchEvent handles touches only when it is 0.
     */
    private int unlockStyle;
    private int unlockMyLover;

    public SlidingLayer(Context context) {
        this(context, null);
    }

    public SlidingLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller();
        screenConfig = ScreenConfig.getInstance();
        appContext = context.getApplicationContext();
        prefs = new BasedPreferences(LockerApplication.getInstance());
        unlockMyLover = prefs.getInt("UNLOCK_MYLOVER", 0);
        unlockStyle = prefs.getInt("UNLOCK_STYLE", 0);
    }

    private void initScroller() {
        setWillNotDraw(false);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        setFocusable(true);
        final Context context = getContext();
        this.scroller = new Scroller(context, SCROLL_INTERPOLATOR);
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        // The paging touch slop is the distance a finger must move before a drag starts.
        this.touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(configuration);
        this.minFlingVelocity = configuration
                .getScaledMinimumFlingVelocity();
        this.maxFlingVelocity = configuration
                .getScaledMaximumFlingVelocity();
        this.flingDistance = (int) (25 * context.getResources()
                .getDisplayMetrics().density);
    }

    private void setOpen(boolean open, boolean animate, int velocity) {
        // The listener is called before the scroll starts: onSlideStart when opening and
        // onSlideEnd when closing.
        if (open) {
            if (interactListener != null) {
                interactListener.onSlideStart();
            }
        } else {
            if (interactListener != null) {
                interactListener.onSlideEnd();
            }
        }
        this.isOpen = open;
        // Closing scrolls the content fully out by the view width; opening returns it to 0.
        final int dx = (!this.isOpen ? -this.getWidth() : 0);
        // Without animation, or when smoothScrollTo returns early because nothing moves,
        // scrollDuration keeps its previous value, and that value sets the runnable's delay.
        if (animate)
            smoothScrollTo(dx, velocity);
        else
            scrollTo(dx, 0);
        // The runnable runs after the close animation, using the duration smoothScrollTo just set.
        if (!open)
            handler.postDelayed(new UnlockBroadcastRunnable(this), scrollDuration);
    }

    public void setOnInteractListener(SlideListener listener) {
        this.interactListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The band is 240 dp plus the message layout height, measured in screen coordinates
        // through getRawY.
        final int slidingViewGap = (int) (screenConfig.density * 240);
        final int height = getResources().getDimensionPixelSize(R.dimen.message_layout_height);
        if(ev.getRawY() < slidingViewGap) {
            return false;
        }
        // Example at density 3 with a 600 px message height: any touch with a raw Y below 1320 is
        // left to the children.
        if(ev.getRawY() < slidingViewGap + height) {
            return false;
        }

        final int action = ev.getAction();
        // Once a drag is under way, every further move belongs to this layer.
        if ((action == MotionEvent.ACTION_MOVE) && this.isDragging)
            return true;
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_MOVE:
                final int activePointerId = this.activePointerId;
                if (activePointerId != MotionEvent.INVALID_POINTER_ID) {
                    final int pointerIndex = MotionEventCompat.findPointerIndex(ev, activePointerId);
                    if (pointerIndex != -1) {
                        final float x = MotionEventCompat.getX(ev, pointerIndex);
                        final float dx = (x - this.lastMotionX);
                        final float xDiff = Math.abs(dx);
                        // Only a rightward move past the slop starts a drag, so leftward motion
                        // stays with the children; the parent is then told not to take the
                        // gesture.
                        if ((xDiff > this.touchSlop) && (dx > 0)) {
                            this.isDragging = true;
                            this.lastMotionX = x;
                            ensureVelocityTracker();
                            this.velocityTracker.addMovement(ev);
                            final ViewParent parent = this.getParent();
                            if (parent != null) {
                                parent.requestDisallowInterceptTouchEvent(true);
                            }
                        }
                    }
                }
                break;

            case MotionEvent.ACTION_DOWN: {
                final float x = ev.getX();
                this.lastMotionX = this.initialMotionX = x;
                this.activePointerId = ev.getPointerId(0);
                initVelocityTracker();
                this.velocityTracker.addMovement(ev);
                // A down during a running snap animation is intercepted at once, so the user can
                // catch the layer mid-scroll.
                this.isDragging = !this.scroller.isFinished();
                break;
            }

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                this.isDragging = false;
                this.activePointerId = MotionEvent.INVALID_POINTER_ID;
                recycleVelocityTracker();
                break;

            case MotionEvent.ACTION_POINTER_UP:
                handlePointerUp(ev);
                break;
            default:
                break;
        }
        // Returning true hands the rest of the gesture to onTouchEvent.
        return this.isDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only the sliding unlock style is driven by this layer
        if(unlockStyle != 0) {
            return false;
        }

        // The tracker may be null here when interception did not create it, so it is obtained on
        // demand.
        ensureVelocityTracker();
        this.velocityTracker.addMovement(ev);

        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                this.isDragging = !scroller.isFinished();
                if (this.isDragging) {
                    final ViewParent parent = this.getParent();
                    if (parent != null)
                        parent.requestDisallowInterceptTouchEvent(true);
                }
                // Stopping the animation leaves the content where it is, so the drag continues
                // from that offset.
                if (!scroller.isFinished())
                    scroller.abortAnimation();
                lastMotionX = initialMotionX = (int) ev.getX();
                this.activePointerId = ev.getPointerId(0);
                break;
            case MotionEvent.ACTION_MOVE:
                final int activePointerId = this.activePointerId;
                final int pointerIndex = ev.findPointerIndex(activePointerId);
                if (pointerIndex != -1) {
                    final int x = (int) ev.getX(pointerIndex);
                    // Moving right makes deltaX negative, so scrollX falls toward minus the width.
                    int deltaX = (int) (lastMotionX - x);
                    final int xDiff = Math.abs(deltaX);
                    if (!this.isDragging && (xDiff > this.touchSlop)) {
                        this.isDragging = true;
                    }
                    if (this.isDragging) {
                        this.lastMotionX = x;
                        final float oldScrollX = getScrollX();
                        final float scrollX = oldScrollX + deltaX;
                        final float leftBound = -getWidth();
                        final float rightBound = 0;
                        // The value is clamped between minus the width and 0: with a width of
                        // 1080, a scrollX of -1200 becomes -1080.
                        final float clampedScrollX = scrollX > rightBound ? rightBound
                                               : (scrollX < leftBound ? leftBound : scrollX);
                        scrollTo((int) clampedScrollX, 0);
                        if (interactListener != null) {
                            // Example with a screenWidth of 1080: a clamped scrollX of -324 gives
                            // 0.7 after rounding to one decimal, and the listener receives about
                            // 0.3, the share already slid.
                            float screenClampedScrollX = (clampedScrollX + screenConfig.screenWidth)
                                                         * 1.0f / screenConfig.screenWidth;
                            BigDecimal progress = new BigDecimal(screenClampedScrollX);
                            progress.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                            progress = progress.setScale(1, BigDecimal.ROUND_HALF_UP);
                            float fProgress = progress.floatValue();
                            interactListener.onSlideProgress(1.0f - fProgress);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (this.isDragging) {
                    final VelocityTracker velocityTracker = this.velocityTracker;
                    // The velocity is in pixels per second, capped at the maximum fling velocity.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    final int initialVelocity = (int) VelocityTrackerCompat.getXVelocity(velocityTracker, this.activePointerId);
                    final int scrollX = getScrollX();
                    this.lastMotionX = ev.getX();
                    // Total travel since the down, used with the velocity to tell a fling from a
                    // slow drag.
                    final int totalDelta = (int) (lastMotionX - initialMotionX);
                    final boolean open = shouldSnapOpen(scrollX, initialVelocity, totalDelta);
                    setOpen(open, true, initialVelocity);
                    this.activePointerId = MotionEvent.INVALID_POINTER_ID;
                    resetDrag();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (this.isDragging) {
                    // A cancel snaps back to the current state with zero velocity, which gives the
                    // 600 ms default duration.
                    setOpen(this.isOpen, true, 0);
                    this.activePointerId = MotionEvent.INVALID_POINTER_ID;
                    resetDrag();
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN: {
                final int index = MotionEventCompat.getActionIndex(ev);
                final float x = MotionEventCompat.getX(ev, index);
                lastMotionX = x;
                // The newest pointer takes over the drag, starting from its own X.
                this.activePointerId = MotionEventCompat.getPointerId(ev, index);
                break;
            }
            case MotionEvent.ACTION_POINTER_UP:
                handlePointerUp(ev);
                // After handlePointerUp picks the remaining pointer, lastMotionX is read again
                // from that pointer.
                lastMotionX = MotionEventCompat.getX(ev, MotionEventCompat.findPointerIndex(ev, this.activePointerId));
                break;
        }
        return true;
    }

    private boolean shouldSnapOpen(float scrollX, int velocity, int totalDelta) {
        boolean shouldSnapOpen;
        // Example with a width of 1000: a release at scrollX -600 with no fling gives -600 > -500,
        // which is false, so the layer closes. A fling past 25 dp closes it when the velocity is
        // positive (rightward) and opens it otherwise.
        if ((Math.abs(totalDelta) > this.flingDistance)
                && (Math.abs(velocity) > this.minFlingVelocity))
            shouldSnapOpen = !(velocity > 0);
        else
            shouldSnapOpen = scrollX > (-getWidth() / 2);
        return shouldSnapOpen;
    }

    private void smoothScrollTo(int dx, int velocity) {
        // Does nothing when there are no children or the layer is already at the target, leaving
        // scrollDuration unchanged.
        if (getChildCount() == 0)
            return;
        final int oldScrollX = getScrollX();
        final int delta = dx - oldScrollX;
        if (delta == 0)
            return;
        final int width = getWidth();
        final int dWidth = width / 2;
        // sx is the travelled share of the width, capped at 1.
        final float sx = Math.min(1f, (1.0f * Math.abs(delta)) / width);
        // Through easeOut, the distance runs from about 0.38 to 0.62 of the width as sx goes from
        // 0 to 1.
        final float distance = dWidth
                               + (dWidth * easeOut(sx));
        velocity = Math.abs(velocity);
        if (velocity > 0) {
            final float d = Math.abs(distance / velocity);
            // Example: a width of 1000 and a delta of 1000 give a distance of about 617; at a
            // velocity of 5000, round(123.4) is 123, and times 4 gives 492 ms. Slower releases hit
            // the 600 ms cap below.
            this.scrollDuration = (Math.round(1000 * d) * 4);
        } else {
            this.scrollDuration = (600);
        }
        this.scrollDuration = (Math.min(this.scrollDuration, 600));
        this.scroller.startScroll(oldScrollX, 0, delta, 0,
                this.scrollDuration);
        this.invalidate();
    }

    private float easeOut(float sx) {
        // Maps sx from 0 to 1 onto the sine of an angle between about -0.236 and 0.236 radians,
        // giving about -0.233 to 0.233.
        return (float) Math.sin((float) ((sx - 0.5f) * 0.4712389167638204));
    }

    private void resetDrag() {
        this.isDragging = false;
        recycleVelocityTracker();
    }

    private void handlePointerUp(MotionEvent ev) {
        final int index = MotionEventCompat.getActionIndex(ev);
        final int pointerId = MotionEventCompat.getPointerId(ev, index);
        if (pointerId == activePointerId) {
            // Only two pointers are considered: whichever of indices 0 and 1 was not lifted
            // becomes active.
            final int newPointerIndex = (index == 0) ? 1 : 0;
            lastMotionX = MotionEventCompat.getX(ev, newPointerIndex);
            activePointerId = MotionEventCompat.getPointerId(ev, newPointerIndex);
            if (velocityTracker != null) {
                // Clearing keeps the lifted pointer's motion out of the new pointer's velocity.
                velocityTracker.clear();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the offered size, then measures the children at exactly that width and height,
        // since getChildMeasureSpec with a fixed dimension returns an exact spec.
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        super.onMeasure(
                getChildMeasureSpec(widthMeasureSpec, 0, width),
                getChildMeasureSpec(heightMeasureSpec, 0, height));
    }

    @Override
    public void computeScroll() {
        // Each frame moves the scroll to the Scroller's current position and invalidates, so this
        // runs again until the animation finishes.
        if (!this.scroller.isFinished() && this.scroller.computeScrollOffset()) {
            final int oldX = getScrollX();
            final int oldY = getScrollY();
            final int x = this.scroller.getCurrX();
            final int y = this.scroller.getCurrY();

            if ((oldX != x) || (oldY != y))
                scrollTo(x, y);
            invalidate(getLeft() + oldX, getTop() + oldY, getRight() - oldX, getBottom()
                                                                             - oldY);
        }
    }

    private void initVelocityTracker() {
        // An existing tracker is reused by clearing it, so each down starts with fresh samples.
        if (velocityTracker == null)
            velocityTracker = VelocityTracker.obtain();
        else velocityTracker.clear();
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            // A recycled tracker goes back to the platform pool, so the field is set to null to
            // stop any later use.
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private void ensureVelocityTracker() {
        if (velocityTracker == null)
            velocityTracker = VelocityTracker.obtain();
    }
}
