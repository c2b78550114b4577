/*
 * Image view with a crop overlay: when a CropHandler is present, it is laid out again on each
 * layout, drawn after the image and driven by touch. ACTION_DOWN hit-tests a handle and picks Move
 * or Grow mode, ACTION_MOVE passes the finger's movement since the last event to handleMotion, and
 * ACTION_UP returns to no mode.
 */
package com.bribetix.scene.frame.pattern.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CropImageView extends CropBaseView {

    /**
     * Never assigned in this class; every layout, touch and draw path checks it for null first.
     */
    CropHandler cropHandler = null;
    float lastX;
    float lastY;
    /**
     * The handle grabbed by the last ACTION_DOWN, or GROW_NONE when no drag is active.
     */
    int activeHandle;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (this.displayedImage != null && this.cropHandler != null) {
            // Copies the image matrix so the handler maps its rectangle with the same transform
            // the view draws with.
            this.cropHandler.matrix.set(getImageMatrix());
            this.cropHandler.computeLayout();
        }
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            default:
                break;
            case MotionEvent.ACTION_DOWN:
                if (this.cropHandler == null)
                    break;
                int handle = this.cropHandler.getHit(event.getX(), event.getY());
                if (handle != CropHandler.GROW_NONE) {
                    activeHandle = handle;
                    lastX = event.getX();
                    lastY = event.getY();
                    if (handle == CropHandler.MOVE)
                        this.cropHandler.setMode(CropMode.Move);
                    else
                        this.cropHandler.setMode(CropMode.Grow);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (this.cropHandler == null)
                    break;
                this.cropHandler.setMode(CropMode.None);
                // Resets to GROW_NONE so later MOVE events are ignored until a new DOWN hits
                // something.
                activeHandle = CropHandler.GROW_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (this.cropHandler == null || activeHandle == CropHandler.GROW_NONE)
                    break;
                // Deltas are relative to the previous event, so lastX and lastY must be updated
                // after each move; moving from x 100 to 110 to 115 passes 10 and then 5.
                this.cropHandler.handleMotion(activeHandle, event.getX() - lastX, event.getY() - lastY);

                lastX = event.getX();
                lastY = event.getY();
        }
        // Returning true for every action keeps this view receiving the rest of the gesture.
        return true;
    }

    protected void onDraw(Canvas canvas) {
        // Any exception from drawing the image or the overlay is swallowed, so a failed frame
        // draws nothing further instead of crashing.
        try {
            super.onDraw(canvas);
            if (this.cropHandler != null)
                this.cropHandler.draw(canvas);
        } catch (Exception e) {
        }
    }
}
