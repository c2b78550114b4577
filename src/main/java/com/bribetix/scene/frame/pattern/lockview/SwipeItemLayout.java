package com.bribetix.scene.frame.pattern.lockview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.bribetix.scene.frame.hearbeart.R;

/**
 * Row whose detail view is dragged horizontally; dragging left by a quarter of the screen width
 * opens it, dragging right by the same amount closes it, and anything less snaps back.
 */
public abstract class SwipeItemLayout extends RelativeLayout {
    private Scroller scroller;
    private boolean swiping = false;
    private boolean thresholdReached = false;
    private View detailView;
    private int downX;
    private int downY;
    private ImageView openView;
    private ImageView closeView;
    /**
     * Distance user must drag before message activates.
     */
    private int threshold;
    /**
     * State towards end of animation.
     */
    SwipeState state = SwipeState.NORMAL;
    boolean ready = true;
    /**
     * Depending on touch slop for activating.
     */
    private int touchSlop;
    /**
     * Width of swipe item
     */
    int width = ScreenConfig.getInstance().screenWidth;

	/**
	 * Called after a swipe settles into the open or close state.
	 * 
	 * @param open
	 *            Whether the item settled open.
	 */
	public abstract void onSwipeSettled(boolean open);

	public SwipeItemLayout(Context context) {
		this(context, null);
	}

	public SwipeItemLayout(Context context,
			AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SwipeItemLayout(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		scroller = new Scroller(context);
		// For example, a screen width of 1080 gives a threshold of 270 pixels.
		threshold = width * 1 / 4;
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	public void bindViews() {

		detailView = findViewById(R.id.message_item_detail);

		// bindViews must run after the layout is inflated, and before any touch or alpha update
		// uses these views.
		if (detailView == null)
			throw new NullPointerException("The item detail is not exits!");

		openView = (ImageView) findViewById(R.id.message_item_open);
		if (openView == null)
			throw new NullPointerException("The item open is not exits!");
		closeView = (ImageView) findViewById(R.id.message_item_close);
		if (closeView == null)
			throw new NullPointerException("The item close is not exits!");

		resetAlpha();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = (int) event.getX();
			downY = (int) event.getY();
			// While a settle animation is running, the down event goes straight to the children.
			if (!scroller.isFinished()) {
				return super.dispatchTouchEvent(event);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Starts swiping and stops vertical scroll when swiping
			if (Math.abs(event.getX() - downX) > touchSlop
					&& Math.abs(event.getY() - downY) < touchSlop) {
				swiping = true;
			}
			break;
		}

		return super.dispatchTouchEvent(event);

	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		if (!swiping) {
			return super.onTouchEvent(ev);
		}

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = (int) ev.getX();
			break;

		case MotionEvent.ACTION_MOVE:
			int x = (int) ev.getX();
			// Moves by the delta since the last event; the positive delta for a leftward finger
			// scrolls the content left.
			int dx = downX - x;
			downX = x;

			detailView.scrollBy(dx, 0);
			int offset = detailView.getScrollX();
			updateAlpha(offset);

			// Haptic feedback fires once per gesture, at the moment the threshold is crossed.
			if (!thresholdReached) {
				if (Math.abs(offset) >= threshold) {
					thresholdReached = true;
					performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,
							HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING | HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
				}
			}
			break;

		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			// Cancel settles the same way as up, so an interrupted drag never stays half-open.
			settle();
			swiping = false;
			thresholdReached = false;
			break;
		}

		return true;
	}

	/**
	 * Makes item irresponsive to touch events for a set amount of time.
	 */
	private void scheduleUnlock(final int delay) {
		ready = false;

		// Stays locked for 500 ms longer than the animation.
		postDelayed(new EnableSwipeRunnable(this), delay + 500);
	}

	/**
	 * Calls onSwipeSettled after the given delay.
	 */
	private void scheduleCallback(final int delay, boolean open) {
		postDelayed(new SwipeStateRunnable(this, open), delay);
	}

	/**
	 * Open the message.
	 * 
	 * @param distance
	 *            Current scroll offset of the detail view.
	 */
	private void animateOpen(int distance) {
		state = SwipeState.OPEN;
		// Either determined by how far the user still needs to go or max
		// duration
		int duration = Math.min(width + distance, 500);
		scroller.startScroll(detailView.getScrollX(), 0, -duration, 0,
				Math.abs(duration) * 2);
		updateAlpha(-width);
		postInvalidate();
		scheduleCallback(Math.abs(duration) * 2, true);
		scheduleUnlock(Math.abs(duration) * 2);
	}
	
	/**
	 * Close the message.
	 * 
	 * @param distance
	 *            Current scroll offset of the detail view.
	 */
	private void animateClose(int distance) {
		state = SwipeState.CLOSE;
		// A distance of 600 with width 1080 gives 480, scrolled right over 480 ms.
		int duration = Math.min(width - distance, 500);
		scroller.startScroll(detailView.getScrollX(), 0,
				duration, 0, Math.abs(duration));
		updateAlpha(width);
		postInvalidate();
		scheduleCallback(Math.abs(duration), false);
		scheduleUnlock(Math.abs(duration));
	}

	/**
	 * Get back to normal without changing states.
	 */
	private void animateReset(int distance) {
		state = SwipeState.NORMAL;
		int duration = Math.min(distance, 500);
		// Starts at the current offset and scrolls back to 0, taking up to 500 ms.
		scroller.startScroll(distance, 0, -distance, 0, Math.abs(duration));
		invalidate();
		
		// No alpha animator, so reset alpha.
		resetAlpha();
	}

	/**
	 * Scrolls the detail view back in from the left edge.
	 */
	protected void bounceBack() {
		// The content re-enters from -width toward 0 over 500 ms.
		stopScroll();
		scroller.startScroll(-width, 0, width, 0, 500);
	}

	private void stopScroll() {
		// Abort a running scroll and put the detail view back in place.
		if (!scroller.isFinished()) {
			scroller.abortAnimation();
			detailView.scrollTo(0, 0);
		}
	}

	private void settle() {
		int offset = detailView.getScrollX();

		// A positive offset means the content was dragged left, which closes the item.
		if (offset >= threshold) {
			animateClose(offset);
		} else if (offset <= -threshold) {
			animateOpen(offset);
		} else {
			animateReset(offset);
		}
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			detailView.scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();

			if (scroller.isFinished()) {
				resetAlpha();

				// After a close finishes, the content bounces back in from the other edge; other
				// end states snap to 0.
				if (state == SwipeState.CLOSE) {
					state = SwipeState.NORMAL;
					bounceBack();
				} else {
					// Make sure state is correct.
					detailView.scrollTo(0, 0);
				}
			}
		}
	}

	/**
	 * @param offset
	 *            Scrolled pixels. Negative shows the open icon, positive the
	 *            close icon.
	 */
	private void updateAlpha(int offset) {
		// The ratio of offset to width drives icon alpha, for example -540/1080 gives the open
		// icon alpha 0.5.
		float percent = offset / (width * 1.0f);
		if (percent < 0) {
			setOpenIconAlpha(Math.abs(percent));
		} else {
			setCloseIconAlpha(percent);
		}
	}

	private void resetAlpha() {
		setOpenIconAlpha(0f);
		setCloseIconAlpha(0f);
	}

	private void setOpenIconAlpha(float alpha) {
		openView.setAlpha(alpha);
	}

	private void setCloseIconAlpha(float alpha) {
		closeView.setAlpha(alpha);
	}

	public boolean isSwiping() {
		return swiping;
	}
	
	/**
	 * True while the item is not swiping but still locked after a settle
	 * animation.
	 */
	public boolean isIdle() {
		// Idle here means a finished gesture that is still inside the post-settle lock.
		return !swiping && !ready;
	}
}
