package com.bribetix.scene.frame.pattern.lockview;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.Property;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.FrameLayout;

/**
 * Wraps one child and answers a touch with a growing circle over it. The child's click runs when
 * the ripple has ended.
 */
public class MaterialRippleLayout extends FrameLayout {
	private static final int RIPPLE_DURATION = 350;
	private static final int FADE_DURATION = 75;
	private static final int HOVER_DURATION = 2500;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Point touchPoint = new Point();
	private final Property radiusProperty = new RippleRadiusProperty(this, Float.class, "radius");
	private final Property alphaProperty = new RippleAlphaProperty(this, Integer.class, "rippleAlpha");
	private final GestureDetector gestureDetector;

	View childView;
	int defaultRippleAlpha = 0x33;
	boolean hoverEnabled = true;
	boolean delayClick = true;
	boolean ripplePersistent = false;
	boolean inAdapterView = false;
	boolean prePressed;
	boolean longClickPerformed;

	private float radius;
	private boolean eventCancelled;
	private AnimatorSet rippleAnimator;
	private ObjectAnimator hoverAnimator;
	private RippleLongPressRunnable pendingPressEvent;

	public MaterialRippleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		paint.setColor(Color.BLACK);
		paint.setAlpha(defaultRippleAlpha);
		gestureDetector = new GestureDetector(context, new RippleGestureListener(this));
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		childView = child;
		super.addView(child, index, params);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || childView == null || !childView.isEnabled())
			return super.onTouchEvent(event);
		boolean inBounds = event.getX() >= 0 && event.getY() >= 0 && event.getX() < getWidth()
				&& event.getY() < getHeight();
		if (inBounds)
			touchPoint.set((int) event.getX(), (int) event.getY());
		if (gestureDetector.onTouchEvent(event) || longClickPerformed)
			return true;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			eventCancelled = false;
			pendingPressEvent = new RippleLongPressRunnable(this, event);
			if (inScrollingContainer()) {
				cancelPressedEvent();
				prePressed = true;
				postDelayed(pendingPressEvent, ViewConfiguration.getTapTimeout());
			} else {
				pendingPressEvent.run();
			}
			break;
		case MotionEvent.ACTION_UP:
			RippleClickRunnable clickEvent = new RippleClickRunnable(this);
			if (prePressed) {
				childView.setPressed(true);
				postDelayed(new ResetPressedRunnable(this), ViewConfiguration.getPressedStateDuration());
			}
			if (inBounds) {
				startRipple(clickEvent);
				if (!delayClick)
					clickEvent.run();
			} else {
				setRadius(0);
			}
			cancelPressedEvent();
			break;
		case MotionEvent.ACTION_MOVE:
			if (!inBounds && !eventCancelled) {
				eventCancelled = true;
				cancelPressedEvent();
				if (hoverAnimator != null)
					hoverAnimator.cancel();
				setRadius(0);
				childView.setPressed(false);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			cancelPressedEvent();
			childView.setPressed(false);
			if (!ripplePersistent)
				setRadius(0);
			break;
		}
		return true;
	}

	/**
	 * While the finger rests, the circle grows slowly towards the far corner.
	 */
	void startHover() {
		if (eventCancelled)
			return;
		if (hoverAnimator != null)
			hoverAnimator.cancel();
		hoverAnimator = ObjectAnimator.ofFloat(this, radiusProperty, radius, endRadius());
		hoverAnimator.setDuration(HOVER_DURATION);
		hoverAnimator.start();
	}

	/**
	 * Grows the circle over the whole view, fades it out, then runs endAction (if clicks wait for
	 * the ripple).
	 */
	void startRipple(Runnable endAction) {
		if (eventCancelled)
			return;
		if (hoverAnimator != null)
			hoverAnimator.cancel();
		if (rippleAnimator != null)
			rippleAnimator.cancel();
		setRippleAlpha(defaultRippleAlpha);
		Animator grow = ObjectAnimator.ofFloat(this, radiusProperty, radius, endRadius());
		grow.setDuration(RIPPLE_DURATION);
		Animator fade = ObjectAnimator.ofInt(this, alphaProperty, defaultRippleAlpha, 0);
		fade.setDuration(FADE_DURATION);
		rippleAnimator = new AnimatorSet();
		rippleAnimator.addListener(new RippleAnimatorListener(this, endAction));
		if (ripplePersistent)
			rippleAnimator.play(grow);
		else
			rippleAnimator.playSequentially(grow, fade);
		rippleAnimator.start();
	}

	void cancelPressedEvent() {
		if (pendingPressEvent != null) {
			removeCallbacks(pendingPressEvent);
			prePressed = false;
		}
	}

	AdapterView findParentAdapterView() {
		ViewParent parent = getParent();
		while (parent != null && !(parent instanceof AdapterView)) {
			parent = parent.getParent();
		}
		return (AdapterView) parent;
	}

	private boolean inScrollingContainer() {
		ViewParent parent = getParent();
		while (parent instanceof ViewGroup) {
			if (((ViewGroup) parent).shouldDelayChildPressedState())
				return true;
			parent = parent.getParent();
		}
		return false;
	}

	private float endRadius() {
		float dx = Math.max(touchPoint.x, getWidth() - touchPoint.x);
		float dy = Math.max(touchPoint.y, getHeight() - touchPoint.y);
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	public void setDefaultRippleAlpha(int alpha) {
		defaultRippleAlpha = alpha;
		setRippleAlpha(alpha);
	}

	public int getRippleAlpha() {
		return paint.getAlpha();
	}

	public void setRippleAlpha(Integer alpha) {
		paint.setAlpha(alpha);
		invalidate();
	}

	public float getRadius() {
		return radius;
	}

	public void setRadius(float radius) {
		this.radius = radius;
		invalidate();
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		if (radius > 0)
			canvas.drawCircle(touchPoint.x, touchPoint.y, radius, paint);
	}
}
