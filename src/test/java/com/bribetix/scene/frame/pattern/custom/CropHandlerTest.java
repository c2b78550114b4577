package com.bribetix.scene.frame.pattern.custom;

import static org.junit.Assert.assertEquals;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The crop area rules, driven through CropImageView's touch handling: a 100 square at
 * (100,50) on a 400x300 bitmap shown 1:1.
 */
@RunWith(RobolectricTestRunner.class)
public class CropHandlerTest {
    private CropImageView view;
    private CropHandler handler;

    @Before
    public void setUp() {
        view = new CropImageView(RuntimeEnvironment.getApplication(), null);
        handler = new CropHandler(view);
        handler.setup(new Matrix(), new Rect(0, 0, 400, 300), new RectF(100, 50, 200, 150), CropShape.RECT);
        view.cropHandler = handler;
    }

    private void drag(float fromX, float fromY, float toX, float toY) {
        long t = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    @Test
    public void dragInsideMovesAndStopsAtTheBitmapSide() {
        drag(150, 100, 170, 90);
        assertEquals(new Rect(120, 40, 220, 140), handler.getCropRect());
        drag(150, 100, 650, -100);
        assertEquals(new Rect(300, 0, 400, 100), handler.getCropRect());
    }

    @Test
    public void dragOnAnEdgeGrowsKeepingTheSquareWithinTheBitmap() {
        drag(200, 100, 210, 100);
        assertEquals(new Rect(90, 40, 210, 160), handler.getCropRect());
        // Far past the bottom: the square stops at the bitmap's height and is pushed inside.
        drag(150, 160, 150, 2000);
        assertEquals(new Rect(0, 0, 300, 300), handler.getCropRect());
    }

    @Test
    public void dragOnAnEdgeInwardsShrinksNoFurtherThanTheMinimum() {
        drag(100, 100, 1100, 100);
        Rect r = handler.getCropRect();
        assertEquals(25, r.width(), 1);
        assertEquals(25, r.height(), 1);
        assertEquals(150, r.centerX(), 1);
        assertEquals(100, r.centerY(), 1);
    }

    @Test
    public void touchOutsideTheAreaChangesNothing() {
        drag(350, 250, 300, 200);
        assertEquals(new Rect(100, 50, 200, 150), handler.getCropRect());
    }
}
