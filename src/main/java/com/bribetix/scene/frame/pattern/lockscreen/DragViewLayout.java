package com.bribetix.scene.frame.pattern.lockscreen;

import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Camera drag handle: holds the lock content (child 0), the camera hint (child 1) and the drag
 * view (child 2, resting at the bottom right). Dragging the drag view up lifts the content with it
 * (DragCallback); reaching the top tells the OnCameraOpenedListener once. Dragging works only
 * while the page shown is screen 1 (setCurrentScreen, from the password lock's pager).
 */
public class DragViewLayout extends ViewGroup {
    private static int currentScreen = 1;
    View contentView;
    View cameraHintView;
    View dragView;
    int dragOffset;
    int dragRange;
    int dragViewWidth;
    int dragViewHeight;
    int layoutWidth;
    int layoutHeight;
    float dragPercent = 1.0F;
    int minFlingVelocity;
    boolean cameraOpened;
    OnCameraOpenedListener onCameraOpenedListener;
    ViewDragHelper dragHelper;

    public DragViewLayout(Context context) {
        this(context, null);
    }

    public DragViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        currentScreen = 1;
        dragHelper = ViewDragHelper.create(this, 1.0F, new DragCallback(this));
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
    }

    public static void setCurrentScreen(int screen) {
        currentScreen = screen;
    }

    public void setOnCameraOpenedListener(OnCameraOpenedListener listener) {
        this.onCameraOpenedListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        contentView = getChildAt(0);
        cameraHintView = getChildAt(1);
        dragView = getChildAt(2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        contentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        measureChild(cameraHintView, widthMeasureSpec, heightMeasureSpec);
        measureChild(dragView, widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutWidth = getWidth();
        layoutHeight = getHeight();
        dragViewWidth = dragView.getMeasuredWidth();
        dragViewHeight = dragView.getMeasuredHeight();
        dragRange = layoutHeight - dragViewHeight;
        contentView.layout(0, -dragOffset, layoutWidth, layoutHeight - dragOffset);
        dragView.layout(layoutWidth - dragViewWidth, dragRange - dragOffset, layoutWidth, layoutHeight - dragOffset);
        int offset = (int) ((layoutHeight / 2 - 80) * (1.0F - dragPercent));
        cameraHintView.layout(layoutWidth / 2 - 80, layoutHeight - 220 - offset, layoutWidth / 2 + 80, layoutHeight - 60 - offset);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (currentScreen != 1 || dragView.getVisibility() != View.VISIBLE) {
            dragHelper.cancel();
            return false;
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (currentScreen != 1 || dragView.getVisibility() != View.VISIBLE)
            return false;
        dragHelper.processTouchEvent(ev);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            postInvalidate();
        } else if (cameraOpened) {
            // The camera has been asked for: the content goes back to rest for when the lock
            // shows again.
            cameraOpened = false;
            dragOffset = 0;
            dragPercent = 1.0F;
            cameraHintView.setVisibility(View.GONE);
            requestLayout();
        }
    }
}
